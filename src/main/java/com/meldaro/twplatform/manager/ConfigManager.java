/*
 * Downloads two JSON arrays, switch settings for a game code and country calling codes, and keeps
 * them for later parsing. init starts two background GET requests through getJsonFromUrl, and each
 * non-empty response is written as raw text to shared preferences under its own key, so a failed
 * download leaves the previously saved text in place. getAreaCodes and getSwitchConfigs parse that
 * text into static lists the first time they find their list empty, then return the same list
 * afterwards. Results arrive later on the main thread, so a getter called before init finishes may
 * find nothing stored and will retry on its next call; once filled, a list is not reloaded while
 * the process lives.
 */
package com.meldaro.twplatform.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.meldaro.twplatform.http.DomainHelper;
import com.meldaro.twplatform.manager.bean.AreaCode;
import com.meldaro.twplatform.manager.bean.SwitchConfig;
import com.meldaro.twplatform.util.GsonUtil;
import com.meldaro.twplatform.util.LogUtil;
import com.meldaro.twplatform.util.SPUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 配置管理器
 */
public class ConfigManager {

    private static final String LOG_TAG = "ConfigManager";

    /**
     * Shared-preference keys for the raw JSON text; init writes under these keys and the getters
     * read from them.
     */
    private static final String SWITCHCONFIG = "SwitchConfig";
    private static final String AREACODES = "AreaCodes";

    /**
     * In-memory cache that is null until the first getAreaCodes call, then the single list
     * returned to every caller.
     */
    private static ArrayList<AreaCode> areaCodes;  //国家区号set

    private static ArrayList<SwitchConfig> switchConfigs;  //开关配置set

    /**
     * The two requests run independently and may finish in either order; each callback holds the
     * Context until its response arrives.
     */
    public static void init(final Context context, String gameCode) {
        String url = DomainHelper.getPlatformConfigUrl(context, gameCode);
        getJsonFromUrl(url, new Callback() {
            @Override
            public void result(String result) {
                if (!TextUtils.isEmpty(result)) {
                    SPUtil.saveSting(context, SWITCHCONFIG, result);
                }
            }
        });
        url = DomainHelper.getPlatformAreacodesUrl(context);
        getJsonFromUrl(url, new Callback() {
            @Override
            public void result(String result) {
                if (!TextUtils.isEmpty(result)) {
                    SPUtil.saveSting(context, AREACODES, result);
                }
            }
        });
    }

    public static ArrayList<AreaCode> getAreaCodes(Context context) {
        if (areaCodes == null) {
            areaCodes = new ArrayList<AreaCode>();
        }
        // Parsing happens only while the list is empty; if the stored text is missing or an empty
        // array, nothing is cached and the next call tries again.
        if (!areaCodes.isEmpty()) {
        } else {
            String jsons = SPUtil.getSting(context, AREACODES);
            if (TextUtils.isEmpty(jsons)) {

            } else {
                try {
                    JSONArray jsonArray = new JSONArray(jsons);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getString yields each element's JSON text, which Gson maps to one
                            // AreaCode.
                            AreaCode areaCode = GsonUtil.getGson().fromJson(jsonArray.getString(i), AreaCode.class);
                            areaCodes.add(areaCode);
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return areaCodes;
    }

    /**
     * Same lazy load as getAreaCodes, applied to the switch settings saved by the first request in
     * init.
     */
    public static ArrayList<SwitchConfig> getSwitchConfigs(Context context) {
        if (switchConfigs == null) {
            switchConfigs = new ArrayList<SwitchConfig>();
        }
        if (!switchConfigs.isEmpty()) {
        } else {
            String jsons = SPUtil.getSting(context, SWITCHCONFIG);
            if (TextUtils.isEmpty(jsons)) {

            } else {
                try {
                    JSONArray jsonArray = new JSONArray(jsons);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SwitchConfig switchConfig = GsonUtil.getGson().fromJson(jsonArray.getString(i), SwitchConfig.class);
                            switchConfigs.add(switchConfig);
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return switchConfigs;
    }

    @SuppressLint("StaticFieldLeak")
    private static void getJsonFromUrl(final String url, final Callback callback) {
        // doInBackground runs on a worker thread and onPostExecute on the main thread, so the
        // callback and its preference write happen on the main thread.
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... strings) {
                HttpURLConnection conn = null;
                StringBuilder response = new StringBuilder();
                try {
                    LogUtil.d(LOG_TAG, "url ===> " + url);
                    URL realUrl = new URL(url);
                    conn = (HttpURLConnection) realUrl.openConnection();
                    conn.setDoOutput(false);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                    // Sends the GET; only HTTP 200 has its body read, and readLine drops line
                    // breaks, so a multi-line body arrives joined into one line.
                    int code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            response.append(line);
                        }
                        reader.close();
                    } else {
                        LogUtil.e("Post failed with error code " + code);
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                    e.printStackTrace();
                } finally {
                    if (conn != null)
                        conn.disconnect();
                }
                // Never null: any error or non-200 status yields an empty string, which the init
                // callbacks treat as nothing to save.
                return response.toString();
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                LogUtil.d(LOG_TAG, "response ===> " + result);
                if (callback != null)
                    callback.result(result);
            }
        }.execute();
    }

    /**
     * Receives the response text, which is never null but may be empty.
     */
    interface Callback {
        void result(String result);
    }

}
