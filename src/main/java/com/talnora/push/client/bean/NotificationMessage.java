/*
 * Holds a notification's title and content. The title can only be set; the content can be both set
 * and read.
 */
package com.talnora.push.client.bean;

/**
 * 通知栏消息
 */
public class NotificationMessage {
    private String title;
    private String content;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
