/*
 * Social account user info, for the signed-in user or a friend, made Parcelable so it can travel
 * in Intents and Bundles. writeToParcel writes five Strings and then two ints. The Parcel
 * constructor reads them back in exactly that order, and CREATOR calls that constructor. Adding or
 * reordering a field means changing both methods together, or values land in the wrong fields.
 */
package com.talnora.sdk.entrance.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 社交平台的用户信息（授权用户、好友）
 */
public class EfunSocialUserInfo implements Parcelable {

    private String loginType;
    private String displayUserName;
    private String thirdId;
    private String gender;
    private String iconUrl;
    private int iconWidth;
    private int iconHeight;

    public EfunSocialUserInfo() {
    }

    /**
     * Read order must match writeToParcel: loginType, displayUserName, thirdId, gender, iconUrl,
     * then iconWidth and iconHeight.
     */
    protected EfunSocialUserInfo(Parcel in) {
        loginType = in.readString();
        displayUserName = in.readString();
        thirdId = in.readString();
        gender = in.readString();
        iconUrl = in.readString();
        iconWidth = in.readInt();
        iconHeight = in.readInt();
    }

    /**
     * Android looks up a public static field with this exact name to rebuild instances, so it must
     * not be renamed.
     */
    public static final Creator<EfunSocialUserInfo> CREATOR = new Creator<EfunSocialUserInfo>() {
        @Override
        public EfunSocialUserInfo createFromParcel(Parcel in) {
            return new EfunSocialUserInfo(in);
        }

        @Override
        public EfunSocialUserInfo[] newArray(int size) {
            return new EfunSocialUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order defines the wire layout that the Parcel constructor expects.
        dest.writeString(loginType);
        dest.writeString(displayUserName);
        dest.writeString(thirdId);
        dest.writeString(gender);
        dest.writeString(iconUrl);
        dest.writeInt(iconWidth);
        dest.writeInt(iconHeight);
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getDisplayUserName() {
        return displayUserName;
    }

    public void setDisplayUserName(String displayUserName) {
        this.displayUserName = displayUserName;
    }

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public void setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public void setIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
    }
}
