/*
 * Names the Firebase server endpoints. ADDRESS holds a string resource name that resolves to the
 * base domain. The other constants hold path names, read through getValue and appended to that
 * base.
 */
package com.talnora.google.base;

import android.content.Context;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * 这是接口地址后期维护的枚举
 *
 */
public enum EfunHttpInterfaceEnum {
    ADDRESS("efunFirebaseUrl", "firebase网络请求的域名地址"),
    REPORT_TOPIC("topiceSwitch.shtml", "上报通知开关和普通订阅接口"),
    REPORT_GUILD("userGuild.shtml", "上报/获取公会信息接口"),
    REPORT_LANGUAGE("updateLanguage.shtml", "上报语言接口"),
    REPORT_TOKEN("userIdToken.shtml", "上报用户TOKEN接口"),
    REQUEST_INIT("retrieveTopicMessgae.shtml", "初始化请求接口"),
    ;


    private String address;
    private String name;

    EfunHttpInterfaceEnum(String address, String name) {
        this.address = address;
        this.name = name;
    }

    public String getAddress(Context context) {
        String address= EfunResourceUtil.findStringByName(context, this.address);
        // Adds a trailing slash so paths can be appended directly; a resource value of host
        // becomes host/.
        if(!address.endsWith("/")){
            address=address+"/";
        }
        return address;
    }

    public String getValue() {
        return this.address;
    }

}
