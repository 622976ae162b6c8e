/* Stand-in for the maker's Mimopay payment module (com.talnora.pay.mimopay): its pay channels. */
package com.talnora.pay.mimopay.utils;

public class MimopayConstants {

    public enum PayType {
        ATM_BCA, ATM_BERSAMA, UPOINT, XLAIRTIME
    }
}
