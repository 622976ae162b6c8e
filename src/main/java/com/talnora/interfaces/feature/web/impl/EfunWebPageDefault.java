/*
 * The non-Korean implementation. It routes a page request by its type to an in-app WebClient
 * activity, the comment view, or the ads wall in announcement or ad mode. For comment,
 * announcement and ad wall, the caller's onFinish fires when the shown view closes. The plain URL
 * case gives no finish signal, other types do nothing, and getUrlWidthSwitch is empty.
 */
package com.talnora.interfaces.feature.web.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.adswall.EfunAdsWall;
import com.talnora.interfaces.feature.appcomment.EfunAppComment;
import com.talnora.interfaces.feature.web.IEfunWebPage;
import com.talnora.os.sdk.google.WebClient;
import com.talnora.sdk.callback.EfunWebviewCallback;
import com.talnora.sdk.callback.OnCommentViewListener;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;
import com.talnora.sdk.entrance.entity.EfunAppCommentEntity;
import com.talnora.sdk.entrance.entity.EfunGetURLBySwitchEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.talnora.web.ads.inter.EfunAdsWeb;

public class EfunWebPageDefault extends EfunBaseProduct implements IEfunWebPage {

    @Override
    public void openWebView(Activity activity, EfunWebPageEntity efunWebPageEntity) {
        // Declared final so the anonymous close listeners can capture it. It may be null, so each
        // listener checks it.
        final EfunWebviewCallback webviewCallback = efunWebPageEntity.getCallback();
        EfunWebPageEntity.EfunWebPageType webPageType = efunWebPageEntity.getWebPageType();
        // Switching on a null page type throws a NullPointerException.
        switch (webPageType){
            case DEFAULT:
                EfunLogUtil.logD("webUrl:"+efunWebPageEntity.getWebUrl());
                Intent intent = new Intent(activity, WebClient.class);
                // The page URL is passed to WebClient as the "activityUrl" extra.
                intent.putExtra("activityUrl",efunWebPageEntity.getWebUrl());
                activity.startActivity(intent);
                break;
            case WEB_COMMENT:
                String userId = efunWebPageEntity.getRoleId();
                String userName = efunWebPageEntity.getRoleName();
                String serverId = efunWebPageEntity.getServerCode();
                String userlevel = efunWebPageEntity.getRoleLevel();
                // The role id, name, server code and level fill the entity's user id, user name,
                // server id and level arguments, in that order.
                EfunAppCommentEntity efunAppCommentEntity = new EfunAppCommentEntity(userId,userName,serverId,userlevel);
                efunAppCommentEntity.setOnCommentViewListener(new OnCommentViewListener() {
                    @Override
                    public void onClose() {
                        if (webviewCallback != null){
                            webviewCallback.onFinish();
                        }
                    }
                });
                new EfunAppComment().showCommentView(activity, efunAppCommentEntity);
                break;

            case ANNOUNCE:
                // screenRatio must hold at least two entries. Entries 0 and 1 are passed through,
                // and true selects announcement mode.
                float[] screenRatio = efunWebPageEntity.getScreenRatio();
                EfunAdsWallEntity annouceEntity = EfunAdsWallEntity.getAdsWallDefault(true,screenRatio[0],screenRatio[1],new EfunAdsWeb.CloseCallBack() {
                    @Override
                    public void webViewClosed() {
                        if (webviewCallback != null){
                            webviewCallback.onFinish();
                        }
                    }
                });
                new EfunAdsWall().openAdsWall(activity,annouceEntity);
                break;

            case ADWALL:
                float[] screenRatio2 = efunWebPageEntity.getScreenRatio();
                // The same ads-wall setup as the announcement, with false as the first argument
                // for ad-wall mode.
                EfunAdsWallEntity adsWallEntity = EfunAdsWallEntity.getAdsWallDefault(false,screenRatio2[0],screenRatio2[1],new EfunAdsWeb.CloseCallBack() {
                    @Override
                    public void webViewClosed() {
                        if (webviewCallback != null){
                            webviewCallback.onFinish();
                        }
                    }
                });
                new EfunAdsWall().openAdsWall(activity,adsWallEntity);
                break;
            default:
                break;
        }
    }

    @Override
    public void getUrlWidthSwitch(Activity activity, EfunGetURLBySwitchEntity efunGetURLBySwitchEntity) {

    }
}
