/*
 * Google and web payment screen on top of BaseGoogleWebActivity. onCreate turns off zoom on the
 * base web view when one exists. The two init methods build order beans either from a serialized
 * EfunPayEntity under the "efunPayEntity" extra or from individual string extras. cardData returns
 * the "cardData" extra, never null. initPay sets an immersive fullscreen window that keeps the
 * screen on, then sets the preferred and spare pay URLs from EfunTwuiEntrance.
 */
package com.talnora.os.sdk.google;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.googlepay.BaseGoogleWebActivity;
import com.talnora.googlepay.bean.GoogleOrderBean;
import com.talnora.googlepay.bean.WebOrderBean;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.tc.entrance.EfunTwuiEntrance;

import java.io.Serializable;

public class EfunWebGoogleActivity extends BaseGoogleWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EfunLogUtil.logE("setBuiltInZoomControls(false);");
        WebView webView = getWebView();
        // Zoom is left alone when the base class returns no web view.
        if(webView!=null){
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setSupportZoom(false);
        }


    }

    @Override
    protected GoogleOrderBean initGoogleOrderBean() {

        EfunLogUtil.logI("initGoogleOrderBean");
        String userId, creditId, serverCode, efunLevel, efunRole, remark, roleId;

        Serializable obj = getIntent().getSerializableExtra("efunPayEntity");
        // An EfunPayEntity extra takes precedence. The separate extras are read only when that
        // extra is missing or is of another type.
        if (obj != null && obj instanceof EfunPayEntity) {
            EfunPayEntity efunPayEntity = (EfunPayEntity) obj;

            userId = efunPayEntity.getUserId();
            // From the entity, both creditId and roleId are taken from getRoleId.
            creditId = efunPayEntity.getRoleId();
            serverCode = efunPayEntity.getServerCode();
            efunLevel = efunPayEntity.getRoleLevel();
            efunRole = efunPayEntity.getRoleName();
            remark = efunPayEntity.getRemark();
            roleId = efunPayEntity.getRoleId();

        } else {
            // Fallback keys are userId, creditId, serverCode, efunLevel, efunRole, remark and
            // roleId. A missing key yields null for that field.
            Bundle b = getIntent().getExtras();

            userId = b.getString("userId");
            creditId = b.getString("creditId");
            serverCode = b.getString("serverCode");
            efunLevel = b.getString("efunLevel");
            efunRole = b.getString("efunRole");
            remark = b.getString("remark");
            roleId = b.getString("roleId");
        }

        // roleId is set on the bean but not written to this log line.
        EfunLogUtil.logI("userId:" + userId + "  creditId:" + creditId + "  serverCode:" + serverCode + "  efunLevel:" + efunLevel + "  efunRole:" + efunRole + "  remark:" + remark);
        GoogleOrderBean googleOrderBean = new GoogleOrderBean();

        googleOrderBean.setUserId(userId);
        googleOrderBean.setCreditId(creditId);
        googleOrderBean.setServerCode(serverCode);

        googleOrderBean.setEfunLevel(efunLevel);
        googleOrderBean.setEfunRole(efunRole);
        googleOrderBean.setRemark(remark);
        googleOrderBean.setRoleId(roleId);

        EfunLogUtil.logI("googleOrderBean初始化完成");
        return googleOrderBean;
    }

    @Override
    protected WebOrderBean initWebOrderBean() {

        EfunLogUtil.logI("initWebOrderBean");
        // The bean is created before the entity check, so a bean is returned even when no entity
        // is present.
        WebOrderBean webOrderBean = new WebOrderBean();
        Serializable obj = getIntent().getSerializableExtra("efunPayEntity");
        // Unlike the Google bean, there is no fallback to separate extras. Without an entity,
        // every field except levelType is left unset.
        if (obj != null && obj instanceof EfunPayEntity) {
            EfunPayEntity efunPayEntity = (EfunPayEntity) obj;

            EfunLogUtil.logI("开始Web储值流程" + efunPayEntity.toString());
            webOrderBean.setUserId(efunPayEntity.getUserId());
            webOrderBean.setCreditId(efunPayEntity.getRoleId());
            webOrderBean.setRoleId(efunPayEntity.getRoleId());
            webOrderBean.setServerCode(efunPayEntity.getServerCode());
            webOrderBean.setEfunLevel(efunPayEntity.getRoleLevel());
            webOrderBean.setEfunRole(efunPayEntity.getRoleName());
            webOrderBean.setRemark(efunPayEntity.getRemark());
            // Card data for the web order comes from the entity, independently of cardData().
            webOrderBean.setCardData(efunPayEntity.getPayCardData());

        }

        // levelType is applied on both paths, but only when the extra is non-empty.
        String levelType = getIntent().getStringExtra("levelType");
        if (!TextUtils.isEmpty(levelType)) {

            webOrderBean.setLevelType(levelType);
        }

        EfunLogUtil.logI("userId:" + webOrderBean.getUserId() + "  roleId:" + webOrderBean.getRoleId() + "  serverCode:" + webOrderBean.getServerCode() + "  efunLevel:" + webOrderBean.getEfunLevel() + "  efunRole:" + webOrderBean.getEfunRole() + "  remark:" + webOrderBean.getRemark());

        EfunLogUtil.logI("initWebOrderBean初始化完成");
        return webOrderBean;
    }


    @Override
    protected String cardData() {
        Bundle b = getIntent().getExtras();

        // A missing or empty extra is normalised to "", so callers always receive a non-null
        // string.
        String cardData = b.getString("cardData");
        if (TextUtils.isEmpty(cardData)) {
            cardData = "";
        }
        return cardData;
    }

    @SuppressLint("NewApi")
    @Override
    protected void initPay() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // JELLY_BEAN_MR2 is API 18, so the immersive flags are applied only from API 19, where
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // Each visibility change is logged with its flag value before the flags are set again.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    EfunLogUtil.logD("efun visibility", "" + visibility);
                    // Re-apply immersive full screen whenever the system UI visibility changes
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            });
        }

        // Both pay URLs are set after the window setup, from the values EfunTwuiEntrance provides
        // for this context.
        setPayPreferredUrl(EfunTwuiEntrance.getEfunPayPreferredUrl(this));
        setPaySpareUrl(EfunTwuiEntrance.getEfunPaySpareUrl(this));
    }
}
