/*
 * Receives the wallet bean that describes a finished top-up.
 */
package com.talnora.googlepay.callback;

import com.talnora.googlepay.bean.EfunBaseWalletBean;

/**
 * 储值结果监听
 */
public interface EfunWalletListener {

    void efunWallet(EfunBaseWalletBean mEfunBaseWalletBean);

}
