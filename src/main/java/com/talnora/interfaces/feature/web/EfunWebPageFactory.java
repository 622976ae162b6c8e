/*
 * A lazily created singleton that resolves the configured market code to a WebType on first use.
 * It turns that type into a class name through WebPageConfig and instantiates it with the
 * inherited invoke, rejecting anything that is not an IEfunWebPage.
 */
package com.talnora.interfaces.feature.web;

import android.app.Activity;
import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunEntity;

public class EfunWebPageFactory extends BaseFactory {

    private static EfunWebPageFactory instance;
    private WebType mWebType;

    private EfunWebPageFactory() {
    }

    public static EfunWebPageFactory getInstance() {
        if (null == instance) {
            instance = new EfunWebPageFactory();
        }
        return instance;
    }

    public IEfunWebPage create(Activity act, EfunEntity efunEntity) {
        // The type is resolved only while mWebType is null, so later changes to the market code
        // have no effect once it is set.
        initWebPageType(act);
        String className2Reflect = WebPageConfig.getWebClassName(mWebType);
        Object obj = invoke(className2Reflect);
        // A null result or any other type from invoke ends in a RuntimeException that names the
        // class.
        if (obj instanceof IEfunWebPage) {
            return (IEfunWebPage) obj;
        } else {
            throw new RuntimeException("Class not found!!"
                    + "ClassName:" + className2Reflect);
        }
    }

    public enum WebType {
        DEFAULT,KR
    }

    private void initWebPageType(Context cxt){
        // AE, GB, HT and JP map to DEFAULT, and KR maps to KR. Any other code leaves mWebType
        // null, so WebPageConfig throws and resolution is tried again on the next call.
        if (mWebType == null){
            String countryCode = EfunConfigUtil.getMarketCodeConfig(cxt);
            switch (countryCode){
                case "AE":
                case "GB":
                case "HT":
                case "JP":
                    mWebType = WebType.DEFAULT;
                    break;
                case "KR":
                    mWebType = WebType.KR;
                    break;
            }
        }
    }
}
