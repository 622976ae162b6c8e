/*
 * Runs one login request: a subclass constructor fills listenerParameters, and execute adds the
 * shared fields, configures the DAO and stores its result for getResponse. Subclasses that
 * override execute must call super.execute first, because the response exists only after it.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.platform.login.comm.bean.ListenerParameters;
import com.talnora.platform.login.comm.dao.impl.EfunBaseLoginDao;

/**
 * 登录模块命令：填写公共参数，交给 DAO 请求登录域名，保存响应
 */
public abstract class EfunBaseCmd extends EfunCommand {

    private static final long serialVersionUID = 1L;

    protected Context mContext;

    protected ListenerParameters listenerParameters;

    private EfunBaseLoginDao loginDao;

    private String preferredUrl;

    private String sparedUrl;

    /**
     * Null until execute finishes, and also null when the DAO sent nothing.
     */
    private String response;

    public EfunBaseCmd(Context context, EfunBaseLoginDao loginDao) {
        super();
        this.mContext = context;
        this.loginDao = loginDao;
        this.listenerParameters = new ListenerParameters();
    }

    public void setPreferredUrl(String preferredUrl) {
        this.preferredUrl = preferredUrl;
    }

    public void setSparedUrl(String sparedUrl) {
        this.sparedUrl = sparedUrl;
    }

    @Override
    public void execute() throws Exception {
        // 未指定域名时用配置的登录域名
        if (TextUtils.isEmpty(preferredUrl)) {
            preferredUrl = EfunResConfiguration.getLoginPreferredUrl(mContext);
        }
        if (TextUtils.isEmpty(sparedUrl)) {
            sparedUrl = EfunResConfiguration.getLoginSpareUrl(mContext);
        }
        listenerParameters.setGameCode(EfunResConfiguration.getGameCode(mContext));
        listenerParameters.setAppKey(EfunResConfiguration.getAppKey(mContext));
        listenerParameters.setLanguage(EfunResConfiguration.getSDKLanguage(mContext));
        // A fresh timestamp on each run, so the signature changes between retries.
        listenerParameters.setTimestamp(System.currentTimeMillis() + "");
        loginDao.setPreferredUrl(preferredUrl);
        loginDao.setSparedUrl(sparedUrl);
        // The DAO receives this same object, so its fields must be complete before
        // efunRequestServer.
        loginDao.setParameters(listenerParameters);
        response = loginDao.efunRequestServer();
    }

    @Override
    public String getResponse() {
        return response;
    }
}
