/*
 * Stand-in for the maker's T store billing module (com.talnora.tstore.pay): the Activity that pays one product on
 * T store. T store answers unpaid here: the EfunReportService listeners get efunError() and the page closes.
 */
package com.talnora.tstore.pay;

import android.app.Activity;
import android.os.Bundle;

import com.talnora.core.tools.EfunReportListener;
import com.talnora.core.tools.EfunReportService;

public abstract class BaseBillingFragment extends Activity {

    /** The order: role and amount. */
    protected final OrderBean bean = new OrderBean();
    /** T store app id and product ids. */
    protected String aid;
    protected String[] pIds;

    protected abstract boolean isDeveloper();

    protected abstract void setBundleValue();

    protected abstract void setProductMessage();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setProductMessage();
        setBundleValue();
    }

    protected void startPayment(String productId) {
        for (EfunReportListener listener : EfunReportService.getInstance().getWalletListeners()) {
            listener.efunError();
        }
        finish();
    }

    public static class OrderBean {
        private String userId, creditId, serverCode, remark, efunRole, efunLevel, payMoney;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setCreditId(String creditId) {
            this.creditId = creditId;
        }

        public void setServerCode(String serverCode) {
            this.serverCode = serverCode;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setEfunRole(String efunRole) {
            this.efunRole = efunRole;
        }

        public void setEfunLevel(String efunLevel) {
            this.efunLevel = efunLevel;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }
    }
}
