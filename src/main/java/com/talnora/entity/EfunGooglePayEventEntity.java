/*
 * Builds a Google Pay log event that carries a user id, a sign and an EfunPayLogEntity payload
 * under one fixed event name. The nested Builder fills the payload through chained setters, and
 * build() hands the builder's fields to the superclass constructor.
 */
package com.talnora.entity;

import android.content.Context;

import com.talnora.ads.bean.EfunEventEntity;
import com.talnora.core.res.EfunResConfiguration;

import java.util.HashMap;

public class EfunGooglePayEventEntity extends EfunEventEntity<EfunPayLogEntity> {
	
	private static final String EFUN_GOOGLE_PAY_EVENT_NAME = "EfunGooglePayEvents";

	public EfunGooglePayEventEntity(Builder builder) {
		// The event name is fixed for every instance, and the fourth superclass argument is passed
		// as null.
		super(builder.userId, builder.sign, EFUN_GOOGLE_PAY_EVENT_NAME, null, builder.data);
	}
	
	public static class Builder {
		private String userId;
		private String sign;
		private final EfunPayLogEntity data = new EfunPayLogEntity();
		public Builder(String userId, String sign, String description, String status){
			this.userId = userId;
			this.sign = sign;
			data.setDescription(description);
			data.setStatus(status);
		}
		
		/**
		 * This overload reads the user id from the current configuration for the given context and
		 * the sign from the stored login sign, then delegates to the explicit constructor.
		 */
		public Builder(Context cxt, String description, String status){
			this(EfunResConfiguration.getCurrentEfunUserId(cxt), EfunResConfiguration.getLoginSign(), description, status);
		}
		
		public Builder setProductId(String productId){
			data.setProductId(productId);
			return this;
		}
		
		public Builder setRoleId(String roleId){
			data.setRoleId(roleId);
			return this;
		}
		
		public Builder setRoleName(String roleName){
			data.setRoleName(roleName);
			return this;
		}
		
		public Builder setServerCode(String serverCode){
			data.setServerCode(serverCode);
			return this;
		}
		
		public Builder setOrderId(String orderId){
			data.setOrderId(orderId);
			return this;
		}
		
		/**
		 * The remark map is created on the first addRemark call. A repeated key replaces the
		 * earlier value, because the map is a HashMap.
		 */
		public Builder addRemark(String key, String value){
			if(data.getRemark() == null){
				data.setRemark(new HashMap<String, String>());
			}
			data.getRemark().put(key, value);
			return this;
		}
		
		public EfunGooglePayEventEntity build(){
			return new EfunGooglePayEventEntity(this);
		}
	}
}
