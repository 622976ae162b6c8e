/*
 * Upload reply that adds the stored image's address to code and message.
 */
package com.meldaro.twplatform.modules.cs.bean;

/**
 * 图片上传结果
 */
public class ImageUpLoad extends BaseResult {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
