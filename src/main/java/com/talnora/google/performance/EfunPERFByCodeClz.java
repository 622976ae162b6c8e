/*
 * A process-wide singleton that wraps Firebase Performance custom traces. startPerformance creates
 * and starts a named trace, subResultType bumps a named counter on it, and stopPerformance ends
 * it. The other methods accept a null trace, which startPerformance returns on failure, so callers
 * need no checks of their own.
 */
package com.talnora.google.performance;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.List;

public class EfunPERFByCodeClz {

    private static EfunPERFByCodeClz clz = new EfunPERFByCodeClz();

    public static EfunPERFByCodeClz getInstance() {
        return clz;
    }

    private static List<String> list = new ArrayList<>();

    /**
     * 开启测试,返回名称为String类型的Trace实例化对象
     *
     * @param name
     * @return
     */
    public synchronized Trace startPerformance(String name) {
        Trace trace;
        try {
            trace = FirebasePerformance.getInstance().newTrace(name);
            trace.start();
        } catch (Exception | Error e) {
            trace = null;
        }

        return trace;
    }

    /**
     * 停止标记
     *
     * @param trace
     */
    public void stopPerformance(Trace trace) {
        if (trace != null) {
            trace.stop();
        }
    }

    /**
     * 子操作类别返回, 如请求 get 或者请求 post
     *
     * @param trace
     * @param item
     */
    public void subResultType(Trace trace, String item) {
        if (trace != null) {
            // Each call increments the counter named by item by one, for example one per "get" or
            // "post" request.
            trace.incrementCounter(item);
        }
    }
}
