/* Stand-in for the maker's GB FAQ module callback com.talnora.os.global.faq.callback.FaqFinishCallback. */
package com.talnora.os.global.faq.callback;

public interface FaqFinishCallback {
    void onFinish();
}
