package com.talnora.tc.bean;

import java.io.Serializable;

/**
 * Serializable because startCustomerService passes it as an Intent extra under the key
 * "EfunCustomerServiceBean". Every field starts as an empty string, so getters return "" rather
 * than null until a setter stores null.
 */
public class EfunCustomerServiceBean implements Serializable {
    /**
     * Kept fixed so a serialized copy still reads back after fields are added or removed. Renaming
     * or retyping a field still breaks that.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 游戏代号
     */
    private String efunGameCode = "";
    /**
     * 用户唯一标识符
     */
    private String efunUserId = "";

    /**
     * 伺服器代碼
     */
    private String efunServerCode = "";

    /**
     * 角色唯一标识
     */
    private String efunRoleId = "";

    /**
     * 角色名稱
     */
    private String efunRoleName = "";
    /**
     * VIP等级
     */
    private String efunViplvl = "";

    /**
     * 语系 zh-CN 简中 zh-KO 韩文， zh 繁中
     */
    private String efunLanguage = "";

    /**
     * 客服url 任一, 只要有值填入任一
     */
    private String efunCustomerServicePreUrl = "";

    /**
     * 客服url 任一, 只要有值填入任一
     */
    private String efunCustomerServiceSpaUrl = "";

    /**
     * @return the efunUserId
     */
    public String getEfunUserId() {
        return efunUserId;
    }

    /**
     * @param efunUserId the efunUserId to set
     */
    public void setEfunUserId(String efunUserId) {
        // All setters store the value as given, with no trimming or checks, and null is kept as
        // null.
        this.efunUserId = efunUserId;
    }

    /**
     * @return the efunServerCode
     */
    public String getEfunServerCode() {
        return efunServerCode;
    }

    /**
     * @param efunServerCode the efunServerCode to set
     */
    public void setEfunServerCode(String efunServerCode) {
        this.efunServerCode = efunServerCode;
    }

    /**
     * @return the efunRoleId
     */
    public String getEfunRoleId() {
        return efunRoleId;
    }

    /**
     * @param efunRoleId the efunRoleId to set
     */
    public void setEfunRoleId(String efunRoleId) {
        this.efunRoleId = efunRoleId;
    }

    /**
     * @return the efunRoleName
     */
    public String getEfunRoleName() {
        return efunRoleName;
    }

    /**
     * @param efunRoleName the efunRoleName to set
     */
    public void setEfunRoleName(String efunRoleName) {
        this.efunRoleName = efunRoleName;
    }

    /**
     * @return the efunViplvl
     */
    public String getEfunViplvl() {
        return efunViplvl;
    }

    /**
     * @param efunViplvl the efunViplvl to set
     */
    public void setEfunViplvl(String efunViplvl) {
        this.efunViplvl = efunViplvl;
    }

    /**
     * @return the efunCustomerServicePreUrl
     */
    public String getEfunCustomerServicePreUrl() {
        return efunCustomerServicePreUrl;
    }

    /**
     * @param efunCustomerServicePreUrl the efunCustomerServicePreUrl to set
     */
    public void setEfunCustomerServicePreUrl(String efunCustomerServicePreUrl) {
        this.efunCustomerServicePreUrl = efunCustomerServicePreUrl;
    }

    /**
     * @return the efunCustomerServiceSpaUrl
     */
    public String getEfunCustomerServiceSpaUrl() {
        return efunCustomerServiceSpaUrl;
    }

    /**
     * @param efunCustomerServiceSpaUrl the efunCustomerServiceSpaUrl to set
     */
    public void setEfunCustomerServiceSpaUrl(String efunCustomerServiceSpaUrl) {
        this.efunCustomerServiceSpaUrl = efunCustomerServiceSpaUrl;
    }

    /**
     * @return the efunGameCode
     */
    public String getEfunGameCode() {
        return efunGameCode;
    }

    /**
     * @param efunGameCode the efunGameCode to set
     */
    public void setEfunGameCode(String efunGameCode) {
        this.efunGameCode = efunGameCode;
    }

    /**
     * @return the efunLanguage
     */
    public String getEfunLanguage() {
        return efunLanguage;
    }

    /**
     * @param efunLanguage the efunLanguage to set
     */
    public void setEfunLanguage(String efunLanguage) {
        this.efunLanguage = efunLanguage;
    }

    @Override
    public String toString() {
        // Prints every field, including user id, role and both URLs. Fields left unset appear as
        // empty text after "=".
        return "EfunCustomerServiceBean [efunGameCode=" + efunGameCode + ", efunUserId=" + efunUserId
                + ", efunServerCode=" + efunServerCode + ", efunRoleId=" + efunRoleId + ", efunRoleName="
                + efunRoleName + ", efunViplvl=" + efunViplvl + ", efunLanguage=" + efunLanguage
                + ", efunCustomerServicePreUrl=" + efunCustomerServicePreUrl + ", efunCustomerServiceSpaUrl="
                + efunCustomerServiceSpaUrl + "]";
    }
}
