package com.talnora.tc.modules.bind;

import com.talnora.tc.modules.base.BaseView;
import com.talnora.tc.network.been.PhoneAreaResponse;

/**
 * <p>文件描述：绑定页面统一管理类<p>
 */
public interface BindContract {
    /**
     * Requests issued by the bind screen; the View below receives their results.
     */
    interface Presenter {

        /**
         * 获取手机区号
         */
        void checkPhoneArea();

        /**
         * 获取验证码
         * @param account
         * @param passWord
         * @param contactType
         * @param contact
         */
        void getVerificationCode(String account,String passWord,String contactType,String contact);

        /**
         * 绑定
         * @param account 账号
         * @param code  验证码
         * @param email email
         * @param phone 手机号
         */
        void bind(String account, String code, String email, String phone);
    }

    /**
     * Callbacks for the bind screen. In BindFragment, hasBind's type is TYPE_PHONE ("1") or
     * TYPE_EMAIL ("0"), and contact is the bound phone or address.
     */
    interface View extends BaseView {
        /**
         * 绑定成功
         */
        void bindSucceed(String msg);


        /**
         * 获取验证码成功
         */
        void getVerificationCodeSucceed();


        /**
         * 设置手机区号
         * @param responce 返回的手机区号信息
         */
        void setPhoneArea(PhoneAreaResponse responce);

        /**
         * 已经绑定
         * @param type
         * @param contact
         */
        void hasBind(String type, String contact);
    }

}
