/*
 * Process-wide registry of wallet listeners, held in a CopyOnWriteArrayList so one thread can
 * iterate it to notify while another adds listeners without ConcurrentModificationException.
 */
package com.talnora.core.tools;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 持有钱包监听, 由支付模块通知
 */
public class EfunReportService {

    private static final EfunReportService instance = new EfunReportService();

    private final List<EfunReportListener> walletListeners = new CopyOnWriteArrayList<EfunReportListener>();

    public static EfunReportService getInstance() {
        return instance;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<EfunReportListener> getWalletListeners() {
        return walletListeners;
    }

    /**
     * Adding the same listener twice registers it twice.
     */
    public void addWalletListeners(EfunReportListener listener) {
        walletListeners.add(listener);
    }
}
