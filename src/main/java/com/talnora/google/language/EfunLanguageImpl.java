/*
 * Firebase template implementation in which only the language change does any work; the login and
 * logout hooks are empty. changeLanguage first checks the bean type. Then, only when a token
 * exists, it updates the group-switch and guild modules' language. If a user id is also present,
 * it posts the new language to the report-language endpoint with the entity's callback.
 */
package com.talnora.google.language;

import android.content.Context;
import android.util.Log;

import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseTemplate;
import com.talnora.google.base.EfunHttpInterfaceEnum;
import com.talnora.google.base.EfunHttpOperationEnum;
import com.talnora.google.groupswitch.EfunGroupswitchEntity;
import com.talnora.google.groupswitch.EfunGroupswitchImpl;
import com.talnora.google.guildpush.EfunGuildImpl;
import com.talnora.google.http.EfunFirebaseHttp;
import com.talnora.google.http.FirebaseHttpEntity;
import com.talnora.google.utils.EfunReferenceObjectException;

/**
 * 语言切换接口实现类
 * 目前的情况是实现登陆后上报语言切换
 */
public class EfunLanguageImpl extends EfunFirebaseTemplate {
    @Override
    public void loginIn(Context activity, EfunFirebaseBean bean) {

    }

    /**
     * 语言切换
     *
     * @param activity activity
     * @param bean     对象
     */
    @Override
    public void changeLanguage(Context activity, EfunFirebaseBean bean) {
        // Any other bean type, including null, throws EfunReferenceObjectException, because the
        // cast below needs the language entity.
        if (!(bean instanceof EfunLanguageEntity)) {
            throw new EfunReferenceObjectException(EfunLanguageEntity.class, bean);
        }
        EfunLanguageEntity groupswitchEntity = (EfunLanguageEntity) bean;

        Log.i("efun", "修改开关语言");

        // With no token the method returns silently, and the entity's callback is never invoked.
        if (hasToken(activity)) { //已经登陆
            //开关中添加语言选项
            EfunGroupswitchImpl impl = new EfunGroupswitchImpl();
            // The group-switch module gets an empty entity, so the language code is not passed to
            // it from here.
            EfunGroupswitchEntity entity = new EfunGroupswitchEntity.Builder().build();
            impl.changeLanguage(activity, entity);

            //更改公会语言


            Log.i("efun", "修改公会语言");
            EfunGuildImpl guildImpl = new EfunGuildImpl();
            // The guild module receives a null bean.
            guildImpl.changeLanguage(activity, null);

            //上报用户语言
            if (groupswitchEntity.getUserId() != null && !"".equals(groupswitchEntity.getUserId())) {
                Log.i("efun", "上报服务端");

                FirebaseHttpEntity.Builder buidler = new FirebaseHttpEntity.Builder(activity, groupswitchEntity.getUserId())
                        .setCallback(groupswitchEntity.getCallback()) //回调函数
                        .setLanguage(groupswitchEntity.getLanguage()) //切换的内容
                        .setOperationType(EfunHttpOperationEnum.LANGUAGE_CHANGE) //接口类型
                        .setUserId(groupswitchEntity.getUserId()); //用户id
                EfunFirebaseHttp http = new EfunFirebaseHttp();
                // The endpoint comes from the template's getRequestUrl, using the REPORT_LANGUAGE
                // value; the LANGUAGE_CHANGE operation type was set on the entity above.
                http.requestHttp(activity, getRequestUrl(activity, EfunHttpInterfaceEnum.REPORT_LANGUAGE.getValue()), buidler.build());
            }
        }
    }

    @Override
    public void loginOut(Context activity, EfunFirebaseBean bean) {

    }
}
