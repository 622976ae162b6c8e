/*
 * Registers and removes the link between this device's push token and a user on a server. loginIn
 * caches the user id locally and sends a DEVICE_JION request. loginOut reads the cached id back,
 * sends a DEVICE_REMOVE request with the current token and then clears the cache, so it acts only
 * after a loginIn that found a token. getUserMessage builds an entity with the current token, time
 * zone and language.
 */
package com.talnora.google.userpush;

import android.content.Context;

import com.talnora.google.EfunFirebaseInstanceIDService;
import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseTemplate;
import com.talnora.google.base.EfunHttpInterfaceEnum;
import com.talnora.google.base.EfunHttpOperationEnum;
import com.talnora.google.base.EfunSharespaceValueEnum;
import com.talnora.google.http.EfunFirebaseHttp;
import com.talnora.google.http.FirebaseHttpEntity;
import com.talnora.google.utils.EfunReferenceObjectException;

import java.util.TimeZone;

/**
 * 用户Token上传实现
 */
public class EfunUserpushImpl extends EfunFirebaseTemplate{
	//存贮用户信息的本地数据库名字
	private final String DB_NAME = "Efun_firebase_user";
	//用户Id对应的key
	private final String EFUN_USERID = "Efun_firebase_userId";



	@Override
	public void loginIn(Context activity,EfunFirebaseBean bean) {
		// Passing any other bean subclass is a caller error and fails with an unchecked exception
		// that names both classes.
		if(!(bean instanceof EfunUserpushEntity)){
			throw new EfunReferenceObjectException(EfunUserpushEntity.class,bean);
		}
		EfunUserpushEntity userpushEntity = ((EfunUserpushEntity)bean);
		//没有userId时不上传
		if(userpushEntity.getUserId() == null || "".equals(userpushEntity.getUserId())){
			return;
		}
		//获取当前的token
		String token = EfunFirebaseInstanceIDService.getToken_2(activity);
		//能够获取当前自己的token
		if(token != null && !"".equals(token)){
			//记录用户的信息
			saveLocalCache(activity,DB_NAME, EFUN_USERID,userpushEntity.getUserId());
			//开始构件FirebaseHttpEntity
			FirebaseHttpEntity httpBean = new FirebaseHttpEntity.Builder(activity,userpushEntity.getUserId())
			.setOperationType(EfunHttpOperationEnum.DEVICE_JION)
			.setToken(token)
			.setTimestamp(userpushEntity.getTimestamp())
			.setLanguage(getLocalLanguage(activity))
			.build();
			//发送网络请求
			EfunFirebaseHttp http = new EfunFirebaseHttp();
			// The token sent here is fetched fresh rather than taken from the entity. Only the
			// user id and timestamp come from the bean, and the id is cached only when a token was
			// found.
			http.requestHttp(activity,getRequestUrl(activity,EfunHttpInterfaceEnum.REPORT_TOKEN.getValue()), httpBean); 
		}
	}

	@Override
	public void changeLanguage(Context activity,EfunFirebaseBean bean) {
	}

	@Override
	public void loginOut(Context activity,EfunFirebaseBean bean) {
		//先获取用户的userId
		String userId = getLocalCacheByKey(activity,DB_NAME, EFUN_USERID);
		// A null id, or one equal to the TYPE_DEFAULT value, is treated as no logged-in user, so
		// nothing is sent and the cache is not cleared.
		if(userId != null && !EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(userId)){
			//获取当前的token
			String token = EfunFirebaseInstanceIDService.getToken_2(activity);
			//能够获取当前自己的token
			if(token != null && !"".equals(token)){
				//开始构件FirebaseHttpEntity,登出需要用到Account，操作类型，Token，语言
				FirebaseHttpEntity httpBean = new FirebaseHttpEntity.Builder(activity,userId)
				.setOperationType(EfunHttpOperationEnum.DEVICE_REMOVE)
				.setToken(token)
				.setLanguage(getLocalLanguage(activity))
				.build();
				//发送网络请求
				EfunFirebaseHttp http = new EfunFirebaseHttp();
				http.requestHttp(activity,getRequestUrl(activity,EfunHttpInterfaceEnum.REPORT_TOKEN.getValue()), httpBean);
			}
			// Clears the cache even when no token could be read, so a later loginOut sends nothing
			// for this user.
			removeLocalCache(activity,DB_NAME);
		}
	}

	/**
	 * 组装Tonken上传参数，如果当前Token为默认值，则返回null
	 */
	public EfunUserpushEntity getUserMessage(Context context,String userId){
		EfunUserpushEntity entity = null;
		//获取当前的token
		String token = EfunFirebaseInstanceIDService.getToken_2(context);
		// Only the default marker is excluded. A null token fails equals, so it still produces an
		// entity, with a null token.
		if(!EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(token)){
			//获取TimeZone
			TimeZone tz = TimeZone.getDefault();
			// Passing false asks for the standard-time name even during daylight saving, and SHORT
			// gives the abbreviated form.
			String strTz = tz.getDisplayName(false, TimeZone.SHORT);
			// The timestamp and callback are left null here.
			entity = new EfunUserpushEntity.Builder()
			.setUserId(userId)
			.setToken(token)
			.setGmtTime(strTz)
			.setLanguage(getLocalLanguage(context))
			.build();
		}
		return entity;
	}



}
