/*
 * Sends the customer-service requests on behalf of a CsBaseFragment: reply count, role lookup, new
 * question, paged question lists, question detail, reply, reply score, image upload and member
 * info. Every public method follows one pattern. It returns at once when isViewDetachView() is
 * true, otherwise it builds a map of string form parameters. It then wraps that map in a
 * RequestBean with a domain, an endpoint path and a callback, and runs it as a POST RequestTask.
 * On success the body is parsed with the shared Gson into a bean and handed to a setter on mView,
 * again only while isViewDetachView() is false. The three methods that call showLoading also call
 * hideLoading in both success and error callbacks. The other methods do nothing on error.
 */
package com.meldaro.twplatform.modules.cs;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.meldaro.twplatform.entrance.PlatformEntity;
import com.meldaro.twplatform.http.DomainHelper;
import com.meldaro.twplatform.http.RequestBean;
import com.meldaro.twplatform.http.RequestCallback;
import com.meldaro.twplatform.http.RequestTask;
import com.meldaro.twplatform.manager.bean.MemberInfo;
import com.meldaro.twplatform.modules.base.BasePresenter;
import com.meldaro.twplatform.modules.cs.bean.BaseResult;
import com.meldaro.twplatform.modules.cs.bean.CsCreateResult;
import com.meldaro.twplatform.modules.cs.bean.GameServerRole;
import com.meldaro.twplatform.modules.cs.bean.ImageUpLoad;
import com.meldaro.twplatform.modules.cs.bean.QuestionDetail;
import com.meldaro.twplatform.modules.cs.bean.QuestionList;
import com.meldaro.twplatform.modules.cs.bean.ReplyCount;
import com.meldaro.twplatform.util.GsonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The presenter is typed to CsBaseFragment so its callbacks can call that class's setters
 * (setReplyCount, setQuestionList, setMemberInfo and so on) directly on mView.
 */
public class CsPresenter extends BasePresenter<CsBaseFragment> {

    /**
     *校验回复次数
     */
    public void checkReplyCount(final String token){
        // This check comes before mView.getContext() is used below. When it is true, no request is
        // built and no view setter will be called.
        if (isViewDetachView()){
            return;
        }

        Map<String, String> parms = new HashMap<>();
        parms.put("crossdomain", "false");
        parms.put("language", EfunResConfiguration.getSDKLanguage(mView.getContext()));
        parms.put("token", token);
        parms.put("platform", "tn");

        // Only a preferred platform domain is given here. The role lookup and the image upload are
        // the only requests in this class that also pass a spare domain.
        RequestBean bean = new RequestBean.Builder()
                .preferredDomain(DomainHelper.getPlatformPreferredUrl(mView.getContext()))
                .interfaceAddr("v2/cs_checkReplyCount.shtml")
                .params(parms)
                .callback(new RequestCallback() {

                    @Override
                    public void onSuccess(String json) {
                        if (!isViewDetachView()){
                            // The parsed reply is passed on whatever its code.
                            // CsFragment.setReplyCount decides whether the count is worth showing.
                            ReplyCount replyCount = GsonUtil.getGson().fromJson(json, ReplyCount.class);
                            mView.setReplyCount(replyCount);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                })
                .build();
        RequestTask.newTask(bean, RequestTask.RequestType.POST).execute();
    }

    /**
     *查询角色信息
     */
    public void findGameServerRole(PlatformEntity entity){
        if (isViewDetachView()){
            return;
        }
        // Loading is shown only after the detach check passes, so the early return never starts
        // it. Both callbacks below hide it again, as long as the view is still attached.
        mView.showLoading();

        Map<String, String> parms = new HashMap<>();
        // Game code, server code, sign, timestamp and user id are passed through from the entity
        // unchanged. This presenter computes no signature of its own.
        parms.put("gameCode", entity.getGameCode());
        parms.put("gameVersion", EfunLocalUtil.getVersionName(mView.getContext()));
        parms.put("language", EfunResConfiguration.getSDKLanguage(mView.getContext()));
        parms.put("packageVersion", "3.2.5.0");
        parms.put("serverCode", entity.getServerCode());
        parms.put("sign", entity.getSign());
        parms.put("timestamp", entity.getTimestamp());
        parms.put("userid", entity.getUid());

        // This request and imageUploadByChar hand RequestBean both a preferred and a spare domain.
        // Here both come from the game URLs.
        RequestBean bean = new RequestBean.Builder()
                .preferredDomain(DomainHelper.getGamePreferredUrl(mView.getContext()))
                .spareDomain(DomainHelper.getGameSpareUrl(mView.getContext()))
                .interfaceAddr("gameServerRole_findGameServerRole.shtml")
                .params(parms)
                .callback(new RequestCallback() {

                    @Override
                    public void onSuccess(String json) {
                        if (!isViewDetachView()){
                            mView.hideLoading();

                            // Loading is already hidden at this point. The parsed role data then
                            // goes to setGameServerRole with no check on its result code.
                            GameServerRole info = GsonUtil.getGson().fromJson(json, GameServerRole.class);

                            mView.setGameServerRole(info);
                        }
                    }

                    @Override
                    public void onError() {
                        if (!isViewDetachView()){
                            mView.hideLoading();
                        }
                    }
                })
                .build();
        RequestTask.newTask(bean, RequestTask.RequestType.POST).execute();
    }

    /**
     *csCreate
     */
    public void csCreate(String gameCode, String email, String phone, String filePath, String questionType, String questionTitle, String theQuestions, String roleId, String roleName, String serverCode, String token, String wechat){
        if (isViewDetachView()){
            return;
        }

        // Every argument is sent exactly as the caller supplied it. No field is validated or
        // trimmed here, so empty or null values reach the server unchanged.
        Map<String, String> parms = new HashMap<>();
        parms.put("crossdomain", "false");
        parms.put("email", email);
        parms.put("phone", phone);
        parms.put("filePath", filePath);
        parms.put("gameCode", gameCode);
        parms.put("language", EfunResConfiguration.getSDKLanguage(mView.getContext()));
        // qq is always sent blank, since callers have no parameter for it.
        parms.put("qq", "");
        parms.put("questionType", questionType);
        parms.put("questionTitle", questionTitle);
        parms.put("theQuestions", theQuestions);
        parms.put("roleId", roleId);
        parms.put("roleName", roleName);
        parms.put("serverCode", serverCode);
        parms.put("token", token);
        parms.put("wechat", wechat);
        // platform is fixed to "tn" in every request sent to the platform domain in this class.
        // The game-domain and image-domain requests do not send it.
        parms.put("platform", "tn");

        RequestBean bean = new RequestBean.Builder()
                .preferredDomain(DomainHelper.getPlatformPreferredUrl(mView.getContext()))
                .interfaceAddr("v2/cs_create.shtml")
                .params(parms)
                .callback(new RequestCallback() {

                    @Override
                    public void onSuccess(String json) {
                        if (!isViewDetachView()){
                            // The result goes to csCreateResult without any code check, so the
                            // view judges success or failure.
                            CsCreateResult result = GsonUtil.getGson().fromJson(json, CsCreateResult.class);

                            mView.csCreateResult(result);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                })
                .build();
        RequestTask.newTask(bean, RequestTask.RequestType.POST).execute();
    }

    /**
     * 获取新旧问题列表
     */
    public void getNewOldQuestionList(String currentPage, final String isOld, final String token) {
        if (isViewDetachView()){
            return;
        }

        Map<String, String> parms = new HashMap<>();
        parms.put("crossdomain", "false");
        parms.put("currentPage", currentPage);
        parms.put("isOld", isOld);
        // The page size is fixed at 10 items. To fetch more, the caller moves currentPage forward.
        parms.put("pageSize", "10");
        parms.put("language", EfunResConfiguration.getSDKLanguage(mView.getContext()));
        parms.put("token", token);
        parms.put("platform", "tn");

        RequestBean bean = new RequestBean.Builder()
                .preferredDomain(DomainHelper.getPlatformPreferredUrl(mView.getContext()))
                .interfaceAddr("v2/cs_getNewOldQuestionList.shtml")
                .params(parms)
                .callback(new RequestCallback() {

                    @Override
                    public void onSuccess(String json) {
                        if (!isViewDetachView()){
                            QuestionList list = GsonUtil.getGson().fromJson(json, QuestionList.class);
                            // isOld is final so the callback can tell the view which list this
                            // page belongs to. Only the exact string "1" maps to true: "0", "",
                            // null or any other value maps to false.
                            mView.setQuestionList(list, "1".equals(isOld));
                        }
                    }

                    @Override
                    public void onError() {

                    }
                })
                .build();
        RequestTask.newTask(bean, RequestTask.RequestType.POST).execute();
    }

    /**
     * 问题详情
     */
    public void getDetailById(String token, final QuestionList.ResultBean question) {
        if (isViewDetachView()){
            return;
        }

        Map<String, String> parms = new HashMap<>();
        parms.put("crossdomain", "false");
        // question must not be null, because its tgppid is read right away. Only the tgppid
        // identifies the question to the server.
        parms.put("tgppid", question.getTgppid());
        parms.put("language", EfunResConfiguration.getSDKLanguage(mView.getContext()));
        parms.put("token", token);
        parms.put("platform", "tn");

        RequestBean bean = new RequestBean.Builder()
                .preferredDomain(DomainHelper.getPlatformPreferredUrl(mView.getContext()))
                .interfaceAddr("v2/cs_getDetailById.shtml")
                .params(parms)
                .callback(new RequestCallback() {

                    @Override
                    public void onSuccess(String json) {
                        if (!isViewDetachView()){
                            QuestionDetail detail = GsonUtil.getGson().fromJson(json, QuestionDetail.class);
                            // The same question object passed in is returned alongside its detail,
                            // so the view can tie the response to the row that asked for it.
                            mView.setQuestionDetail(question, detail);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                })
                .build();
        RequestTask.newTask(bean, RequestTask.RequestType.POST).execute();
    }

    /**
     * csReplyCreate
     */
    public void csReplyCreate(String token, final QuestionList.ResultBean question, String replyContent) {
        if (isViewDetachView()){
            return;
        }

        Map<String, String> parms = new HashMap<>();
        parms.put("crossdomain", "false");
        // Replies sent from here carry no attachment, because filePath is always empty.
        parms.put("filePath", "");
        parms.put("replyContent", replyContent);
        parms.put("tgppid", question.getTgppid());
        parms.put("language", EfunResConfiguration.getSDKLanguage(mView.getContext()));
        parms.put("token", token);
        parms.put("platform", "tn");

        RequestBean bean = new RequestBean.Builder()
                .preferredDomain(DomainHelper.getPlatformPreferredUrl(mView.getContext()))
                .interfaceAddr("v2/csreply_create.shtml")
                .params(parms)
                .callback(new RequestCallback() {

                    @Override
                    public void onSuccess(String json) {
                        if (!isViewDetachView()){
                            BaseResult result = GsonUtil.getGson().fromJson(json, BaseResult.class);
                            // The question given by the caller comes back with the parsed result,
                            // so the view knows which thread the reply belongs to.
                            mView.setReplyCreateResult(question, result);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                })
                .build();
        RequestTask.newTask(bean, RequestTask.RequestType.POST).execute();
    }

    /**
     * csReplyScore
     */
    public void csReplyScore(String token, final QuestionList.ResultBean question, String score, String tcspid) {
        if (isViewDetachView()){
            return;
        }

        Map<String, String> parms = new HashMap<>();
        parms.put("crossdomain", "false");
        parms.put("language", EfunResConfiguration.getSDKLanguage(mView.getContext()));
        parms.put("score", score);
        // The score targets one reply, identified by tcspid. The question is not sent at all and
        // is only carried back to the view.
        parms.put("tcspid", tcspid);
        parms.put("token", token);
        parms.put("platform", "tn");

        RequestBean bean = new RequestBean.Builder()
                .preferredDomain(DomainHelper.getPlatformPreferredUrl(mView.getContext()))
                .interfaceAddr("v2/csreply_csReplyScore.shtml")
                .params(parms)
                .callback(new RequestCallback() {

                    @Override
                    public void onSuccess(String json) {
                        if (!isViewDetachView()){
                            BaseResult result = GsonUtil.getGson().fromJson(json, BaseResult.class);
                            // This reports through setReplyCreateResult, the same callback and
                            // argument shape that csReplyCreate uses.
                            mView.setReplyCreateResult(question, result);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                })
                .build();
        RequestTask.newTask(bean, RequestTask.RequestType.POST).execute();
    }

    /**
     * imageUploadByChar
     */
    public void imageUploadByChar(PlatformEntity entity, String imgName, String imgStr){
        if (isViewDetachView()){
            return;
        }
        mView.showLoading();

        Map<String, String> parms = new HashMap<>();
        parms.put("gameCode", entity.getGameCode());
        parms.put("gameVersion", EfunLocalUtil.getVersionName(mView.getContext()));
        // group is fixed to "pftn" and suffix to "jpg" whatever imgName says. imgName and imgStr
        // are sent as given.
        parms.put("group", "pftn");
        parms.put("imgName", imgName);
        parms.put("imgStr", imgStr);
        // The entity's sign is sent under the key "signature" here, while the role and member
        // requests send it under "sign".
        parms.put("signature", entity.getSign());
        parms.put("timestamp", entity.getTimestamp());
        parms.put("userid", entity.getUid());
        parms.put("suffix", "jpg");
        parms.put("packageVersion", "3.2.5.0");
        parms.put("language", EfunResConfiguration.getSDKLanguage(mView.getContext()));

        RequestBean bean = new RequestBean.Builder()
                .preferredDomain(DomainHelper.getImgUploadPreferredUrl(mView.getContext()))
                .spareDomain(DomainHelper.getImgUploadSpareUrl(mView.getContext()))
                .interfaceAddr("image_uploadByChar.shtml")
                .params(parms)
                .callback(new RequestCallback() {

                    @Override
                    public void onSuccess(String json) {
                        if (!isViewDetachView()){
                            mView.hideLoading();

                            ImageUpLoad imageUpLoad = GsonUtil.getGson().fromJson(json, ImageUpLoad.class);

                            // The parsed upload result goes to setImageUpLoadResult without a code
                            // check, after loading has been hidden.
                            mView.setImageUpLoadResult(imageUpLoad);
                        }
                    }

                    @Override
                    public void onError() {
                        if (!isViewDetachView()){
                            mView.hideLoading();
                        }
                    }
                })
                .build();
        // This is the only request in the class whose task is built with an extra false argument.
        RequestTask.newTask(bean, RequestTask.RequestType.POST, false).execute();
    }

    /**
     * getMemberInfo
     */
    public void getMemberInfo(PlatformEntity entity){
        if (isViewDetachView()){
            return;
        }
        mView.showLoading();

        Map<String, String> parms = new HashMap<>();
        parms.put("appPackageVersion", "3.2.5.0");
        parms.put("channel", "efun");
        parms.put("crossdomain", "false");
        parms.put("deviceType", "android");
        // deviceinfo, deviceType and screenHV describe the client. Of these, only deviceinfo is
        // read from the device, and the other two are fixed strings.
        parms.put("deviceinfo", EfunLocalUtil.getDeviceType());
        parms.put("fromType", "sdk");
        parms.put("gameCode", entity.getGameCode());
        parms.put("gamePackageVersion", EfunLocalUtil.getVersionName(mView.getContext()));
        parms.put("language", EfunResConfiguration.getSDKLanguage(mView.getContext()));
        parms.put("loginType", entity.getLoginType());
        // ltClient is the device's local clock, formatted by formatDate at the moment the request
        // is built, not when it is sent or answered.
        parms.put("ltClient", formatDate());
        parms.put("platform", "tn");
        parms.put("roleId", entity.getRoleId());
        parms.put("screenHV", "H");
        parms.put("serverCode", entity.getServerCode());
        parms.put("sign", entity.getSign());
        parms.put("timestamp", entity.getTimestamp());
        parms.put("uid", entity.getUid());

        RequestBean bean = new RequestBean.Builder()
                .preferredDomain(DomainHelper.getPlatformPreferredUrl(mView.getContext()))
                .interfaceAddr("v2/member_getMemberInfo.shtml")
                .params(parms)
                .callback(new RequestCallback() {

                    @Override
                    public void onSuccess(String json) {
                        if (!isViewDetachView()){
                            mView.hideLoading();

                            MemberInfo info = GsonUtil.getGson().fromJson(json, MemberInfo.class);

                            mView.setMemberInfo(info);
                        }
                    }

                    @Override
                    public void onError() {
                        if (!isViewDetachView()){
                            mView.hideLoading();

                            // This is the only error callback here that calls a view setter.
                            // setMemberInfo receives null to mean the lookup failed.
                            mView.setMemberInfo(null);
                        }
                    }
                })
                .build();
        RequestTask.newTask(bean, RequestTask.RequestType.POST).execute();
    }

    /**
     * Formats the current time as yyyy-MM-dd HH:mm:ss, with HH running 00–23, in the device's
     * default time zone and locale. A new SimpleDateFormat is created on each call, so no
     * formatter is shared between threads.
     */
    private String formatDate() {
        String temp = "yyyy-MM-dd HH:mm:ss";
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat(temp);
        return format.format(date);
    }
}
