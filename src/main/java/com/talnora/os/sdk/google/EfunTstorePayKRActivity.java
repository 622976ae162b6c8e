package com.talnora.os.sdk.google;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.tstore.pay.BaseBillingFragment;

/**
 * T store billing screen. onCreate sets a title-less fullscreen window. setBundleValue copies the
 * payment fields from intent extras into the inherited bean and starts payment for the "skuPayId"
 * extra. setProductMessage reads the T store app id from a string resource named TstoreAppId into
 * aid and sets an empty product id list.
 */
public class EfunTstorePayKRActivity extends BaseBillingFragment {

    /**商品id**/
    private String skyPayId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected boolean isDeveloper() {
        return false;
    }

    protected void setBundleValue() {
        // Each extra is read by its key. A key that is absent gives null for that bean field.
        Bundle b = getIntent().getExtras();

        bean.setUserId(b.getString("userId"));
        bean.setCreditId(b.getString("creditId"));
        bean.setServerCode(b.getString("serverCode"));
        bean.setRemark(b.getString("remark"));
        bean.setEfunRole(b.getString("roleId"));
        bean.setEfunLevel(b.getString("level"));
        bean.setPayMoney(b.getString("money"));
        // The sku is read from the "skuPayId" key into the skyPayId field.
        skyPayId = b.getString("skuPayId");

        // Payment starts only after every bean field above has been set.
        startPayment(skyPayId);
    }

    protected void setProductMessage() {
        // 设置Tstore的APPID
        aid = EfunResourceUtil.findStringByName(this,
                "TstoreAppId");
        EfunLogUtil.logI("efunkr tstore", "tstore appid --> " + aid);
        // The product id list is set to an empty array, not left null.
        pIds = new String[]{};
    }


}
