/*
 * Builds the form for each login endpoint from a ListenerParameters. Every form gets gameCode,
 * timestamp, language and a signature from common, then its own fields; put turns each null into
 * an empty string, so every key is always present. Only the values passed as signed enter the
 * hash, in an order fixed per endpoint, so adding or reordering a signed value changes the
 * signature.
 */
package com.talnora.platform.login.comm.efun;

import com.talnora.core.tools.EfunStringUtil;
import com.talnora.platform.login.comm.bean.ListenerParameters;

import java.util.HashMap;
import java.util.Map;

/**
 * 组装各接口的请求参数；signature = md5(appKey + timestamp + ...)
 */
public class EfunParamsBuilder {

    // 账号登入
    public static Map<String, String> buildUserLoginParams(ListenerParameters p) {
        // Signed: user name, password, game code; advertiser, partner and platform are sent
        // unsigned.
        Map<String, String> map = common(p, p.getUserName(), p.getPassword(), p.getGameCode());
        put(map, "loginName", p.getUserName());
        put(map, "loginPwd", p.getPassword());
        put(map, "advertiser", p.getAdvertisersName());
        put(map, "partner", p.getPartnerName());
        put(map, "platform", p.getPlatform());
        return map;
    }

    // 第三方（含免注册）登入，无账号时注册
    public static Map<String, String> buildLoginWithoutSignUpParams(ListenerParameters p) {
        // Signed: third-party id and game code; thirdPlate and businessIds are not signed.
        Map<String, String> map = common(p, p.getThirdPlateId(), p.getGameCode());
        put(map, "thirdPlateId", p.getThirdPlateId());
        put(map, "thirdPlate", p.getThirdPlate());
        put(map, "businessIds", p.getBusinessIds());
        put(map, "advertiser", p.getAdvertisersName());
        put(map, "partner", p.getPartnerName());
        put(map, "platform", p.getPlatform());
        return map;
    }

    // 第三方账号绑定效用账号
    public static Map<String, String> buildBindParams(ListenerParameters p) {
        // Signed in this order: user name, password, third-party id, game code.
        Map<String, String> map = common(p, p.getUserName(), p.getPassword(), p.getThirdPlateId(), p.getGameCode());
        put(map, "thirdPlateId", p.getThirdPlateId());
        put(map, "thirdPlate", p.getThirdPlate());
        put(map, "loginName", p.getUserName());
        put(map, "loginPwd", p.getPassword());
        put(map, "email", p.getEmail());
        put(map, "advertiser", p.getAdvertisersName());
        put(map, "partner", p.getPartnerName());
        put(map, "platform", p.getPlatform());
        return map;
    }

    // 旧密码修改密码
    public static Map<String, String> buildChangePasswordParams(ListenerParameters p) {
        // The old password goes both into the hash and out as oldPwd.
        Map<String, String> map = common(p, p.getUserName(), p.getPassword(), p.getNewPassword(), p.getGameCode());
        put(map, "loginName", p.getUserName());
        put(map, "oldPwd", p.getPassword());
        put(map, "newPwd", p.getNewPassword());
        return map;
    }

    public static Map<String, String> buildLoadUserMessageParams(ListenerParameters p) {
        Map<String, String> map = common(p, p.getUserName(), p.getGameCode());
        put(map, "loginName", p.getUserName());
        return map;
    }

    public static Map<String, String> buildGetCodeByLoginNameParams(ListenerParameters p) {
        // Game code is signed before the user name here, the reverse of the other builders, and
        // type is not signed.
        Map<String, String> map = common(p, p.getGameCode(), p.getUserName());
        put(map, "loginName", p.getUserName());
        put(map, "type", p.getType());
        return map;
    }

    public static Map<String, String> buildChangePwdWithCode(ListenerParameters p) {
        // Type is signed here, last, after the game code.
        Map<String, String> map = common(p, p.getUserName(), p.getVerificationCode(), p.getNewPassword(), p.getGameCode(), p.getType());
        put(map, "loginName", p.getUserName());
        put(map, "newPwd", p.getNewPassword());
        put(map, "code", p.getVerificationCode());
        put(map, "type", p.getType());
        return map;
    }

    public static Map<String, String> buildChangePwdByEmail(ListenerParameters p) {
        // The value is signed, but type and the verification code are sent unsigned.
        Map<String, String> map = common(p, p.getUserName(), p.getNewPassword(), p.getValue(), p.getGameCode());
        put(map, "loginName", p.getUserName());
        put(map, "newPwd", p.getNewPassword());
        put(map, "type", p.getType());
        put(map, "value", p.getValue());
        put(map, "code", p.getVerificationCode());
        return map;
    }

    public static Map<String, String> buildCheckLoginName(ListenerParameters p) {
        Map<String, String> map = common(p, p.getUserName(), p.getGameCode());
        put(map, "loginName", p.getUserName());
        return map;
    }

    // 手机或邮箱取验证码
    public static Map<String, String> buildGetVerificationCodeByPhone(ListenerParameters p) {
        // Game code is sent by common but not signed here; a null phone or email signs as empty.
        Map<String, String> map = common(p, p.getPhoneNumber(), p.getEmail());
        put(map, "phone", p.getPhoneNumber());
        put(map, "email", p.getEmail());
        return map;
    }

    // 统一开关
    public static Map<String, String> buildSwitchParams(ListenerParameters p) {
        // Only the game code is signed; typeNames and platform are not.
        Map<String, String> map = common(p, p.getGameCode());
        put(map, "typeNames", p.getTypeNames());
        put(map, "platform", p.getPlatform());
        return map;
    }

    private static Map<String, String> common(ListenerParameters p, String... signed) {
        // Hash input is appKey, then timestamp, then each signed value, with nulls as empty:
        // appKey "k", timestamp "100" and signed "u", null, "g" give "k100ug". A null timestamp
        // would append the text "null", but EfunBaseCmd always sets one.
        StringBuilder sb = new StringBuilder(p.getAppKey() == null ? "" : p.getAppKey()).append(p.getTimestamp());
        for (String s : signed) {
            sb.append(s == null ? "" : s);
        }
        // A HashMap, so the form's key order is unspecified; the signature does not depend on it.
        Map<String, String> map = new HashMap<String, String>();
        put(map, "gameCode", p.getGameCode());
        put(map, "timestamp", p.getTimestamp());
        put(map, "language", p.getLanguage());
        put(map, "signature", EfunStringUtil.toMd5(sb.toString(), false));
        return map;
    }

    private static void put(Map<String, String> map, String key, String value) {
        map.put(key, value == null ? "" : value);
    }
}
