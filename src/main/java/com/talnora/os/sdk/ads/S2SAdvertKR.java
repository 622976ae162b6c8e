/*
 * S2SListener implementation that forwards each lifecycle hook to the EfunKrAdsUtils singleton. On
 * s2sRunEvery it first logs a Base64 SHA digest of each signing signature of the app. It then
 * starts the dynamic-URL setup from the game code and the preferred and spare URLs in
 * EfunResConfiguration, and only after that calls the KR ads helper. The other four hooks delegate
 * straight to the helper with the same arguments.
 */
package com.talnora.os.sdk.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.talnora.ads.callback.S2SListener;
import com.talnora.core.beans.UrlBean;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.task.command.impl.EfunDynamicUrlCmd;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.kr.adsutil.EfunKrAdsUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class S2SAdvertKR implements S2SListener{

    @Override
    public void s2sRunEvery(Context context,Intent arg1, int arg2) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),PackageManager.GET_SIGNATURES);
            // Logs one hash line per signature in the package.
            for(Signature signature:packageInfo.signatures)
            {
                // "SHA" is the standard Java name for SHA-1. A new digest is created per
                // signature, so hashes never mix.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT appends a line break to the encoded digest.
                EfunLogUtil.logI("efunLog", "hashkey="+Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // The callback only checks the result and warns when there is no UrlBean. Nothing here
        // stores or otherwise uses it.
        EfunDynamicUrl.initDynamicUrl(context, EfunResConfiguration.getGameCode(context), EfunResConfiguration.getDynamicPreferredUrl(context), EfunResConfiguration.getDynamicSpareUrl(context), new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand cmd) {
                EfunDynamicUrlCmd efunDynamicUrlCmd = (EfunDynamicUrlCmd) cmd;
                UrlBean urlBean = efunDynamicUrlCmd.getResult();
                if(urlBean==null){
                    EfunLogUtil.logW("urlbean is null in response");
                }
            }
        });

        // Runs once initDynamicUrl returns; nothing in this method waits for its callback.
        EfunKrAdsUtils.getInstance().s2sRunEvery(context, arg1, arg2);
    }

    @Override
    public void s2sonDestroy(Context context) {
        EfunKrAdsUtils.getInstance().s2sOnDestroy(context);
    }

    @Override
    public void s2sonStopServic(Context context, Intent intent) {
        EfunKrAdsUtils.getInstance().s2sOnStopServic(context, intent);
    }

    @Override
    public void onlyOnceForADS(Context context, Intent intent, int arg2) {
        EfunKrAdsUtils.getInstance().onlyOnceForADS(context,intent,arg2);
    }

    @Override
    public void s2sResultRunOnlyOne(Context context) {
        EfunKrAdsUtils.getInstance().s2sResultRunOnlyOne(context);
    }
}
