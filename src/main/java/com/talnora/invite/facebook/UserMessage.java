/*
 * Mutable holder for one Facebook user's profile fields (login type, name, uid, gender and icon
 * Uri), with getters, setters and a readable toString. The fields are public, so code can change
 * them directly as well as through the setters.
 */
package com.talnora.invite.facebook;

import android.net.Uri;

public class UserMessage {
    public String loginType;
    public String FBUserName;
    public String FBuid;
    public String gender;
    public Uri FBiconUri;


    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getFBUserName() {
        return FBUserName;
    }

    public void setFBUserName(String fBUserName) {
        FBUserName = fBUserName;
    }

    public String getFBuid() {
        return FBuid;
    }

    public void setFBuid(String fBuid) {
        FBuid = fBuid;
    }

    public Uri getFBiconUri() {
        return FBiconUri;
    }

    public void setFBiconUri(Uri fBiconUri) {
        FBiconUri = fBiconUri;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    @Override
    public String toString() {
        // Prints all five fields in declaration order. A field that was never set prints as
        // "null", and the icon is printed through Uri.toString.
        return "UserMessage [loginType=" + loginType + ", FBUserName="
                + FBUserName + ", FBuid=" + FBuid + ", gender=" + gender
                + ", FBiconUri=" + FBiconUri + "]";
    }

}
