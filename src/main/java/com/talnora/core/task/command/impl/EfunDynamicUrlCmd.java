/*
 * Fetches a small version file and compares it with the stored version. It downloads the URL
 * inventory when the versions differ or no inventory is stored. The inventory is kept only if it
 * parses as a JSON object or array, and both the inventory and the version are then stored in
 * Efun.db under the caller's keys. Each download tries the preferred URL first and falls back to
 * the spare URL when the preferred one is blank or returns empty content. After execute,
 * getResponse holds the inventory text, downloaded or stored, and getResult holds its UrlBean
 * parse, which is null when the text is missing or unparsable.
 */
package com.talnora.core.task.command.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnora.core.beans.UrlBean;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.http.HttpRequest;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLogUtil;

/**
 * 下载动态域名清单: 版本号与保存的不同 (或没有保存的清单) 时重新下载并保存, 否则使用保存的清单
 */
public class EfunDynamicUrlCmd extends EfunCommand {

    private final Context context;
    private final String versionUrl;
    private final String versionSpareUrl;
    private final String inventoryUrl;
    private final String inventorySpareUrl;
    private final String inventoryKey;
    private final String versionKey;

    private String response;
    private UrlBean result;

    public EfunDynamicUrlCmd(Context context, String versionUrl, String versionSpareUrl, String inventoryUrl,
                             String inventorySpareUrl, String inventoryKey, String versionKey) {
        super();
        // The context is used later on the worker thread inside execute, so only the
        // application-level one is held when it exists.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.versionUrl = versionUrl;
        this.versionSpareUrl = versionSpareUrl;
        this.inventoryUrl = inventoryUrl;
        this.inventorySpareUrl = inventorySpareUrl;
        this.inventoryKey = inventoryKey;
        this.versionKey = versionKey;
    }

    @Override
    public void execute() throws Exception {
        String version = fetch(versionUrl, versionSpareUrl);
        // A failed version fetch becomes "", which forces the inventory download below.
        version = version == null ? "" : version.trim();
        response = EfunDatabase.getSimpleString(context, "Efun.db", inventoryKey);
        // Example: a stored version "3", a fetched "3" and a stored inventory skip the download,
        // while a fetched "4", a fetched "", or no stored inventory trigger it.
        if (version.length() == 0 || !version.equals(EfunDatabase.getSimpleString(context, "Efun.db", versionKey))
                || TextUtils.isEmpty(response)) {
            String inventory = EfunJSONUtil.efunTransformToJSONStr(fetch(inventoryUrl, inventorySpareUrl));
            // When the download fails or is not JSON, response stays as the stored inventory and
            // the stored version is left unchanged, so the old list stays in use.
            if (inventory != null) {
                response = inventory;
                EfunDatabase.saveSimpleInfo(context, "Efun.db", inventoryKey, inventory);
                // The version is saved only after the inventory was accepted; a blank fetched
                // version is saved as "".
                EfunDatabase.saveSimpleInfo(context, "Efun.db", versionKey, version);
            }
        }
        result = parse(response);
    }

    private static String fetch(String preferredUrl, String spareUrl) {
        String content = TextUtils.isEmpty(preferredUrl) ? null : HttpRequest.get(preferredUrl);
        if (TextUtils.isEmpty(content) && !TextUtils.isEmpty(spareUrl)) {
            content = HttpRequest.get(spareUrl);
        }
        return content;
    }

    /**
     * Public so EfunDynamicUrl can parse the stored inventory without running the command; Gson
     * failures are logged and yield null.
     */
    public static UrlBean parse(String inventory) {
        if (TextUtils.isEmpty(inventory)) {
            return null;
        }
        try {
            return new Gson().fromJson(inventory, UrlBean.class);
        } catch (Exception e) {
            EfunLogUtil.logE("动态域名清单解析失败", e);
            return null;
        }
    }

    @Override
    public String getResponse() {
        return response;
    }

    public UrlBean getResult() {
        return result;
    }
}
