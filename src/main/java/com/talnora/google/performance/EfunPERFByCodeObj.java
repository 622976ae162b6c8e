/*
 * Times one unit of work inside the constructor. It creates a trace, starts it, runs the
 * subclass's doWork synchronously and stops the trace, all before the constructor returns.
 */
package com.talnora.google.performance;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

public abstract class EfunPERFByCodeObj {

    private Trace myTrace = null;

    public EfunPERFByCodeObj(String name) {
        try {
            myTrace = FirebasePerformance.getInstance().newTrace(name);
        } catch (Exception | Error e) {
            myTrace = null;
        }

        if (myTrace != null) {
            myTrace.start();
        }
        // doWork runs before the subclass constructor body and field initialisers. subResultType
        // only counts while doWork is running, because the trace stops right after.
        doWork();

        if (myTrace != null) {
            myTrace.stop();
        }
    }

    public void subResultType(String type) {

        if (myTrace != null) {
            myTrace.incrementCounter(type);
        }
    }

    public abstract void doWork ();
}
