/*
 * The two overrides are hooks of BasePayActivity: one builds the Google order from the
 * EfunPayEntity in the launching Intent, and the other sets the payment domains, which come from
 * different configuration entries than the login domains used by EfunBaseCmd.
 */
package com.talnora.os.sdk.google;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.googlepay.BasePayActivity;
import com.talnora.googlepay.bean.GoogleOrderBean;
import com.talnora.sdk.entrance.entity.EfunPayEntity;

/**
 * Google 储值页面: Intent 中 "efunPayEntity" 为储值参数, 诱导储值另带 "activityCode" 与 "payType"(场景)
 */
public class BillingActivity extends BasePayActivity {

    @Override
    protected GoogleOrderBean initGoogleOrderBean() {
        // Precondition: the extra is present, as each following line reads from the entity.
        EfunPayEntity efunPayEntity = (EfunPayEntity) getIntent().getSerializableExtra("efunPayEntity");
        EfunLogUtil.logI("efun", "开始Google储值流程" + efunPayEntity);

        GoogleOrderBean googleOrderBean = new GoogleOrderBean();
        googleOrderBean.setUserId(efunPayEntity.getUserId());
        // The role id fills both creditId and roleId.
        googleOrderBean.setCreditId(efunPayEntity.getRoleId());
        googleOrderBean.setServerCode(efunPayEntity.getServerCode());
        googleOrderBean.setEfunLevel(efunPayEntity.getRoleLevel());
        googleOrderBean.setEfunRole(efunPayEntity.getRoleName());
        googleOrderBean.setRemark(efunPayEntity.getRemark());
        googleOrderBean.setRoleId(efunPayEntity.getRoleId());
        googleOrderBean.setSkuId(efunPayEntity.getProductId());
        googleOrderBean.setPayMoney(efunPayEntity.getPayMoney());
        // When these extras are absent, as for an ordinary top-up, activityCode and payType are
        // null.
        googleOrderBean.setActivityCode(getIntent().getStringExtra("activityCode"));
        googleOrderBean.setPayType(getIntent().getStringExtra("payType"));
        return googleOrderBean;
    }

    @Override
    protected void initPay() {
        // Preferred and spare payment domains both come from EfunResConfiguration.
        setPayPreferredUrl(EfunResConfiguration.getEfunPayPreferredUrl(this));
        setPaySpareUrl(EfunResConfiguration.getEfunPaySpareUrl(this));
    }
}
