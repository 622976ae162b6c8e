/*
 * Maps a TrackType to the fully qualified name of its implementation class in the impl package,
 * which the factory then loads by name.
 */
package com.talnora.interfaces.feature.track;

import com.talnora.core.tools.EfunLogUtil;

public class TrackConfig {
    private static final String TAG = TrackConfig.class.getSimpleName();
    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.track.impl.";
    private static final String CLASS_NAME_TRACE_DEFAULT = CLASS_PACKAGE_NAME + "EfunTrackDefault";
    private static final String CLASS_NAME_TW = CLASS_PACKAGE_NAME + "EfunTrackTW";
    private static final String CLASS_NAME_KR = CLASS_PACKAGE_NAME + "EfunTrackKR";
    private static final String CLASS_NAME_JP = CLASS_PACKAGE_NAME + "EfunTrackJP";

    /**
     * A null type, meaning the factory found no known market code, is logged and raised as a
     * RuntimeException. AE maps to EfunTrackDefault, and TW, KR and JP map to their like-named
     * classes. Renaming an impl class requires changing these constants, because nothing checks
     * them at compile time.
     */
    public static String getTrackingClassName(EfunTrackFactory.TrackType trackType){
        if (trackType == null){
            EfunLogUtil.logE(TAG + ":trackType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }
        String className = null;
        switch (trackType){
            case AE:
                className = CLASS_NAME_TRACE_DEFAULT;
                break;
            case TW:
                className = CLASS_NAME_TW;
                break;
            case KR:
                className = CLASS_NAME_KR;
                break;
            case JP:
                className = CLASS_NAME_JP;
                break;
            default:
                throw new RuntimeException("配置有误！！");
        }
        return className;
    }
}
