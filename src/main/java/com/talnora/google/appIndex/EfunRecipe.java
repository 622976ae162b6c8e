/*
 * Plain bean holding the name, description and link of one indexed item; each field starts null.
 */
package com.talnora.google.appIndex;

/**
 * appIndex 索引的内容：名称、描述、链接
 */
public class EfunRecipe {
    private String name;
    private String desc;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
