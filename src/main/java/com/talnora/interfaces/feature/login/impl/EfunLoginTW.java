/*
 * Connects another build's login feature to EfunTwuiEntrance for login, logout and the account
 * manager. Logout and member-center logout both fire the role-end tracking event before they
 * notify the game. Phone binding either opens PlatformManager's personal page, when the
 * integrate_platform resource is Y, or asks EfunCheckBindPhone for the state and maps it to BOUND
 * or UNBOUND. The member center gets separate listeners that report TYPE_LOGOUT or TYPE_CANCEL.
 * Settings, restart, alias, unbind, community and read state do nothing here.
 */
package com.talnora.interfaces.feature.login.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.login.IEfunLogin;
import com.talnora.interfaces.feature.track.util.EfunEventMgr;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.os.sdk.phone.EfunCheckBindPhone;
import com.talnora.os.sdk.phone.OnEfunBindPhoneStateCallback;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.callback.EfunMemberCenterCallback;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunSocialEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;
import com.talnora.tc.entrance.EfunTwuiEntrance;
import com.meldaro.twplatform.entrance.PlatformManager;
import com.meldaro.twplatform.entrance.impl.OnEfunPageCloseCallBack;

public class EfunLoginTW extends EfunBaseProduct implements IEfunLogin {

	@Override
	public void systemSetting(Activity activity, EfunSettingEntity entity) {

	}

	@Override
	public void restartGame(Activity activity, EfunLoginEntity entity) {

	}

	@Override
	public void login(Activity activity, EfunLoginEntity entity) {
		// entity must not be null; its login callback receives the result.
		EfunTwuiEntrance.login(activity, entity.getEfunLoginCallback());
	}

	@Override
	public void logout(final Activity activity, final EfunLogoutEntity entity) {
		EfunTwuiEntrance.logout(activity, new EfunLogoutListener() {

			@Override
			public void afterLogout() {
				// Fires the role-end event before the game's callback, and tolerates a null entity
				// or a null callback.
				EfunEventMgr.roleEvent(activity, false);
				if (entity != null && entity.getEfunLogoutCallBack() != null) {
					entity.getEfunLogoutCallBack().afterLogout();
				}
			}
		});
	}
	
	@Override
    public void bindPhone(Activity activity, EfunBindEntity entity) {
	    // One callback serves both branches; a null one is only logged, the flow goes on and its
	    // results are dropped.
	    final EfunBindCallback callback = entity.getEfunBindCallback();
	    if (entity.getBindingType() == EfunBindEntity.EfunBindingType.BIND_PHONE) {
	        if(callback == null) {
                EfunLogUtil.logE("efun", "绑定手机功能传入的EfunBindCallbackk参数为空!!!");
            }
            // The resource value is upper-cased, so "y" also passes; the lookup must not return
            // null. When the flag is anything else, BIND_PHONE does nothing and the callback is
            // never called.
            if("Y".equals(EfunResourceUtil.findStringByName(activity, "integrate_platform").toUpperCase())){
                PlatformManager.getInstance().startPersionPage(activity, new OnEfunPageCloseCallBack() {
                    
                    @Override
                    public void callBack() {
                        if(callback != null) {
                            // Closing the page is reported as VIEW_CLOSED with an empty message,
                            // whether or not a phone was bound.
                            callback.onBindResult(EfunBindCallback.VIEW_CLOSED, "");
                        }
                    }
                });
            }
        } else if (entity.getBindingType() == EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE) {
            if(callback == null) {
                EfunLogUtil.logE("efun", "绑定手机功能传入的EfunBindCallbackk参数为空!!!");
            }
            EfunCheckBindPhone.checkBainPhone(activity, entity.getUserId(), new OnEfunBindPhoneStateCallback() {
                
                @Override
                public void stateCallback(String stateCode) {
                    // Only the exact code "ALRESDY_BIND" means bound; any other value, null
                    // included, is reported as UNBOUND.
                    if("ALRESDY_BIND".equals(stateCode)) {
                        if(callback != null) {
                            callback.onBindResult(EfunBindCallback.BOUND, "");
                        }
                    } else {
                        if(callback != null) {
                            callback.onBindResult(EfunBindCallback.UNBOUND, "");
                        }
                    }
                }
            });
        }
    }
	
	@Override
	public void onActivityResult(Activity act, int requestCode, int resultCode,
			Intent data) {
		// Adds nothing beyond the base class handling.
		super.onActivityResult(act, requestCode, resultCode, data);
	}
	
	@Override
	public void generateThirdAlias(Activity activity) {
		
	}

	@Override
	public void unBindAccount(Activity activity,
			EfunUnbindAccountEntity entity) {
		
	}
	
	@Override
    public void efunMemberCenter(final Activity activity,final EfunMemberCenterEntity entity) {
	    
        // Shared by both listeners below; may be null, in which case neither reports.
        final EfunMemberCenterCallback memberCenterCallback = entity.getMemberCenterCallback();
        EfunLogoutListener logoutCallback = new EfunLogoutListener() {
            @Override
            public void afterLogout() {
                EfunEventMgr.roleEvent(activity, false);
                if(memberCenterCallback != null) {
                    memberCenterCallback.onProcessFinished(EfunMemberCenterCallback.TYPE_LOGOUT, null);
                }
            }
        };
        
        // The cancel case reuses the logout listener type, but it sends TYPE_CANCEL and fires no
        // tracking event.
        EfunLogoutListener logoutCancelCallback = new EfunLogoutListener() {
            @Override
            public void afterLogout() {
                if(memberCenterCallback != null) {
                    memberCenterCallback.onProcessFinished(EfunMemberCenterCallback.TYPE_CANCEL, null);
                }
            }
        };
        // The account manager decides which of the two listeners runs.
        EfunTwuiEntrance.startAccountManager(activity, logoutCallback, logoutCancelCallback);
    }
	
	@Override
    public void efunCommunity(final Activity activity, final EfunSocialEntity entity) {
        
    }
	
	@Override
    public void efunMessageReadState(final Activity activity, final MemberCenterListener listener) {
        
    }
}
