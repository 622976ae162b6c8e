/*
 * Share request parameters covering link, text, picture URLs, local pictures and a callback. The
 * constructor sets all fields but templateId. Content, caption and templateId can still be changed
 * afterwards through their setters. The Bitmap array and the callback are transient, so Java
 * serialization keeps only the String, enum and flag fields.
 */
package com.talnora.sdk.entrance.entity;

import android.graphics.Bitmap;

import com.talnora.interfaces.feature.share.util.EfunWechatShare;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;

import java.util.Arrays;

/**
 * 分享参数，由 interfaces.feature.share.util 中各平台的方法生成
 */
public class EfunShareEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    private EfunShareType shareType;
    private String shareLinkUrl;
    private String shareDescription;
    private String shareContent;
    private EfunWechatShare.WxShareType wechatShareType;
    private String sharePictureUrl;
    private String shareCaption;
    /**
     * A flag that says whether the local picture fields apply. The constructor stores it as given
     * and does not check it against the path or Bitmap fields.
     */
    private boolean isLocalPicture;
    private String shareLocalPictureUrl;
    /**
     * Stored by reference. Later changes to the caller's array show up in this entity and in
     * toString.
     */
    private String[] shareLocalPictureUrls;
    /** kakao 模板id */
    private String templateId;

    /**
     * Transient because Bitmaps are not Serializable. A deserialized entity has this field as
     * null.
     */
    private transient Bitmap[] localPictureBitmaps;

    private transient EfunShareCallback efunShareCallback;

    public EfunShareEntity(EfunShareType shareType, String shareLinkUrl, String shareDescription, String shareContent,
                           EfunWechatShare.WxShareType wechatShareType, String sharePictureUrl, String shareCaption,
                           boolean isLocalPicture, String shareLocalPictureUrl, String[] shareLocalPictureUrls,
                           Bitmap[] localPictureBitmaps, EfunShareCallback efunShareCallback) {
        // The base entity is built from null, so this entity has no user or role data of its own.
        super(null);
        this.shareType = shareType;
        this.shareLinkUrl = shareLinkUrl;
        this.shareDescription = shareDescription;
        this.shareContent = shareContent;
        this.wechatShareType = wechatShareType;
        this.sharePictureUrl = sharePictureUrl;
        this.shareCaption = shareCaption;
        this.isLocalPicture = isLocalPicture;
        this.shareLocalPictureUrl = shareLocalPictureUrl;
        this.shareLocalPictureUrls = shareLocalPictureUrls;
        this.localPictureBitmaps = localPictureBitmaps;
        this.efunShareCallback = efunShareCallback;
    }

    public EfunShareType getShareType() {
        return shareType;
    }

    public String getShareLinkUrl() {
        return shareLinkUrl;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public String getShareContent() {
        return shareContent;
    }

    /**
     * One of three mutable fields. Content can be rewritten after construction, for example to
     * adapt the text to one platform.
     */
    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public EfunWechatShare.WxShareType getWechatShareType() {
        return wechatShareType;
    }

    public String getSharePictureUrl() {
        return sharePictureUrl;
    }

    public String getShareCaption() {
        return shareCaption;
    }

    /**
     * Caption is mutable like content. Other text fields are fixed at construction.
     */
    public void setShareCaption(String shareCaption) {
        this.shareCaption = shareCaption;
    }

    public boolean isLocalPicture() {
        return isLocalPicture;
    }

    public String getShareLocalPictureUrl() {
        return shareLocalPictureUrl;
    }

    public Bitmap[] getLocalPictureBitmaps() {
        return localPictureBitmaps;
    }

    public EfunShareCallback getEfunShareCallback() {
        return efunShareCallback;
    }

    public String getTemplateId() {
        return templateId;
    }

    /**
     * templateId has no constructor parameter. It stays null until this setter runs.
     */
    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    @Override
    public String toString() {
        // Builds its own text without super.toString(), so base fields are not printed.
        // Arrays.toString renders the URL array as its elements, or "null" when absent. Bitmaps
        // and the callback are left out.
        return "EfunShareEntity{shareType=" + shareType + ", shareLinkUrl=" + shareLinkUrl + ", shareDescription=" + shareDescription
                + ", shareContent=" + shareContent + ", wechatShareType=" + wechatShareType + ", sharePictureUrl=" + sharePictureUrl
                + ", shareCaption=" + shareCaption + ", isLocalPicture=" + isLocalPicture + ", shareLocalPictureUrl=" + shareLocalPictureUrl
                + ", shareLocalPictureUrls=" + Arrays.toString(shareLocalPictureUrls) + ", templateId=" + templateId + "}";
    }
}
