/*
 * Lazily created singleton that converts the configured market code into a LoginType once and
 * caches it in mLoginType. Each create call then maps that type to a class name through
 * LoginConfig and passes the name to the inherited invoke. The three create overloads differ only
 * in their parameters; none reads its entity, so all of them resolve the same class. A result that
 * is not an IEfunLogin, including null, ends in a RuntimeException naming the class.
 */
package com.talnora.interfaces.feature.login;

import android.app.Activity;
import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;

/**
 * 得到平台登录类工程用于解析
 */
public class EfunLoginFactory extends BaseFactory {

    private static EfunLoginFactory instance;
    
    /**
     * 初始化当前的LoginType信息
     */
    private LoginType mLoginType;

    /**
     * single instance
     * 
     * @return
     */
    public static EfunLoginFactory getInstance() {
        if (instance == null) {
            instance = new EfunLoginFactory();
        }
        return instance;
    }

    /**
     * 创建星项登录类
     *
     * @param act     activity
     * @param entity  数据
     * @return
     */
    public IEfunLogin create(Activity act, EfunLoginEntity entity) {
        // 得到当前的LoginType
        initLoginType(act);
        // 得到相应的类名
        String clazzName = LoginConfig.getLoginClassName(mLoginType);
        // 得到真正的类
        Object obj = invoke(clazzName);
        // instanceof is false for null, so a null result from invoke also throws.
        if (obj instanceof IEfunLogin) {
            return (IEfunLogin) obj;
        }

        // 类没有找到
        throw new RuntimeException("Class not found!!" + "ClassName:" + clazzName);
    }

    /**
     * 得到真正的LoginType类
     *
     * @param cxt
     */
    private void initLoginType(Context cxt) {
        // 已初始化则跳过
        if (mLoginType != null) {
            // Once set, the type is fixed on the singleton; a market code that changes later is
            // not read again.
            return;
        }
        // 平台信息
        String marketCode = EfunConfigUtil.getMarketCodeConfig(cxt);
        // For example, "KR" becomes LoginType.KR and later resolves to EfunLoginKR. An unlisted
        // code leaves mLoginType null, so LoginConfig logs and throws, and the next call repeats
        // the lookup.
        switch (marketCode) {
            case "AE":
                mLoginType = LoginType.AE;
                break;
            case "KR":
                mLoginType = LoginType.KR;
                break;
            case "HT":
                mLoginType = LoginType.HT;
                break;
            case "JP":
                mLoginType = LoginType.JP;
                break;
            case "GB":
                mLoginType = LoginType.GB;
                break;
        }

    }

    /**
     * 创建星项登录类
     *
     * @param act     activity
     * @param entity  数据
     * @return
     */
    public IEfunLogin create(Activity act, EfunLogoutEntity entity) {
        // 得到当前的LoginType
        initLoginType(act);
        // 得到相应的类名
        String clazzName = LoginConfig.getLoginClassName(mLoginType);
        // 得到真正的类
        Object obj = invoke(clazzName);
        if (obj instanceof IEfunLogin) {
            return (IEfunLogin) obj;
        }

        // 类没有找到
        throw new RuntimeException("Class not found!!" + "ClassName:" + clazzName);
    }

    /**
     * 创建星项登录类
     *
     * @param act activity
     * @return
     */
    public IEfunLogin create(Activity act) {
        // 得到当前的LoginType
        initLoginType(act);
        // 得到相应的类名
        String clazzName = LoginConfig.getLoginClassName(mLoginType);
        // 得到真正的类
        Object obj = invoke(clazzName);
        if (obj instanceof IEfunLogin) {
            return (IEfunLogin) obj;
        }

        // 类没有找到
        throw new RuntimeException("Class not found!!" + "ClassName:" + clazzName);
    }
    
    /**
     * 平台类型
     */
    public static enum LoginType{
    	/**
    	 * One constant per market code; LoginConfig must have a case for each.
    	 */
    	AE,KR,HT,JP,GB
    }


}
