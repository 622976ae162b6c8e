/*
 * Chooses which IEfunTrack implementation handles events for the configured market. create
 * resolves a TrackType from the market code, asks TrackConfig for the matching class name, and
 * builds it through the inherited invoke. Any result that is not an IEfunTrack is rejected. The
 * singleton keeps the resolved type for later calls.
 */
package com.talnora.interfaces.feature.track;

import android.app.Activity;
import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;

public class EfunTrackFactory extends BaseFactory {


    private static EfunTrackFactory instance;

    private TrackType mTrackType;

    private EfunTrackFactory() {}

    public static EfunTrackFactory getInstance(){
        if (instance == null){
            instance = new EfunTrackFactory();
        }
        return instance;
    }

    public IEfunTrack create(Activity activity,EfunTrackingEventEntity entity){
        initTrackType(activity);
        String className = TrackConfig.getTrackingClassName(mTrackType);
        Object obj = invoke(className);
        if (obj instanceof IEfunTrack) {
            return (IEfunTrack) obj;
        }else{
            throw new RuntimeException("Class not found!!ClassName:" + className);
        }
    }

    /**
     * Only the first call with a recognised market code sets mTrackType, and later config changes
     * are ignored. An unknown code such as "US" leaves it null, so TrackConfig throws. Example:
     * "GB" maps to AE, which selects EfunTrackDefault.
     */
    private void initTrackType(Context cxt) {
        if (mTrackType == null) {
            String marketCode = EfunConfigUtil.getMarketCodeConfig(cxt);
            switch (marketCode){
                case "AE":
                case "GB":
                    mTrackType = TrackType.AE;
                    break;
                case "HT":
                    mTrackType = TrackType.TW;
                    break;
                case "KR":
                    mTrackType = TrackType.KR;
                    break;
                case "JP":
                    mTrackType = TrackType.JP;
                    break;
            }
        }
    }

    public enum TrackType{
        AE,KR,TW,JP
    }
}
