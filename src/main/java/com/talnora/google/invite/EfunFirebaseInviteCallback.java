/*
 * Receives invite outcomes; the manager passes "success" to inviteSuccess when link data arrives.
 */
package com.talnora.google.invite;

import com.talnora.core.callback.EfunCallBack;

public interface EfunFirebaseInviteCallback extends EfunCallBack{
    //邀请成功
    void inviteSuccess(String message);
    //邀请失败
    void inviteError();

}
