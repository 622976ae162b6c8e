/*
 * Builds and sends the POST requests behind a personal-center view: gift status and lists, unread
 * mail count, image upload and icon update, phone, email and account binding, point balance, a
 * fixed reward type and member info. Each public method follows one path: it returns at once if
 * the view is detached, otherwise fills a string map of parameters, picks a domain through
 * DomainHelper, attaches a callback, builds a RequestBean and runs a RequestTask. The callback
 * checks the view again, parses the response text with the shared Gson into a bean and hands it to
 * a matching setter on the view. Methods that show a loading indicator hide it again on both
 * success and error, while the first three queries show none and ignore errors. No state is kept
 * between calls apart from the inherited mView.
 */
package com.meldaro.twplatform.modules.person;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.meldaro.twplatform.entrance.PlatformEntity;
import com.meldaro.twplatform.http.DomainHelper;
import com.meldaro.twplatform.http.RequestBean;
import com.meldaro.twplatform.http.RequestCallback;
import com.meldaro.twplatform.http.RequestTask;
import com.meldaro.twplatform.manager.bean.MemberInfo;
import com.meldaro.twplatform.modules.base.BasePresenter;
import com.meldaro.twplatform.modules.cs.bean.ImageUpLoad;
import com.meldaro.twplatform.modules.person.bean.AppGetGifts;
import com.meldaro.twplatform.modules.person.bean.BindAccount;
import com.meldaro.twplatform.modules.person.bean.BindEmailByVcode;
import com.meldaro.twplatform.modules.person.bean.BindPhone;
import com.meldaro.twplatform.modules.person.bean.GiftGetGift;
import com.meldaro.twplatform.modules.person.bean.GiftHandleGiftStatus;
import com.meldaro.twplatform.modules.person.bean.GiftMaxCreatedTime;
import com.meldaro.twplatform.modules.person.bean.GiftMyGifts;
import com.meldaro.twplatform.modules.person.bean.GiftSerial;
import com.meldaro.twplatform.modules.person.bean.GoodsGet;
import com.meldaro.twplatform.modules.person.bean.MemberGetReward;
import com.meldaro.twplatform.modules.person.bean.MemberUpdateIcon;
import com.meldaro.twplatform.modules.person.bean.MsgUnreadCount;
import com.meldaro.twplatform.modules.person.bean.PointSurplus;
import com.meldaro.twplatform.modules.person.bean.SendVcode;
import com.meldaro.twplatform.util.GsonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Presenter bound to a PersonBaseFragment view. Every method returns void before its response
 * arrives, so results reach the view only through its setters or a toast, never as return values,
 * and callers must not expect the view to be updated when a method returns.
 */
public class PersonPresenter extends BasePresenter<PersonBaseFragment> {
    /**
     * Queries the gift max-created-time value with only language and platform, so no token or
     * entity is needed. The parsed GiftMaxCreatedTime goes to setGiftMaxCreatedTime.
     */
    public void giftMaxCreatedTime() {
        // The detach check must come before any use of mView, because both the language lookup and
        // the domain lookup read the view's context.
        if (!isViewDetachView()) {
            Map<String, String> params = new HashMap<>();
            params.put("language", EfunResConfiguration.getSDKLanguage(mView.getContext()));
            params.put("platform", "tn");
            RequestBean requestBean = new RequestBean.Builder()
                    .preferredDomain(DomainHelper.getPlatformPreferredUrl(mView.getContext()))
                    .interfaceAddr("v2/gift_getMaxCreatedTime.shtml")
                    .params(params)
                    .callback(new RequestCallback() {
                        @Override
                        public void onSuccess(String result) {
                            // Checked again on the response side because the view can be detached
                            // while the request is in flight. Without this check the callback
                            // would touch a view that is gone.
                            if (!isViewDetachView()) {
                                GiftMaxCreatedTime giftMaxCreatedTime = GsonUtil.getGson().fromJson(result, GiftMaxCreatedTime.class);
                                mView.setGiftMaxCreatedTime(giftMaxCreatedTime);
                            }
                        }

                        // Errors are dropped with no view update, so the view keeps whatever value
                        // it held before. No loading indicator was shown for this query, so there
                        // is nothing to hide.
                        @Override
                        public void onError() {

                        }
                    })
                    .build();
            // Every request in this presenter is sent as POST. execute starts the task, and this
            // method returns without waiting for the result.
            RequestTask.newTask(requestBean, RequestTask.RequestType.POST).execute();
        }
    }

    /**
     * 礼包相关数字，检测是否有新消息未领取，检测是否有新的礼包可以获取
     *
     * @param token
     */
    public void giftHandleGiftStatus(String token) {
        // Sends the token with a fixed handleType and passes the parsed GiftHandleGiftStatus to
        // setGiftHandleGiftStatus. Like giftMaxCreatedTime, it shows no loading indicator and
        // ignores failures.
        if (!isViewDetachView()) {
            Map<String, String> params = new HashMap<>();
            params.put("language", EfunResConfiguration.getSDKLanguage(mView.getContext()));
            params.put("platform", "tn");
            // crossdomain is sent as the string "false" on most requests in this class.
            // giftMaxCreatedTime and imageUploadByChar are the only two that leave it out.
            params.put("crossdomain", "false");
            // handleType is fixed to "q", so callers cannot request any other mode through this
            // method.
            params.put("handleType", "q");
            // The token goes into the map unchecked. A null token becomes a null map value, which
            // HashMap accepts, so nothing fails here.
            params.put("token", token);
            RequestBean requestBean = new RequestBean.Builder()
                    .preferredDomain(DomainHelper.getPlatformPreferredUrl(mView.getContext()))
                    .interfaceAddr("v2/gift_handleGiftStatus.shtml")
                    .params(params)
                    .callback(new RequestCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (!isViewDetachView()) {
                                GiftHandleGiftStatus giftHandleGiftStatus = GsonUtil.getGson().fromJson(result, GiftHandleGiftStatus.class);
                                mView.setGiftHandleGiftStatus(giftHandleGiftStatus);
                            }
                        }

                        // Silent on failure, like the other background queries, so an unreachable
                        // server leaves the gift status untouched in the view.
                        @Override
                        public void onError() {

                        }
                    })
                    .build();
            RequestTask.newTask(requestBean, RequestTask.RequestType.POST).execute();
        }
    }

    /**
     * 获取邮件消息的未读消息数量
     *
     * @param token
     */
    public void msgUnreadCount(String token) {
        // Fetches the unread message count for the token and passes the parsed MsgUnreadCount to
        // setMsgUnreadCount. It has no loading indicator and no error handling.
        if (!isViewDetachView()) {
            Map<String, String> params = new HashMap<>();
            params.put("language", EfunResConfiguration.getSDKLanguage(mView.getContext()));
            params.put("platform", "tn");
            params.put("crossdomain", "false");
            params.put("token", token);
            RequestBean requestBean = new RequestBean.Builder()
                    .preferredDomain(DomainHelper.getPlatformPreferredUrl(mView.getContext()))
                    .interfaceAddr("v2/msg_getUnreadCount.shtml")
                    .params(params)
                    .callback(new RequestCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (!isViewDetachView()) {
                                MsgUnreadCount msgUnreadCount = GsonUtil.getGson().fromJson(result, MsgUnreadCount.class);
                                mView.setMsgUnreadCount(msgUnreadCount);
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    })
                    .build();
            RequestTask.newTask(requestBean, RequestTask.RequestType.POST).execute();
        }
    }

    /**
     * Uploads an image given as a string plus its name to the image-upload service. The request is
     * signed with the entity's signature, timestamp and uid, and the parsed ImageUpLoad goes to
     * setImageUpLoadResult.
     */
    public void imageUploadByChar(PlatformEntity SDKEntity, String imgName, String imgStr) {
        if (!isViewDetachView()) {
            mView.showLoading();
            Map<String, String> params = new HashMap<>();
            // All identity fields come from SDKEntity, so it must be non-null and already hold the
            // game code, sign, timestamp and uid before this is called.
            params.put("gameCode", SDKEntity.getGameCode());
            params.put("gameVersion", EfunLocalUtil.getVersionName(mView.getContext()));
            params.put("group", "pftn");
            params.put("imgName", imgName);
            params.put("imgStr", imgStr);
            params.put("signature", SDKEntity.getSign());
            params.put("timestamp", SDKEntity.getTimestamp());
            params.put("userid", SDKEntity.getUid());
            // The suffix is always "jpg", whatever extension imgName carries.
            params.put("suffix", "jpg");
            params.put("packageVersion", "3.2.5.0");
            params.put("language", EfunResConfiguration.getSDKLanguage(mView.getContext()));
            // Unlike the platform calls, this request names a spare domain alongside the preferred
            // one, as pointSurplus does. Both come from the image-upload entries in DomainHelper.
            RequestBean requestBean = new RequestBean.Builder()
                    .preferredDomain(DomainHelper.getImgUploadPreferredUrl(mView.getContext()))
                    .spareDomain(DomainHelper.getImgUploadSpareUrl(mView.getContext()))
                    .interfaceAddr("image_uploadByChar.shtml")
                    .params(params)
                    .callback(new RequestCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (!isViewDetachView()) {
                                // hideLoading runs before parsing, as in every success handler
                                // here. A response that makes fromJson throw therefore still has
                                // the indicator dismissed.
                                mView.hideLoading();
                                ImageUpLoad imageUpLoad = GsonUtil.getGson().fromJson(result, ImageUpLoad.class);
                                mView.setImageUpLoadResult(imageUpLoad);
                            }
                        }

                        @Override
                        public void onError() {
                            // Paired with the showLoading at the start of the method. When the
                            // view has been detached, the hide is skipped along with every other
                            // view call.
                            if (!isViewDetachView()) mView.hideLoading();
                        }
                    })
                    .build();
            // This is the only request here that passes a third argument, false, to newTask. Every
            // other method uses the two-argument form.
            RequestTask.newTask(requestBean, RequestTask.RequestType.POST, false).execute();
        }
    }

    /**
     * Sends the new icon value with the token and shows only the server's message as a toast. No
     * setter is called, so nothing here changes the icon shown in the view.
     */
    public void memberUpdateIcon(String token, final String icon) {
        if (!isViewDetachView()) {
            mView.showLoading();
            Map<String, String> params = new HashMap<>();
            params.put("crossdomain", "false");
            params.put("platform", "tn");
            params.put("token", token);
            params.put("icon", icon);
            params.put("language", EfunResConfiguration.getSDKLanguage(mView.getContext()));
            RequestBean requestBean = new RequestBean.Builder()
                    .preferredDomain(DomainHelper.getPlatformPreferredUrl(mView.getContext()))
                    .interfaceAddr("v2/member_updateIcon.shtml")
                    .params(params)
                    .callback(new RequestCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (!isViewDetachView()) {
                                mView.hideLoading();
                                MemberUpdateIcon memberUpdateIcon = GsonUtil.getGson().fromJson(result, MemberUpdateIcon.class);
                                // The null check covers a parse that yields no object. In that
                                // case the loading indicator is hidden but no toast appears.
                                if (memberUpdateIcon != null) {
                                    mView.toast(memberUpdateIcon.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onError() {
                            if (!isViewDetachView()) mView.hideLoading();
                        }
                    })
                    .build();
            RequestTask.newTask(requestBean, RequestTask.RequestType.POST).execute();
        }
    }

    /**
     * Requests a verification code for the phone number. fromType, module and platform are fixed
     * values, so callers supply only the token, phone and game code.
     */
    public void sendVcodeToPhone(String token, String phone, String gameCode) {
        if (!isViewDetachView()) {
            mView.showLoading();
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("crossdomain", "false");
            params.put("language", EfunResConfiguration.getSDKLanguage(mView.getContext()));
            params.put("phone", phone);
            params.put("fromType", "app");
            params.put("module", "bindPhone");
            params.put("platform", "tn");
            params.put("gameCode", gameCode);
            RequestBean requestBean = new RequestBean.Builder()
                    .preferredDomain(DomainHelper.getPlatformPreferredUrl(mView.getContext()))
                    .interfaceAddr("v2/user_sendVcodeToPhone.shtml")
                    .params(params)
                    .callback(new RequestCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (!isViewDetachView()) {
                                mView.hideLoading();
                                SendVcode sendVcodeToPhone = GsonUtil.getGson().fromJson(result, SendVcode.class);
                                // Shares setSendVcode and the SendVcode bean with
                                // sendVcodeToEmail, so the view receives both results through one
                                // setter and cannot tell them apart by the setter alone.
                                mView.setSendVcode(sendVcodeToPhone);
                            }
                        }

                        @Override
                        public void onError() {
                            if (!isViewDetachView()) mView.hideLoading();
                        }
                    })
                    .build();
            RequestTask.newTask(requestBean, RequestTask.RequestType.POST).execute();
        }
    }

    /**
     * Binds a username and password to the account identified by the entity's uid. The entity's
     * login type is sent as thirdPlate, while getMemberInfo sends the same getter's value as
     * loginType.
     */
    public void bindAccount(PlatformEntity SDKEntity, String username, String password) {
        if (!isViewDetachView()) {
            mView.showLoading();
            Map<String, String> params = new HashMap<>();
            params.put("uid", SDKEntity.getUid());
            params.put("username", username);
            params.put("password", password);
            params.put("platform", "tn");
            params.put("thirdPlate", SDKEntity.getLoginType());
            params.put("crossdomain", "false");
            params.put("language", EfunResConfiguration.getSDKLanguage(mView.getContext()));
            RequestBean requestBean = new RequestBean.Builder()
                    .preferredDomain(DomainHelper.getPlatformPreferredUrl(mView.getContext()))
                    .interfaceAddr("v2/user_bindAccount.shtml")
                    .params(params)
                    .callback(new RequestCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (!isViewDetachView()) {
                                mView.hideLoading();
                                BindAccount bindAccount = GsonUtil.getGson().fromJson(result, BindAccount.class);
                                mView.setBindAccount(bindAccount);
                            }
                        }

                        @Override
                        public void onError() {
                            if (!isViewDetachView()) mView.hideLoading();
                        }
                    })
                    .build();
            RequestTask.newTask(requestBean, RequestTask.RequestType.POST).execute();
        }
    }

    /**
     * Completes phone binding with the phone number and a verification code. The parsed BindPhone
     * goes to setBindPhone.
     */
    public void bindPhone(String token, String phone, String vcode) {
        if (!isViewDetachView()) {
            mView.showLoading();
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("crossdomain", "false");
            params.put("language", EfunResConfiguration.getSDKLanguage(mView.getContext()));
            params.put("platform", "tn");
            params.put("phone", phone);
            // telecomOperator is always present, but always as an empty string.
            params.put("telecomOperator", "");
            params.put("vcode", vcode);
            RequestBean requestBean = new RequestBean.Builder()
                    .preferredDomain(DomainHelper.getPlatformPreferredUrl(mView.getContext()))
                    .interfaceAddr("v2/user_bindPhone.shtml")
                    .params(params)
                    .callback(new RequestCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (!isViewDetachView()) {
                                mView.hideLoading();
                                BindPhone bindPhone = GsonUtil.getGson().fromJson(result, BindPhone.class);
                                mView.setBindPhone(bindPhone);
                            }
                        }

                        @Override
                        public void onError() {
                            if (!isViewDetachView()) mView.hideLoading();
                        }
                    })
                    .build();
            RequestTask.newTask(requestBean, RequestTask.RequestType.POST).execute();
        }
    }

    /**
     * 会员点券余额查询
     *
     * @param SDKEntity
     */
    public void pointSurplus(PlatformEntity SDKEntity) {
        if (!isViewDetachView()) {
            mView.showLoading();
            Map<String, String> params = new HashMap<>();
            params.put("crossdomain", "false");
            params.put("sign", SDKEntity.getSign());
            params.put("timestamp", SDKEntity.getTimestamp());
            params.put("userId", SDKEntity.getUid());
            // The pay service domains are used here, with a spare domain as in imageUploadByChar.
            // Every other method uses only the platform's preferred domain.
            RequestBean requestBean = new RequestBean.Builder()
                    .preferredDomain(DomainHelper.getPayPreferredUrl(mView.getContext()))
                    .spareDomain(DomainHelper.getPaySpareUrl(mView.getContext()))
                    .interfaceAddr("point_surplus.shtml")
                    .params(params)
                    .callback(new RequestCallback() {
                        @Override
                        public void onSuccess(String s) {
                            if (!isViewDetachView()) {
                                mView.hideLoading();
                                PointSurplus pointSurplus = GsonUtil.getGson().fromJson(s, PointSurplus.class);
                                mView.setPointSurplus(pointSurplus);
                            }
                        }

                        @Override
                        public void onError() {
                            if (!isViewDetachView()) mView.hideLoading();
                        }
                    })
                    .build();
            RequestTask.newTask(requestBean, RequestTask.RequestType.POST).execute();
        }
    }

    /**
     * Requests a member reward with the token. The parsed MemberGetReward goes to
     * setMemberGetReward.
     */
    public void memberGetReward(String token) {
        if (!isViewDetachView()) {
            mView.showLoading();
            Map<String, String> params = new HashMap<>();
            params.put("crossdomain", "false");
            params.put("language", EfunResConfiguration.getSDKLanguage(mView.getContext()));
            // awardType is fixed to "SIGNIN", so this method only ever asks for that one award
            // type.
            params.put("awardType", "SIGNIN");
            params.put("platform", "tn");
            params.put("token", token);
            RequestBean requestBean = new RequestBean.Builder()
                    .preferredDomain(DomainHelper.getPlatformPreferredUrl(mView.getContext()))
                    .interfaceAddr("v2/member_getReward.shtml")
                    .params(params)
                    .callback(new RequestCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (!isViewDetachView()) {
                                mView.hideLoading();
                                MemberGetReward memberGetReward = GsonUtil.getGson().fromJson(result, MemberGetReward.class);
                                mView.setMemberGetReward(memberGetReward);
                            }
                        }

                        @Override
                        public void onError() {
                            if (!isViewDetachView()) mView.hideLoading();
                        }
                    })
                    .build();
            RequestTask.newTask(requestBean, RequestTask.RequestType.POST).execute();
        }
    }

    /**
     * @param SDKEntity
     * @param token
     * @param goodsType
     * @param remark    可以作为区分领取过程的参数
     */
    public void getGift(final PlatformEntity SDKEntity, String token, String goodsType, final String remark) {
        if (!isViewDetachView()) {
            mView.showLoading();
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("crossdomain", "false");
            params.put("platform", "tn");
            params.put("language", EfunResConfiguration.getSDKLanguage(mView.getContext()));
            // category is fixed to "reward_gift", the same value getGoods sends. Only goodsType
            // varies between calls.
            params.put("category", "reward_gift");
            params.put("goodsType", goodsType);
            // Game code, role id and server code come from the entity, so it must hold a selected
            // role and server before this is called.
            params.put("gameCode", SDKEntity.getGameCode());
            params.put("roleId", SDKEntity.getRoleId());
            params.put("serverCode", SDKEntity.getServerCode());
            RequestBean requestBean = new RequestBean.Builder()
                    .preferredDomain(DomainHelper.getPlatformPreferredUrl(mView.getContext()))
                    .interfaceAddr("v2/gift_getGift.shtml")
                    .params(params)
                    .callback(new RequestCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (!isViewDetachView()) {
                                mView.hideLoading();
                                GiftGetGift giftGetGift = GsonUtil.getGson().fromJson(result, GiftGetGift.class);
                                mView.setGiftGetGift(giftGetGift, remark);
                            }
                        }

                        @Override
                        public void onError() {
                            if (!isViewDetachView()) mView.hideLoading();
                        }
                    })
                    .build();
            RequestTask.newTask(requestBean, RequestTask.RequestType.POST).execute();
        }
    }

    /**
     * 获取礼品查询
     *
     * @param token
     * @param currentPage
     */
    public void giftAppGetGifts(String token, String currentPage) {
        if (!isViewDetachView()) {
            mView.showLoading();
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("crossdomain", "false");
            params.put("platform", "tn");
            params.put("language", EfunResConfiguration.getSDKLanguage(mView.getContext()));
            // currentPage is sent as the caller's string, with no parsing or range check. Paging
            // is driven entirely by the caller changing it, for example "1", then "2".
            params.put("currentPage", currentPage);
            // isUnique and pageSize are fixed. Every call asks for pages of size "10", matching
            // giftMyGifts.
            params.put("isUnique", "0");
            params.put("pageSize", "10");
            RequestBean requestBean = new RequestBean.Builder()
                    .preferredDomain(DomainHelper.getPlatformPreferredUrl(mView.getContext()))
                    .interfaceAddr("v2/gift_appGetGifts.shtml")
                    .params(params)
                    .callback(new RequestCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (!isViewDetachView()) {
                                mView.hideLoading();
                                AppGetGifts appGetGifts = GsonUtil.getGson().fromJson(result, AppGetGifts.class);
                                mView.setAppGetGifts(appGetGifts);
                            }
                        }

                        @Override
                        public void onError() {
                            if (!isViewDetachView()) mView.hideLoading();
                        }
                    })
                    .build();
            RequestTask.newTask(requestBean, RequestTask.RequestType.POST).execute();
        }
    }

    /**
     * position is never sent. It is final so the callback can return it to setGiftSerial with the
     * result, giving the view back the same index it passed in.
     */
    public void getGiftSerial(String token, String category, String gameCode, String goodsType, final int position) {
        if (!isViewDetachView()) {
            mView.showLoading();
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("language", EfunResConfiguration.getSDKLanguage(mView.getContext()));
            params.put("platform", "tn");
            params.put("crossdomain", "false");
            params.put("category", category);
            params.put("gameCode", gameCode);
            params.put("goodsType", goodsType);
            RequestBean requestBean = new RequestBean.Builder()
                    .preferredDomain(DomainHelper.getPlatformPreferredUrl(mView.getContext()))
                    .interfaceAddr("v2/gift_getGiftSerial.shtml")
                    .params(params)
                    .callback(new RequestCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (!isViewDetachView()) {
                                mView.hideLoading();
                                GiftSerial giftSerial = GsonUtil.getGson().fromJson(result, GiftSerial.class);
                                mView.setGiftSerial(giftSerial, position);
                            }
                        }

                        @Override
                        public void onError() {
                            if (!isViewDetachView()) mView.hideLoading();
                        }
                    })
                    .build();
            RequestTask.newTask(requestBean, RequestTask.RequestType.POST).execute();
        }
    }

    /**
     * 获取礼品接口,已经获取的礼品列表
     * @param token
     * @param currentPage
     */
    public void giftMyGifts(String token, String currentPage) {
        if (!isViewDetachView()) {
            mView.showLoading();
            Map<String, String> params = new HashMap<>();
            params.put("crossdomain", "false");
            params.put("currentPage", currentPage);
            params.put("pageSize", "10");
            params.put("language", EfunResConfiguration.getSDKLanguage(mView.getContext()));
            params.put("token", token);
            params.put("platform", "tn");
            RequestBean requestBean = new RequestBean.Builder()
                    .preferredDomain(DomainHelper.getPlatformPreferredUrl(mView.getContext()))
                    .interfaceAddr("v2/gift_myGifts.shtml")
                    .params(params)
                    .callback(new RequestCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (!isViewDetachView()) {
                                mView.hideLoading();
                                GiftMyGifts giftMyGifts = GsonUtil.getGson().fromJson(result, GiftMyGifts.class);
                                mView.setGiftMyGifts(giftMyGifts);
                            }
                        }

                        @Override
                        public void onError() {
                            if (!isViewDetachView()) mView.hideLoading();
                        }
                    })
                    .build();
            RequestTask.newTask(requestBean, RequestTask.RequestType.POST).execute();
        }
    }

    /**
     * 获取绑定手机的奖励礼品信息
     * @param gameCode
     */
    public void getGoods(String gameCode) {
        if (!isViewDetachView()) {
            mView.showLoading();
            Map<String, String> params = new HashMap<>();
            params.put("crossdomain", "false");
            params.put("platform", "tn");
            params.put("gameCode", gameCode);
            params.put("category", "reward_gift");
            params.put("goodsType", "bindPhone");
            params.put("language", EfunResConfiguration.getSDKLanguage(mView.getContext()));
            RequestBean requestBean = new RequestBean.Builder()
                    .preferredDomain(DomainHelper.getPlatformPreferredUrl(mView.getContext()))
                    .interfaceAddr("v2/goods_get.shtml")
                    .params(params)
                    .callback(new RequestCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (!isViewDetachView()) {
                                mView.hideLoading();
                                GoodsGet goodsGet = GsonUtil.getGson().fromJson(result, GoodsGet.class);
                                mView.setGoods(goodsGet);
                            }
                        }

                        @Override
                        public void onError() {
                            if (!isViewDetachView()) mView.hideLoading();
                        }
                    })
                    .build();
            RequestTask.newTask(requestBean, RequestTask.RequestType.POST).execute();
        }
    }

    /**
     * Email counterpart of sendVcodeToPhone. It carries only token, email, language, platform and
     * crossdomain, with no gameCode, fromType or module.
     */
    public void sendVcodeToEmail(String token, String email) {
        if (!isViewDetachView()) {
            mView.showLoading();
            Map<String, String> params = new HashMap<>();
            params.put("crossdomain", "false");
            params.put("token", token);
            params.put("language", EfunResConfiguration.getSDKLanguage(mView.getContext()));
            params.put("email", email);
            params.put("platform", "tn");
            RequestBean requestBean = new RequestBean.Builder()
                    .preferredDomain(DomainHelper.getPlatformPreferredUrl(mView.getContext()))
                    .interfaceAddr("v2/user_sendVcodeToEmail.shtml")
                    .params(params)
                    .callback(new RequestCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (!isViewDetachView()) {
                                mView.hideLoading();
                                SendVcode sendVcodeToPhone = GsonUtil.getGson().fromJson(result, SendVcode.class);
                                mView.setSendVcode(sendVcodeToPhone);
                            }
                        }

                        @Override
                        public void onError() {
                            if (!isViewDetachView()) mView.hideLoading();
                        }
                    })
                    .build();
            RequestTask.newTask(requestBean, RequestTask.RequestType.POST).execute();
        }
    }

    /**
     * Completes email binding with the verification code. The parsed BindEmailByVcode goes to
     * setBindEmailByVcode.
     */
    public void bindEmailByVcode(String token, final String email, String vcode) {
        if (!isViewDetachView()) {
            mView.showLoading();
            Map<String, String> params = new HashMap<>();
            params.put("crossdomain", "false");
            params.put("token", token);
            params.put("language", EfunResConfiguration.getSDKLanguage(mView.getContext()));
            params.put("email", email);
            // The same address is sent twice, under both email and validEmail.
            params.put("validEmail", email);
            params.put("vcode", vcode);
            params.put("platform", "tn");
            RequestBean requestBean = new RequestBean.Builder()
                    .preferredDomain(DomainHelper.getPlatformPreferredUrl(mView.getContext()))
                    .interfaceAddr("v2/user_bindEmailByVcode.shtml")
                    .params(params)
                    .callback(new RequestCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (!isViewDetachView()) {
                                mView.hideLoading();
                                BindEmailByVcode bindEmailByVcode = GsonUtil.getGson().fromJson(result, BindEmailByVcode.class);
                                // email is final so it can be returned to the view alongside the
                                // result, letting the view show the address it bound without
                                // keeping its own copy.
                                mView.setBindEmailByVcode(bindEmailByVcode, email);
                            }
                        }

                        @Override
                        public void onError() {
                            if (!isViewDetachView()) mView.hideLoading();
                        }
                    })
                    .build();
            RequestTask.newTask(requestBean, RequestTask.RequestType.POST).execute();
        }
    }

    /**
     * Gathers device, game, role, login and signing details into one request. The result goes to
     * setMemberInfo, and the entity must be non-null and fully populated.
     */
    public void getMemberInfo(PlatformEntity SDKEntity) {
        if (!isViewDetachView()) {
            mView.showLoading();
            Map<String, String> params = new HashMap<>();
            params.put("appPackageVersion", "3.2.5.0");
            params.put("channel", "efun");
            params.put("crossdomain", "false");
            params.put("deviceType", "android");
            // deviceType is the fixed string "android", while deviceinfo carries whatever
            // EfunLocalUtil.getDeviceType returns. The two keys hold different values.
            params.put("deviceinfo", EfunLocalUtil.getDeviceType());
            params.put("fromType", "sdk");
            params.put("gameCode", SDKEntity.getGameCode());
            params.put("gamePackageVersion", EfunLocalUtil.getVersionName(mView.getContext()));
            params.put("language", EfunResConfiguration.getSDKLanguage(mView.getContext()));
            params.put("loginType", SDKEntity.getLoginType());
            // ltClient is the device's local clock at the moment the map is built, formatted by
            // formatDate. It does not depend on the entity's timestamp.
            params.put("ltClient", formatDate());
            params.put("platform", "tn");
            params.put("roleId", SDKEntity.getRoleId());
            params.put("screenHV", "H");
            params.put("serverCode", SDKEntity.getServerCode());
            params.put("sign", SDKEntity.getSign());
            params.put("timestamp", SDKEntity.getTimestamp());
            params.put("uid", SDKEntity.getUid());
            RequestBean requestBean = new RequestBean.Builder()
                    .preferredDomain(DomainHelper.getPlatformPreferredUrl(mView.getContext()))
                    .interfaceAddr("v2/member_getMemberInfo.shtml")
                    .params(params)
                    .callback(new RequestCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (!isViewDetachView()) {
                                mView.hideLoading();
                                MemberInfo memberInfo = GsonUtil.getGson().fromJson(result, MemberInfo.class);
                                mView.setMemberInfo(memberInfo);
                            }
                        }

                        @Override
                        public void onError() {
                            if (!isViewDetachView()) {
                                mView.hideLoading();
                                // This is the only error handler that calls a setter. It passes
                                // null, so setMemberInfo must treat null as the failure signal as
                                // well as accept a parsed bean.
                                mView.setMemberInfo(null);
                            }
                        }
                    })
                    .build();
            RequestTask.newTask(requestBean, RequestTask.RequestType.POST).execute();
        }
    }

    /**
     * Returns the current time as text in the pattern yyyy-MM-dd HH:mm:ss, using the default
     * locale and time zone. HH is the 24-hour field, so a time of 9:05:03 in the evening appears
     * as 21:05:03.
     */
    private String formatDate() {
        String temp = "yyyy-MM-dd HH:mm:ss";
        Date timerNow = new Date(System.currentTimeMillis());
        // A new SimpleDateFormat is made on each call, so no formatter instance is shared between
        // threads, which SimpleDateFormat does not support.
        SimpleDateFormat sdf = new SimpleDateFormat(temp);
        String str = sdf.format(timerNow);
        return str;
    }
}
