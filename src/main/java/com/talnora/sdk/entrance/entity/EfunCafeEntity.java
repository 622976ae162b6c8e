/*
 * Forum parameters: a cafe type, a role id, a local video path and an image address.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.entrance.constant.EfunCafeType;

/**
 * 论坛参数
 */
public class EfunCafeEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    private EfunCafeType efunCafeType;
    /** 影片分享的本地影片路径 */
    private String fileVideoPath;
    /** 贴图分享的图片地址 */
    private String httpImageUri;

    public EfunCafeEntity(EfunCafeType efunCafeType, String roleId, String fileVideoPath, String httpImageUri) {
        // userId stays null; only the role id is copied into the base.
        super(null);
        setRoleId(roleId);
        this.efunCafeType = efunCafeType;
        this.fileVideoPath = fileVideoPath;
        this.httpImageUri = httpImageUri;
    }

    public EfunCafeType getEfunCafeType() {
        return efunCafeType;
    }

    public String getFileVideoPath() {
        return fileVideoPath;
    }

    public String getHttpImageUri() {
        return httpImageUri;
    }
}
