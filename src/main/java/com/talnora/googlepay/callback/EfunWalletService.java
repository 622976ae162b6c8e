/*
 * Process-wide list of top-up listeners, held in a CopyOnWriteArrayList so one thread can iterate
 * it to notify while another registers without ConcurrentModificationException.
 */
package com.talnora.googlepay.callback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 持有储值结果监听, 由储值页面通知
 */
public class EfunWalletService {

    private static final EfunWalletService instance = new EfunWalletService();

    private final List<EfunWalletListener> walletListeners = new CopyOnWriteArrayList<EfunWalletListener>();

    public static EfunWalletService getInstance() {
        return instance;
    }

    /**
     * Returns the live list, not a copy, and adding a listener twice makes it fire twice.
     */
    public List<EfunWalletListener> getWalletListeners() {
        return walletListeners;
    }

    public void addWalletListeners(EfunWalletListener listener) {
        walletListeners.add(listener);
    }
}
