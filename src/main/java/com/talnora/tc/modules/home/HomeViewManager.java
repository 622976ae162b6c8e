/*
 * Turns a server LoginSwitchEntity into two ordered lists of login keys, one for character-style
 * buttons and one for icon-style buttons, and reads them back for the home screen.
 * handleLoginSwitch writes both lists to SPUtil as comma-joined strings. getCharacterButtons and
 * getIconButtons split them back into arrays. Hard-coded defaults apply only while both stored
 * lists are empty. The baha key is only included when BahaUtil.isBahaVisibility is true.
 */
package com.talnora.tc.modules.home;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.tc.network.been.LoginSwitchEntity;
import com.talnora.tc.util.BahaUtil;
import com.talnora.tc.util.LogUtil;
import com.talnora.tc.util.SPUtil;

import java.util.Map;
import java.util.TreeMap;

public class HomeViewManager {
    public static final String TYPE_FACEBOOK  = "fb";
    public static final String TYPE_GOOGLE    = "google";
    public static final String TYPE_BAHA      = "baha";
    public static final String TYPE_EFUN      = "efun";
    public static final String TYPE_REGISTER  = "efun_register";
    public static final String TYPE_MAC       = "mac";

    public static final String STYLE_TYPE_CHARACTER = "character";
    public static final String STYLE_TYPE_ICON = "icon";

    private static final String SP_KEY_TYPE_CHARACTER = "db_key_type_character";
    private static final String SP_KEY_TYPE_ICON = "db_key_type_icon";

    /**
     * Each entry's order is used as a TreeMap key, so iteration yields ascending order. For
     * example, fb with character order "1" and google with character order "2" give "fb,google".
     * Two entries with the same order in one map leave only the later one, because sort is called
     * in the order google, fb, mac, efun, baha, register and each put replaces the earlier value.
     */
    public static void handleLoginSwitch(Context context, LoginSwitchEntity entity) {
        // 处理角色式登入
        TreeMap<Integer, String> mapCharacter = new TreeMap<>();
        // 处理图标式登入
        TreeMap<Integer, String> mapIcon = new TreeMap<>();

        sort(entity.getGoogle(), TYPE_GOOGLE, mapCharacter, mapIcon);
        sort(entity.getFb(), TYPE_FACEBOOK, mapCharacter, mapIcon);
        sort(entity.getMac(), TYPE_MAC, mapCharacter, mapIcon);
        sort(entity.getEfun(), TYPE_EFUN, mapCharacter, mapIcon);
        // 仅在baha可见时处理baha按钮
        if (BahaUtil.isBahaVisibility(context)) {
            sort(entity.getBaha(), TYPE_BAHA, mapCharacter, mapIcon);
        }
        sort(entity.getEfunRegister(), TYPE_REGISTER, mapCharacter, mapIcon);

        // 角色式登入的登入方式参数转成字符串
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<Integer, String> entry : mapCharacter.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                builder.append(entry.getValue()).append(",");
            }
        }
        // Removes the trailing comma left by the loop, so "fb,google," becomes "fb,google".
        if (!TextUtils.isEmpty(builder) && builder.length() > 1) {
            builder.deleteCharAt(builder.length() - 1);
        }
        LogUtil.i("HomeViewManager characterBuilder : " + builder.toString());

        // 图标式登入的登入方式参数转成字符串
        StringBuilder serviceBuilder = new StringBuilder();
        for (Map.Entry<Integer, String> entry : mapIcon.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                serviceBuilder.append(entry.getValue()).append(",");
            }
        }
        if (!TextUtils.isEmpty(serviceBuilder) && serviceBuilder.length() > 1) {
            serviceBuilder.deleteCharAt(serviceBuilder.length() - 1);
        }
        LogUtil.i("HomeViewManager iconBuilder : " + serviceBuilder.toString());

        // save only when the buttons list is not empty
        if (!TextUtils.isEmpty(builder.toString()) || !TextUtils.isEmpty(serviceBuilder.toString())) {
            SPUtil.save(context, SP_KEY_TYPE_CHARACTER, builder.toString());
            SPUtil.save(context, SP_KEY_TYPE_ICON, serviceBuilder.toString());
        }
    }

    /**
     * A null bean, or a type that is neither "character" nor "icon", adds nothing. The order must
     * parse as an int, otherwise NumberFormatException leaves handleLoginSwitch before anything is
     * saved.
     */
    private static void sort(LoginSwitchEntity.LoginBean bean, String loginKey,
                             TreeMap<Integer, String> character, TreeMap<Integer, String> icon) {
        if (bean != null) {
            if (STYLE_TYPE_CHARACTER.equals(bean.getType())) {
                character.put(Integer.parseInt(bean.getOrder()), loginKey);
            } else if (STYLE_TYPE_ICON.equals(bean.getType())) {
                icon.put(Integer.parseInt(bean.getOrder()), loginKey);
            }
        }
    }

    public static String[] getCharacterButtons(Context context) {
        String[] keys;
        // Defaults are used only when both stored lists are empty. If only the icon list was
        // saved, this returns null instead of the defaults.
        if (initButtonsByDefult(context)) {
            // 没有保存数据时使用默认按钮顺序
            keys = new String[]{TYPE_EFUN, TYPE_FACEBOOK, TYPE_GOOGLE};
        } else {
            String strKeys = SPUtil.get(context, SP_KEY_TYPE_CHARACTER);
            if (TextUtils.isEmpty(strKeys)) {
                LogUtil.w("HomeViewManager : Character Button list is empty");
                keys = null;
            } else {
                // Split yields the keys in their saved ascending order.
                keys = strKeys.split(",");
            }
        }

        return keys;
    }

    public static String[] getIconButtons(Context context) {
        String[] keys;
        if (initButtonsByDefult(context)) {
            // The default icon list adds the baha key only when baha is visible, matching the
            // check in handleLoginSwitch.
            if (BahaUtil.isBahaVisibility(context)) {
                keys = new String[]{TYPE_MAC, TYPE_REGISTER, TYPE_BAHA};
            } else {
                keys = new String[]{TYPE_MAC, TYPE_REGISTER};
            }
        } else {
            String strKeys = SPUtil.get(context, SP_KEY_TYPE_ICON);
            if (TextUtils.isEmpty(strKeys)) {
                LogUtil.w("HomeViewManager : icon Button list is empty");
                keys = null;
            } else {
                keys = strKeys.split(",");
            }
        }

        return keys;
    }

    /**
     * True only when neither list has been saved with content, which is the single condition that
     * switches both getters to their defaults.
     */
    private static boolean initButtonsByDefult(Context context) {
        String characterKey = SPUtil.get(context, SP_KEY_TYPE_CHARACTER);
        String iconKey = SPUtil.get(context, SP_KEY_TYPE_ICON);

        return TextUtils.isEmpty(characterKey) && TextUtils.isEmpty(iconKey);
    }
}
