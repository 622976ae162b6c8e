/* Stand-in for the maker's MOL SEA Plus payment module (com.talnora.pay.molseaplus): its payment callback. */
package com.talnora.pay.molseaplus.callback;

public class PaymentCompleteCallback {

    public interface PaymentCompleteListener {

        void onPaySuccess();

        void onPayFail();
    }
}
