/*
 * Sends the login-init and role-report requests and uses their JSON replies to update push state.
 * createLoginBean and createLoginRoleBean build entities whose success callbacks parse the reply.
 * initLogin and initGuild turn those entities into FirebaseHttpEntity requests sent by
 * EfunFirebaseHttp. The login reply sets the notice switch and subscribes returned topics. It then
 * registers the user's token unless the server already lists it. The role reply logs the guild in
 * or out.
 */
package com.talnora.google.init;

import android.content.Context;
import android.util.Log;

import com.talnora.google.EfunFirebaseInstanceIDService;
import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseCallback;
import com.talnora.google.base.EfunFirebaseLanguageTools;
import com.talnora.google.base.EfunFirebaseTemplate;
import com.talnora.google.base.EfunHttpInterfaceEnum;
import com.talnora.google.base.EfunHttpOperationEnum;
import com.talnora.google.grouppush.EfunGroupEntity;
import com.talnora.google.grouppush.EfunGroupImpl;
import com.talnora.google.groupswitch.EfunGroupswitchEntity;
import com.talnora.google.groupswitch.EfunGroupswitchImpl;
import com.talnora.google.guildpush.EfunGuildEntity;
import com.talnora.google.guildpush.EfunGuildImpl;
import com.talnora.google.http.EfunFirebaseHttp;
import com.talnora.google.http.FirebaseHttpEntity;
import com.talnora.google.userpush.EfunUserpushEntity;
import com.talnora.google.userpush.EfunUserpushImpl;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *	初始化SDK的属性和组类型
 */
public class EfunInitImpl extends EfunFirebaseTemplate{
	/**
	 * 请求初始化接口
	 * @param context
	 * @param entity
	 */
	public void initLogin(Context context,EfunLoginInitEntity entity){
		// The language comes from EfunFirebaseLanguageTools, not entity.getLanguage(); only the
		// user id and callback are taken from the entity.
		final FirebaseHttpEntity httpBean = new FirebaseHttpEntity.Builder(context,entity.getUserId())
		.setLanguage(EfunFirebaseLanguageTools.efunLagFirebaseLanguage(context))
		.setOperationType(EfunHttpOperationEnum.LOGIN_INIT)
		.setCallback(entity.getCallback()).build();
		EfunFirebaseHttp http =new EfunFirebaseHttp();
		http.requestHttp(context, getRequestUrl(context, EfunHttpInterfaceEnum.REQUEST_INIT.getValue()), httpBean);
	}
	
	/**
	 * 上报角色接口
	 * @param context
	 * @param entity
	 */
	public void initGuild(Context context,EfunGuildInitEntity entity){
		// Same flow as initLogin, adding the role id and server code from the entity.
		final FirebaseHttpEntity httpBean = new FirebaseHttpEntity.Builder(context,entity.getUserId())
		.setLanguage(EfunFirebaseLanguageTools.efunLagFirebaseLanguage(context))
		.setOperationType(EfunHttpOperationEnum.GUILD_INIT)
		.setRoleId(entity.getRoleId())
		.setServerCode(entity.getServerCode())
		.setCallback(entity.getCallback()).build();
		EfunFirebaseHttp http =new EfunFirebaseHttp();
		http.requestHttp(context, getRequestUrl(context, EfunHttpInterfaceEnum.REPORT_GUILD.getValue()), httpBean);
	}
	
	/**
	 * 创建初始化登录使用的实体
	 * @param context
	 * @param userId
	 * @param store
	 */
	public EfunLoginInitEntity createLoginBean(final Context context,final String userId,final String store){
		
		// Only success does any work; the other callback methods are empty, so a failed request
		// causes no action here.
		final EfunLoginInitEntity entity = new EfunLoginInitEntity.Builder()
		.setUserId(userId)
		.setLanguage(EfunFirebaseLanguageTools.efunLagFirebaseLanguage(context))
		.setCallback(new EfunFirebaseCallback(){
			@Override
			public void beforeRequest() {}
			@Override
			public void requestSuccess() {}
			@Override
			public void requestError(String urlStr, String result) {}
			@Override
			public void success(String result) {
				super.success(result);
				// context, userId and store are captured from this call, so the reply is applied
				// to the user who made the request.
				readLoginResult(context,result,userId,store);
			}
		}).build();
		return entity;
	}
	
	/**
	 * 上报角色使用
	 * @param context
	 * @param userId
	 * @param serverCode
	 * @param roleId
	 * @return
	 */
	public EfunGuildInitEntity createLoginRoleBean(final Context context,final String userId,final String serverCode,final String roleId){
		final EfunGuildInitEntity entity = new EfunGuildInitEntity.Builder()
		.setUserId(userId)
		.setRoleId(roleId)
		.setServerCode(serverCode)
		.setLanguage(EfunFirebaseLanguageTools.efunLagFirebaseLanguage(context))
		.setCallback(new EfunFirebaseCallback(){
			@Override
			public void beforeRequest() {}
			@Override
			public void requestSuccess() {}
			@Override
			public void requestError(String urlStr, String result) {}
			@Override
			public void success(String result) {
				super.success(result);
				// The guild builder starts with the same server, role and user, and
				// readLoginRoleResult adds the guild id and state.
				final EfunGuildEntity.Builder builder = new EfunGuildEntity.Builder();
				builder.setServerCode(serverCode).setRoleId(roleId).setUserId(userId);
				readLoginRoleResult(context,result,builder);
			}
		}).build();
		return entity;
	}
	
	/**
	 * 解析登录返回值
	 * @param context
	 * @param result
	 * @param userId
	 * @param store
	 */
	private void readLoginResult(Context context,String result,String userId,String store){
		String localToken = EfunFirebaseInstanceIDService.getToken_2(context);
		try {
			JSONObject json = new JSONObject(result);
			JSONArray tokens = null;
			// tokens is read from the top level before json is replaced by its data object.
			if(json.has("tokens")){
				tokens = json.getJSONArray("tokens");
			}
			// A missing data key throws JSONException into the catch, so no switch, topic or token
			// step runs.
			json = json.getJSONObject("data");
			EfunGroupswitchImpl groupSwitch = new EfunGroupswitchImpl();
			// Without a notice key the switch defaults to on, and setNoticeState is called with
			// true instead of loginIn.
			boolean switchOpen = true;
			boolean hasNoitce = false;
			if(json.has("notice")){
				switchOpen = json.getBoolean("notice");
				hasNoitce = true;
			}
			EfunGroupswitchEntity switchBean = new EfunGroupswitchEntity.Builder()
			.setSwitchOnOrOff(switchOpen)
			.setChannelStore(store)
			.setUserId(userId)
			.build();
			if(hasNoitce){
				groupSwitch.loginIn(context, switchBean);
			}else{
				groupSwitch.setNoticeState(context, switchBean, true);
			}
			String topice = null;
			if(json.has("topices")){
				JSONArray arrays = json.getJSONArray("topices");
				final EfunGroupEntity.Builder groupBuilder = new EfunGroupEntity.Builder();
				// Each non-empty entry is added to one builder; for example ["a","","b"] adds a
				// and b.
				for(int i=0;i<arrays.length();i++){
					Object obj = arrays.get(i);
					topice = obj.toString();
					if(topice!=null&&!"".equals(topice)){
						groupBuilder.setTopice(topice.toString());
					}
				}
				// Group login runs only when the built entity reports a topic.
				if(groupBuilder.build().hasNextTopic()){
					EfunGroupImpl group = new EfunGroupImpl();
					group.loginIn(context, groupBuilder.build());
				}
			}
			// If the local token appears in tokens the method returns before loginToken; an absent
			// or empty list always leads to loginToken. For example, with tokens ["x","t1"] and
			// local token t1 it returns at index 1.
			if(tokens!=null&&tokens.length()>0){
				for(int i=0;i<tokens.length();i++){
					String value = tokens.getString(i);
					if(localToken.equals(value)){
						return ;
					}
				}
			}
			loginToken(context,userId);
		} catch (Exception e) {
			Log.e("efun", e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * 解析上报角色的返回值
	 * @param context
	 * @param result
	 * @param builder
	 */
	private void readLoginRoleResult(Context context,String result,EfunGuildEntity.Builder builder){
		try {
			EfunGuildImpl guild = new EfunGuildImpl();
			JSONObject json = new JSONObject(result);
			json = json.getJSONObject("data");
			// A missing or empty guildId logs the guild out with a null entity.
			if(!json.has("guildId")){
//				正常处理返回值，退出角色
				guild.loginOut(context, null);
			}else{
				String guild_id = json.getString("guildId");
				if(guild_id==null||"".equals(guild_id)){
					guild.loginOut(context, null);
				}else{
					// guildState is required once a guildId is present; if it is missing,
					// getBoolean throws into the catch and no guild login happens.
					boolean guildState = json.getBoolean("guildState");
					EfunGuildEntity guildBean = builder.setGuildState(guildState).setGuildId(guild_id).build();
					EfunGuildImpl g = new EfunGuildImpl();
					g.loginIn(context, guildBean);
				}
			}
			
		} catch (Exception e) {
			Log.e("efun", e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * 登录成功之后，更新token
	 */
	private void loginToken(Context context,String userId){
		// Registers the current user for user push through EfunUserpushImpl, with only the user id
		// set.
		EfunUserpushEntity.Builder push = new EfunUserpushEntity.Builder();
		push.setUserId(userId).build();
		EfunUserpushImpl user = new EfunUserpushImpl();
		user.loginIn(context, push.build());
	}
	
	
	/**
	 * The template's hooks have no body here; this class works through initLogin and initGuild.
	 */
	@Override
	public void loginIn(Context context, EfunFirebaseBean entity) {
		
	}
	@Override
	public void changeLanguage(Context context, EfunFirebaseBean entity) {
		
	}
	@Override
	public void loginOut(Context context, EfunFirebaseBean entity) {
		
	}
}
