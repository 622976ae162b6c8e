/*
 * Builds the ads wall settings for the GB market and opens the wall through EfunAdsWallEntrance
 * with the entity's close callback. Before login it shows a system notice with a back button and
 * no daily hint. After login it shows the advertising wall with the daily hint and no back button.
 * The close button always shows, the unauthorize flag follows the violation setting, and the hint
 * text falls back from the SDK language to English.
 */
package com.talnora.interfaces.feature.adswall.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.adswall.IEfunAdsWall;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;
import com.talnora.web.ads.EfunAdsWallEntrance;
import com.talnora.web.ads.bean.EfunAdsWallConfigEntity;
import com.talnora.web.ads.inter.EfunAdsWeb;

public class EfunAdsWallGB extends EfunBaseProduct implements IEfunAdsWall {

    @Override
    public void openAdsWall(final Activity act, final EfunAdsWallEntity entity) {
        EfunAdsWallConfigEntity config = new EfunAdsWallConfigEntity();
        // This flag alone picks the wall kind and toggles the back button and daily hint against
        // each other.
        final boolean flag = entity.isCallBeforeLogin();
        EfunAdsWeb.CloseCallBack callBack = entity.getCloseCallBack();
        if (flag) {
            config.setAdsWallType(EfunAdsWallEntrance.AdsWallType.SYSTEM_NOTICE);
            config.setShowBackBtn(true);
            config.setShowDailyHint(false);
        } else {
            config.setAdsWallType(EfunAdsWallEntrance.AdsWallType.ADVERTISE_WALL);
            config.setShowBackBtn(false);
            config.setShowDailyHint(true);
        }

        config.setShowCloseBtn(true);
        // The unauthorize flag comes straight from the violation check.
        config.setUnauthorize(EfunConfigUtil.isViolation(act));
        // The entity's ratio array needs two entries: width at index 0 and height at index 1. A
        // shorter array throws ArrayIndexOutOfBoundsException.
        config.setWallScreenPercentageWidth(entity.getScreenRatio()[0]);
        config.setWallScreenPercentageHeight(entity.getScreenRatio()[1]);

        // 显示 不在提示 控件
        String language = EfunResConfiguration.getSDKLanguage(act).toLowerCase();
        // The resource key is the lowercased language plus a fixed suffix; for example, "EN_US"
        // gives "en_us_adswall_today_notshow_tips".
        String hintStr = EfunResourceUtil.findStringByName(act, language+"_adswall_today_notshow_tips");
        // An empty result for the language key falls back to the English key, whose result is kept
        // whatever it holds.
        if(TextUtils.isEmpty(hintStr)) {
            hintStr = EfunResourceUtil.findStringByName(act, "en_us_adswall_today_notshow_tips");
        }
        EfunLogUtil.logI(TAG, "当天不再显示文字： " + hintStr);
        config.setDailyHintText(hintStr);

        // The close callback comes unchanged from the entity.
        EfunAdsWallEntrance.efunOpenAdsWall(act, config, callBack);
    }
}
