/*
 * Value object for one invite: the user identity (user id, server code, role id), title and
 * message, an optional image and call-to-action text, the dynamic link domain, iOS ids and an
 * official site URL. Values are set only through the nested Build, whose setters return the
 * builder for chaining; builder() copies them into a new bean that exposes getters only.
 * EfunFirebaseInviteManager.invite reads the bean. A null image, download text, user id, link
 * domain or iOS client id makes the invite skip that option.
 */
package com.talnora.google.invite;

import android.net.Uri;

import com.talnora.google.base.EfunFirebaseBean;

public class EfunFirebaseInviteBean extends EfunFirebaseBean {
    //用户信息
    private  String userId;
    private  String serverCode;
    private  String roleId;
    //邀请信息
    private  String inviteTitle;
    private  String inviteMessage;
    //custom信息
    private  Uri imageUri;
    private  String downloadText;

    //deepLink的地址
    private String deepLinkUrl;
    /**
     * When non-null, the invite also targets iOS, and the dynamic link gets iOS parameters built
     * from iosBundleId.
     */
    private String iosClientId;
    public String getIosBundleId() {
        return iosBundleId;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }
    private String iosBundleId;

    /**
     * Base URL that the invite query is appended to. If it is null or empty, the link target is
     * just the bare "invite=..." text.
     */
    private String officialUrl;

    /**
     * Private, so beans come only from Build.builder(). Values are copied here, so later setter
     * calls on the same builder do not alter a bean that was already built.
     */
    private EfunFirebaseInviteBean(Build build){
        this.userId = build.userId;
        this.serverCode = build.serverCode;
        this.roleId = build.roleId;
        this.inviteMessage = build.inviteMessage;
        this.inviteTitle = build.inviteTitle;
        this.imageUri = build.imageUri;
        this.downloadText = build.downloadText;
        this.iosClientId = build.iosClientId;
        this.iosBundleId = build.iosBundleId;
        this.deepLinkUrl = build.deepLinkUrl;
        this.officialUrl = build.officialUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getInviteTitle() {
        return inviteTitle;
    }

    public String getInviteMessage() {
        return inviteMessage;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public String getDownloadText() {
        return downloadText;
    }

    public String getIosClientId() {
        return iosClientId;
    }

    public String getOfficialUrl() {
        return officialUrl;
    }

    public static class Build{
        private  String userId;
        private  String serverCode;
        private  String roleId;
        private  String inviteTitle;
        private  String inviteMessage;
        private  Uri imageUri;
        private  String downloadText;
        private String iosClientId;
        private String iosBundleId;
        private String officialUrl;

        private String deepLinkUrl;


        /**
         * The three values are joined with dots into the invite query value, so a null one appears
         * as the text "null".
         */
        public Build setUserInfo(String userId , String serverCode , String roleId){
            this.userId = userId;
            this.serverCode = serverCode;
            this.roleId = roleId;
            return this;
        }

        public Build setInviteTitleMessage(String inviteTitle , String inviteMessage){
            this.inviteTitle = inviteTitle;
            this.inviteMessage = inviteMessage;
            return this;
        }

        public Build setImageUri(Uri imageUri){
            this.imageUri = imageUri;
            return this;
        }

        public Build setDownLoadText(String downLoadText){
            this.downloadText = downLoadText;
            return this;
        }

        public Build setDeepLinkInfo(String deepLinkUrl , String iosClientId , String iosBundleId){
            this.deepLinkUrl = deepLinkUrl;
            this.iosClientId = iosClientId;
            this.iosBundleId = iosBundleId;
            return this;
        }

        public Build setOfficialUrl(String url){
            this.officialUrl = url;
            return this;
        }

        /**
         * Can be called more than once; each call returns a new bean holding the builder's current
         * values.
         */
        public EfunFirebaseInviteBean builder(){
            return new EfunFirebaseInviteBean(this);
        }
    }
}
