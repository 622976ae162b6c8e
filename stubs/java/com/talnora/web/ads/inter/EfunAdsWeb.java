/*
 * Stand-in for the maker's ads wall module com.talnora.web.ads.inter.EfunAdsWeb: the close callback.
 */
package com.talnora.web.ads.inter;

public interface EfunAdsWeb {

    interface CloseCallBack {
        void webViewClosed();
    }
}
