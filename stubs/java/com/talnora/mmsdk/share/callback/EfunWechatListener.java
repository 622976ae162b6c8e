/* Stand-in for the maker's WeChat module callback com.talnora.mmsdk.share.callback.EfunWechatListener. */
package com.talnora.mmsdk.share.callback;

public interface EfunWechatListener {

    void shareOnSuccess();

    void shareOnFailure();
}
