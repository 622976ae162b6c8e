package com.talnora.interfaces.feature.login;

import android.app.Activity;

import com.talnora.interfaces.common.ILifeCircle;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunSocialEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;

/**
 * Contract that each market login class implements. EfunLogin calls it after choosing the class by
 * market code, and lifecycle calls such as onCreate, onResume and onActivityResult come from
 * ILifeCircle.
 */
public interface IEfunLogin extends ILifeCircle {
    /**
     * 登录
     */
    public void login(Activity activity, EfunLoginEntity entity);

    /**
     * logout takes its own entity type, and that type also selects the matching EfunLoginFactory
     * create overload.
     */
    public void logout(Activity activity, EfunLogoutEntity entity);

    /**
     * Reached through the factory overload without an entity, yet it still receives an
     * EfunLoginEntity from the caller.
     */
    public void restartGame(Activity activity,EfunLoginEntity entity);

    public void systemSetting(Activity activity,EfunSettingEntity efunSettingEntity);
    /**
     * @Title: generateThirdAlias 
     * @Description: 创建第三方平台别名
     * @param activity
     * @return void
     */
    public void generateThirdAlias(Activity activity);
    
    /**
     * @Title: unBindAccount 
     * @Description: 解绑星项帐号与第三方平台帐号
     * @param activity
     * @param entity 第三方需求的参数
     * @return void
     */
    public void unBindAccount(Activity activity,EfunUnbindAccountEntity entity);
    
    /**
     * 
     * @Title: efunMemberCenter 
     * @Description: 会员中心
     * @param activity
     * @return void
     */
    public void efunMemberCenter(Activity activity,EfunMemberCenterEntity entity);
    
    /**
     * 
     * @Title: efunCommunity 
     * @Description: 社区
     * @param activity
     * @return void
     */
    public void efunCommunity(Activity activity,EfunSocialEntity entity);
    
    /**
     * 
     * @Title: efunMessageReadState 
     * @Description: efun消息中心已读状态监听
     * @param activity
     * @param memberCenterListener
     * @return void
     */
    public void efunMessageReadState(Activity activity, MemberCenterListener memberCenterListener);

    /**
     * Like systemSetting and restartGame, EfunLogin calls this on an implementation created
     * without an entity.
     */
    void bindPhone(Activity activity, EfunBindEntity entity);
}
