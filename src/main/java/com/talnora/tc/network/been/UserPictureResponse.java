/*
 * Adds one string, the icon, to the base reply.
 */
package com.talnora.tc.network.been;

/**
 * 用户头像
 */
public class UserPictureResponse extends BaseResponse {
    private String icon;

    public String getIcon() {
        return icon;
    }
}
