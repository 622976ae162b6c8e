/*
 * Callback contract for an account-relating flow with three outcomes (success with data and a
 * message, error with a code and a message, or cancel). It also declares five string constants
 * that callers and implementers can compare result codes against.
 */
package com.talnora.invite.facebook;

public interface EfunRelateAccountCallback {
    /**<b>fblogin_fail</b>*/
    public static final String FBLOGIN_FAIL = "fblogin_fail";
    /**<b>bind_succes_sync_fail</b>*/
    public static final String BIND_SUCCES_SYNC_FAIL = "bind_succes_sync_fail";
    /**<b>bind_sync_succes</b>*/
    public static final String BIND_SYNC_SUCCES = "bind_sync_succes";
    /**<b>fblogin_succes_bind_fail</b>*/
    public static final String FBLOGIN_SUCCES_BIND_FAIL = "fblogin_succes_bind_fail";
    /**<b>parameter_error</b>*/
    public static final String PARAMETER_ERROR = "parameter_error";

    public void onSuccess(String resultData,String resultMsg);
    
    /**
     * Both arguments are plain strings, so a code can be checked with equals against the constants
     * declared above.
     */
    public void onError(String errorCode,String errorMsg);
    
    public void onCancel();
}
