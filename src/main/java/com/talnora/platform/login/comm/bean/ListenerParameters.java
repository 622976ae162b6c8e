/*
 * Mutable holder for every request field the login commands can set; each command creates one, its
 * constructor fills the call-specific fields, EfunBaseCmd.execute adds gameCode, appKey, language
 * and timestamp, and the DAO passes it to an EfunParamsBuilder method that picks which fields to
 * send and sign.
 */
package com.talnora.platform.login.comm.bean;

/**
 * 请求参数：命令填写，DAO 交给 EfunParamsBuilder 组装
 */
public class ListenerParameters {

    /**
     * Sent as loginName by the account builders.
     */
    private String userName;
    /**
     * Sent as loginPwd, or as oldPwd when changing a password.
     */
    private String password;
    /**
     * Sent as newPwd.
     */
    private String newPassword;
    /**
     * Sent as type by the verification-code and password-reset builders.
     */
    private String type;
    /**
     * Sent as value, and signed, only by buildChangePwdByEmail.
     */
    private String value;
    /**
     * Sent as code.
     */
    private String verificationCode;
    /**
     * Sent as phone.
     */
    private String phoneNumber;
    private String email;
    /**
     * Third-party account id; signed in third-party login and binding.
     */
    private String thirdPlateId;
    private String thirdPlate;
    /**
     * Sent as platform; the user-login and switch commands fix it to android.
     */
    private String platform;
    /**
     * Sent as advertiser.
     */
    private String advertisersName;
    /**
     * Sent as partner.
     */
    private String partnerName;
    /**
     * Sent only with third-party login.
     */
    private String businessIds;
    /**
     * Comma-separated switch names for the unified switch request, sent unsigned.
     */
    private String typeNames;

    // 公共参数，执行前由 EfunBaseCmd 填写
    private String gameCode;
    /**
     * Only feeds the signature; no builder sends it as a field.
     */
    private String appKey;
    /**
     * Sent as language, unsigned.
     */
    private String language;
    /**
     * Epoch milliseconds as a decimal string, set fresh on each execute.
     */
    private String timestamp;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getThirdPlateId() {
        return thirdPlateId;
    }

    public void setThirdPlateId(String thirdPlateId) {
        this.thirdPlateId = thirdPlateId;
    }

    public String getThirdPlate() {
        return thirdPlate;
    }

    public void setThirdPlate(String thirdPlate) {
        this.thirdPlate = thirdPlate;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAdvertisersName() {
        return advertisersName;
    }

    public void setAdvertisersName(String advertisersName) {
        this.advertisersName = advertisersName;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getBusinessIds() {
        return businessIds;
    }

    public void setBusinessIds(String businessIds) {
        this.businessIds = businessIds;
    }

    public String getTypeNames() {
        return typeNames;
    }

    public void setTypeNames(String typeNames) {
        this.typeNames = typeNames;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    // 日志用，不含密码
    @Override
    public String toString() {
        // Besides both passwords, appKey and verificationCode are left out too.
        return "ListenerParameters{userName=" + userName + ", type=" + type + ", thirdPlate=" + thirdPlate
                + ", thirdPlateId=" + thirdPlateId + ", phoneNumber=" + phoneNumber + ", email=" + email
                + ", gameCode=" + gameCode + ", timestamp=" + timestamp + "}";
    }
}
