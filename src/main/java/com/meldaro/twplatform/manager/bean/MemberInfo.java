/*
 * Nested data for the member centre: a result holding a token, the user profile (phone, email,
 * binding status) and member data (VIP flag, daily sign-in, level value). PlatformManager keeps an
 * instance only when its result is non-null, and setMemberInfo can replace it. The setters on the
 * nested beans change fields on the held instance, which getMemberInfo then returns to every
 * reader.
 */
package com.meldaro.twplatform.manager.bean;

/**
 * 会员中心信息
 */
public class MemberInfo {

    /**
     * Null when the response carried no result. PlatformManager.memberInfo rejects such instances,
     * so a held MemberInfo has a result unless it was set through setMemberInfo.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * Groups the three parts of the reply. token, userInfo and memberInfo are each null when not
     * filled, so callers check each one before reading deeper.
     */
    public static class ResultBean {

        private String token;
        private UserInfoBean userInfo;
        private MemberInfoBean memberInfo;

        public String getToken() {
            return token;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public MemberInfoBean getMemberInfo() {
            return memberInfo;
        }

        /**
         * Profile strings are kept as received, and an unset one stays null.
         * ReplyDetailView.addPlayerItem, for example, falls back to "Player" when the username is
         * empty.
         */
        public static class UserInfoBean {

            private String uid;
            private String username;
            private String icon;
            private String sex;
            private String wechat;
            private PhoneInfoBean phoneInfo;
            private EmailInfoBean emailInfo;
            private StatusInfoBean statusInfo;

            public String getUid() {
                return uid;
            }

            public String getUsername() {
                return username;
            }

            public String getIcon() {
                return icon;
            }

            public String getSex() {
                return sex;
            }

            public String getWechat() {
                return wechat;
            }

            public PhoneInfoBean getPhoneInfo() {
                return phoneInfo;
            }

            public EmailInfoBean getEmailInfo() {
                return emailInfo;
            }

            public StatusInfoBean getStatusInfo() {
                return statusInfo;
            }

            /**
             * Boolean flags in this bean and the ones below default to false, and numbers to 0,
             * when never set. A missing value therefore reads as not verified, not bound or zero.
             */
            public static class PhoneInfoBean {

                private String phone;
                private boolean isAuthPhone;
                private String areaCode;

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                /**
                 * The getter keeps the is-prefixed field name, so callers must use the doubled
                 * isIs form.
                 */
                public boolean isIsAuthPhone() {
                    return isAuthPhone;
                }

                public void setIsAuthPhone(boolean isAuthPhone) {
                    this.isAuthPhone = isAuthPhone;
                }

                public String getAreaCode() {
                    return areaCode;
                }
            }

            public static class EmailInfoBean {

                private String email;
                private boolean isAuthEmail;

                public String getEmail() {
                    return email;
                }

                public void setEmail(String email) {
                    this.email = email;
                }

                public boolean isIsAuthEmail() {
                    return isAuthEmail;
                }

                public void setIsAuthEmail(boolean isAuthEmail) {
                    this.isAuthEmail = isAuthEmail;
                }
            }

            /**
             * Holds the isBindEfunAccount flag alone; reading it requires getStatusInfo to be
             * non-null first.
             */
            public static class StatusInfoBean {

                private boolean isBindEfunAccount;

                public boolean isIsBindEfunAccount() {
                    return isBindEfunAccount;
                }

                public void setIsBindEfunAccount(boolean isBindEfunAccount) {
                    this.isBindEfunAccount = isBindEfunAccount;
                }
            }
        }

        /**
         * Each of the three sub-objects can be null on its own. For example, a reply with level
         * info but no daily login data leaves getDailyLoginInfo null.
         */
        public static class MemberInfoBean {

            private MemberStatusInfoBean memberStatusInfo;
            private DailyLoginInfoBean dailyLoginInfo;
            private MemberLevelInfoBean memberLevelInfo;

            public MemberStatusInfoBean getMemberStatusInfo() {
                return memberStatusInfo;
            }

            public DailyLoginInfoBean getDailyLoginInfo() {
                return dailyLoginInfo;
            }

            public void setDailyLoginInfo(DailyLoginInfoBean dailyLoginInfo) {
                this.dailyLoginInfo = dailyLoginInfo;
            }

            public MemberLevelInfoBean getMemberLevelInfo() {
                return memberLevelInfo;
            }

            public static class MemberStatusInfoBean {

                private boolean isVip;

                public boolean isIsVip() {
                    return isVip;
                }
            }

            /**
             * Daily sign-in state, with signinDays as an int; the setters update all four values
             * on the held instance.
             */
            public static class DailyLoginInfoBean {

                private boolean isSignin;
                private int signinDays;
                private boolean isTodayHasSigninGift;
                private boolean isGetSigninGift;

                public void setIsSignin(boolean isSignin) {
                    this.isSignin = isSignin;
                }

                public int getSigninDays() {
                    return signinDays;
                }

                public void setSigninDays(int signinDays) {
                    this.signinDays = signinDays;
                }

                public void setIsTodayHasSigninGift(boolean isTodayHasSigninGift) {
                    this.isTodayHasSigninGift = isTodayHasSigninGift;
                }

                public void setIsGetSigninGift(boolean isGetSigninGift) {
                    this.isGetSigninGift = isGetSigninGift;
                }
            }

            /**
             * goldValue is a plain int, so setGoldValue overwrites the value. A caller adding an
             * amount must read, add and then set.
             */
            public static class MemberLevelInfoBean {

                private int goldValue;

                public int getGoldValue() {
                    return goldValue;
                }

                public void setGoldValue(int goldValue) {
                    this.goldValue = goldValue;
                }
            }
        }
    }
}
