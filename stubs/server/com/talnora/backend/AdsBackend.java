/*
 * Stand-in for the event-log and ads servers: event-log sessions per device (create, refresh) and the
 * events uploaded with them, the ads install report (S2S or partner), the market's role-event upload and
 * the role synchronised for the special servers.
 * Only this game's code is accepted; what was received is kept for the tests.
 */
package com.talnora.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AdsBackend {

    /** Lifetime of an event-log session, ms. */
    public static final long SESSION_EXPIRED = 30 * 60 * 1000L;

    /** Events uploaded, oldest first. */
    public static final List<JSONObject> EVENTS = new CopyOnWriteArrayList<JSONObject>();
    /** Installs reported: "<advertiser>/<partner>" per device id. */
    public static final Map<String, String> INSTALLS = new ConcurrentHashMap<String, String>();
    /** Role events uploaded for the market, as "parentEvent/childEvent". */
    public static final List<String> MARKET_EVENTS = new CopyOnWriteArrayList<String>();

    /** Roles synchronised for the special servers, as "userid/serverCode". */
    public static final List<String> SYNCHRONIZED_ROLES = new CopyOnWriteArrayList<String>();

    /** Session id per device (eid), and the device per session id. */
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<String, String>();
    private static final Map<String, String> DEVICES = new ConcurrentHashMap<String, String>();

    private AdsBackend() {
    }

    static void register() {
        BackendServer.route("userEvent/createSession.shtml", (params, body) -> session(body, true));
        BackendServer.route("userEvent/refreshSession.shtml", (params, body) -> session(body, false));
        BackendServer.route("userEvent/uploadWithSession.shtml", (params, body) -> upload(body));
        BackendServer.route("ads_s2s.shtml", AdsBackend::install);
        BackendServer.route("ads_events.shtml", AdsBackend::market);
        BackendServer.route("rp_synchronousRoles.shtml", AdsBackend::synchronizeRole);
    }

    private static String session(String body, boolean create) {
        String eid;
        try {
            JSONObject device = new JSONObject(body);
            eid = device.optString("eid");
            if (eid.isEmpty() || !"Android".equals(device.optString("platform"))) {
                return answer("e1001", "device unknown", new JSONObject());
            }
        } catch (JSONException e) {
            return answer("e1001", "bad device", new JSONObject());
        }
        String sessionId = SESSIONS.get(eid);
        if (!create && sessionId == null) {
            return answer("e1002", "no session", new JSONObject());
        }
        if (create) {
            sessionId = UUID.randomUUID().toString();
            SESSIONS.put(eid, sessionId);
            DEVICES.put(sessionId, eid);
        }
        try {
            return answer("e1000", "", new JSONObject().put("sessionId", sessionId).put("expired", SESSION_EXPIRED));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String upload(String body) {
        JSONArray events;
        try {
            events = new JSONArray(body);
        } catch (JSONException e) {
            return answer("e1001", "bad events", null);
        }
        String gameCode = CoreBackend.gameCode();
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.optJSONObject(i);
            if (event == null || event.optString("eventCode").isEmpty() || !gameCode.equals(event.optString("gameCode"))) {
                return answer("e1001", "bad event " + i, null);
            }
            String sessionId = event.optString("sessionId");
            if (!sessionId.isEmpty() && !DEVICES.containsKey(sessionId)) {
                return answer("eaj0001", "session expired", null);
            }
        }
        for (int i = 0; i < events.length(); i++) {
            EVENTS.add(events.optJSONObject(i));
        }
        return answer("e1000", "", null);
    }

    private static String install(Map<String, String> params, String body) {
        String device = params.containsKey("advertisingId") && !params.get("advertisingId").isEmpty()
                ? params.get("advertisingId") : params.get("androidId");
        if (!CoreBackend.gameCode().equals(params.get("gameCode")) || device == null || device.isEmpty()) {
            return answer("1001", "unknown game or device", null);
        }
        boolean first = INSTALLS.put(device, params.get("advertiser") + "/" + params.get("partner")) == null;
        return "{\"code\":\"1000\",\"message\":\"ok\",\"first\":" + first + "}";
    }

    private static String market(Map<String, String> params, String body) {
        if (!"efunsdk".equals(params.get("type")) || !CoreBackend.gameCode().equals(params.get("gameCode"))
                || isEmpty(params.get("serverCode")) || isEmpty(params.get("uid")) || isEmpty(params.get("childEvent"))) {
            return answer("1001", "missing parameters", null);
        }
        MARKET_EVENTS.add(params.get("parentEvent") + "/" + params.get("childEvent"));
        return answer("1000", "ok", null);
    }

    private static String synchronizeRole(Map<String, String> params, String body) {
        String gameCode = CoreBackend.gameCode();
        String sign = LoginBackend.md5(appKey() + params.get("timestamp") + gameCode + params.get("serverCode") + params.get("userid"));
        if (!gameCode.equals(params.get("gameCode")) || !sign.equals(params.get("signature"))) {
            return answer("1001", "signature error", null);
        }
        SYNCHRONIZED_ROLES.add(params.get("userid") + "/" + params.get("serverCode"));
        return answer("1000", "ok", null);
    }

    private static String appKey() {
        try {
            String xml = new String(Files.readAllBytes(Paths.get("src/main/res/values/settings.xml")), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("name=\"efunAppKey\">([^<]+)<").matcher(xml);
            return m.find() ? m.group(1) : "";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String answer(String code, String message, JSONObject data) {
        try {
            JSONObject json = new JSONObject().put("code", code).put("message", message);
            if (data != null) {
                json.put("data", data);
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
