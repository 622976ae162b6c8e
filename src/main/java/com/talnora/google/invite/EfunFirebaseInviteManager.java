/*
 * Singleton that wraps Firebase App Invites and Dynamic Links in both directions. invite turns a
 * bean into an AppInviteInvitation intent. It can attach a dynamic link whose target carries
 * "invite=userId.serverCode.roleId", then starts the intent for result with a fixed request code.
 * The host activity must forward its onActivityResult here, where that code is matched and the
 * sent invitation ids are logged. onCreate takes the launch intent, resolves any pending dynamic
 * link, notifies the callback and extracts the inviter string from the link. The only shared state
 * is the query key and the request code.
 */
package com.talnora.google.invite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.talnora.core.tools.EfunLogUtil;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.appinvite.FirebaseAppInvite;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

/**
 * firebase 邀请插件
 */

public class EfunFirebaseInviteManager {

    /**
     * The same key writes the inviter into outgoing links and reads it back from incoming ones, so
     * both sides must agree on it.
     */
    private final String Invite_Key = "invite";

    /**
     * Created eagerly, so getInstance returns this one instance every time.
     */
    private static EfunFirebaseInviteManager manager = new EfunFirebaseInviteManager();

    public static EfunFirebaseInviteManager getInstance(){
        return manager;
    }

    /**
     * 处理启动时收到的邀请链接
     * @param activity
     *      activity
     * @param intent
     *      intent
     * @param callback
     *      callback
     */
    public   void onCreate(final Activity activity , Intent intent , final EfunFirebaseInviteCallback callback){
         // The listeners are registered with the activity, so they are bound to its lifecycle
         // rather than living on their own.
         FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(activity, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData data) {
                        // Null data means the launch intent carried no pending link; this is only
                        // logged and the callback is not called.
                        if (data == null) {
                            EfunLogUtil.logI("firebase邀请未发现数据");
                            return;
                        }

                        //回调接口
                        if(callback != null) {
                            // The callback fires as soon as link data exists, before any check
                            // that an inviter can actually be parsed below.
                            callback.inviteSuccess("success");
                        }
                        //firebase 邀请连接
                        Uri deepLink = data.getLink();
                        if(deepLink == null){
                            return;
                        }
                        // The inviter text is read from a "link" query parameter of the resolved
                        // link. If that parameter is absent, the method stops after the callback.
                        String deepQrUrl = deepLink.getQueryParameter("link"); //获取参数
                        String deepUser  = "";
                        if(deepQrUrl == null){
                            return;
                        }
                        //deepLink获取用户
                        if(deepQrUrl.startsWith("http://") || deepQrUrl.startsWith("https://")) {
                            deepUser = Uri.parse(deepQrUrl)
                                    .getQueryParameter(Invite_Key);
                        }else{
                            // Any other value is treated as the bare form that invite() writes
                            // when there is no official URL. Removing spaces and the "invite="
                            // prefix turns "invite=42.s1.r9" into "42.s1.r9".
                            deepUser = deepQrUrl.replace(" ", "").replace(Invite_Key + "=","");

                        }
                        // The parsed user is only logged; the callback never receives it.
                        EfunLogUtil.logI("firebase邀请deepLink:"+ deepLink.toString());
                        EfunLogUtil.logI("firebase邀请deepLink获得数据:"+ deepQrUrl);
                        EfunLogUtil.logI("firebase邀请deepLink获得用户:" + deepUser);

                        //获取邀请信息
                        FirebaseAppInvite invite = FirebaseAppInvite.getInvitation(data);
                        if (invite != null) {
                            String invitationId = invite.getInvitationId();
                        }
                    }
                })
                .addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Failures are only logged and do not reach the callback.
                        EfunLogUtil.logI("firebase发现异常:" + (e == null ? "null" : e.getMessage()));

                    }
                });

    }

    /**
     * Passed to startActivityForResult in invite and checked in onActivityResult; results carrying
     * any other code are ignored.
     */
    private static final int requestCode = 2013097; //邀请兼容的code
    /**
     * 在activity中调用
     * @param activity
     *      activity
     * @param requestCode
     *      code requestCode
     * @param resultCode
     *      receiveCode
     * @param data
     *      data
     */
    public  void onActivityResult(Activity activity , int requestCode , int resultCode , Intent data){
        // The parameter shadows the field, so the class-qualified name is needed to compare
        // against the constant.
        if (requestCode == EfunFirebaseInviteManager.requestCode){
            if (resultCode == Activity.RESULT_OK) {
                //邀请成功
                // Get the invitation IDs of all sent messages
                String[] ids = AppInviteInvitation.getInvitationIds(resultCode, data);

                for (String id : ids) {
                    EfunLogUtil.logI("firebase邀请id:"+ id);
                }
            } else {
                //邀请失败或取消
                EfunLogUtil.logE("firebase邀请失败，resultCode:"+ resultCode);
            }
        }
    }

    /**
     * 发起邀请
     * @param activity
     *      activity
     * @param bean
     *      EfunFirebaseInviteBean
     */
    public void invite(Activity activity , EfunFirebaseInviteBean bean){
        // The title goes to the builder constructor, and the message is always set, even when
        // null.
        AppInviteInvitation.IntentBuilder builder = new AppInviteInvitation.IntentBuilder(bean.getInviteTitle());
        builder.setMessage(bean.getInviteMessage());
        if(bean.getImageUri() != null) {
            builder.setCustomImage(bean.getImageUri());
        }
        //download text
        if(bean.getDownloadText() != null) {
            builder.setCallToActionText(bean.getDownloadText());
        }
        //deepLink
        if(bean.getUserId() != null && bean.getDeepLinkUrl() != null) {
            DynamicLink.Builder deepLinkBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink();

            String officialUrl = bean.getOfficialUrl(); //官网地址
            // With userId 42, serverCode s1 and roleId r9, this gives "invite=42.s1.r9".
            String user = Invite_Key + "=" + bean.getUserId()+"."+bean.getServerCode()+"."+bean.getRoleId();
            // A base ending in "?" gets the query appended directly; any other non-empty base gets
            // "?" added first. A null or empty base leaves just "invite=42.s1.r9", which is the
            // form onCreate strips when the value is not http(s).
            if(officialUrl != null && !officialUrl.equals("")) { //存在官网地址
                if(officialUrl.endsWith("?")){
                    officialUrl = officialUrl + user;
                }else{
                    officialUrl = officialUrl + "?" + user;
                }
            }else{
                officialUrl = user;
            }

            //设置地址
            deepLinkBuilder.setLink(Uri.parse(officialUrl));
            // The bean's deepLinkUrl becomes the domain under which the dynamic link is created.
            deepLinkBuilder.setDynamicLinkDomain(bean.getDeepLinkUrl());
            deepLinkBuilder.setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build());

            //ios 添加
            if(bean.getIosClientId() != null){
                // Gated on the client id being non-null, but the iOS parameters are built from the
                // bundle id.
                deepLinkBuilder.setIosParameters(new DynamicLink.IosParameters.Builder(bean.getIosBundleId()).build());
            }

            // Builds the long link locally; the resulting URI is then attached to the invite
            // intent as its deep link.
            DynamicLink link =  deepLinkBuilder.buildDynamicLink();
            Uri uri = link.getUri();
            builder.setDeepLink(uri);
            EfunLogUtil.logI("firebase deepLink:"+uri.toString());
        }

        if(bean.getIosClientId() != null) {
            builder.setOtherPlatformsTargetApplication(1, bean.getIosClientId()); //1 为 iOS 平台
        }


        Intent intent = builder.build();
        // The result comes back through the host activity's onActivityResult, which must forward
        // it to this manager with the same request code.
        activity.startActivityForResult(intent , requestCode);
    }
}
