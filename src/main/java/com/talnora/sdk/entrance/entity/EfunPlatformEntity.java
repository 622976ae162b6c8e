/*
 * Floating button parameters: which side it shows on and its vertical position ratio, next to the
 * user, server and role fields and a remark.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 平台（悬浮按钮）参数
 */
public class EfunPlatformEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    /** 悬浮按钮是否在右侧 */
    private boolean showOnRightSide;
    /** 悬浮按钮的纵向位置比例 */
    private float iconLocationScale;

    public EfunPlatformEntity(String userId, String serverCode, String roleId, String roleName, String roleLevel, String remark,
                              boolean showOnRightSide, float iconLocationScale) {
        // Server name is passed as null and remark is set through the inherited setter. The float
        // scale is stored without a range check.
        super(userId, serverCode, null, roleId, roleName, roleLevel);
        setRemark(remark);
        this.showOnRightSide = showOnRightSide;
        this.iconLocationScale = iconLocationScale;
    }

    public boolean isShowOnRightSide() {
        return showOnRightSide;
    }

    public float getIconLocationScale() {
        return iconLocationScale;
    }
}
