/*
 * Stand-in for the push (Firebase topics) server under <efunFirebaseUrl>/firebase/: per player the
 * device tokens, the notice switch, the topics joined, the language, and per role its guild, kept in
 * memory. Every request must carry signature = MD5(appKey + each non-empty key+value in key order).
 */
package com.talnora.backend;

import static com.talnora.backend.BackendServer.setting;

import com.google.gson.Gson;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class PushBackend {

    /** One player's push state. */
    public static final class Player {
        public final Set<String> tokens = new CopyOnWriteArraySet<String>();
        public final Set<String> topics = new CopyOnWriteArraySet<String>();
        /** "true"/"false" once the player set the notice switch, else null. */
        public volatile String notice;
        public volatile String language;
    }

    public static final Map<String, Player> PLAYERS = new ConcurrentHashMap<String, Player>();
    /** Guild id and "true"/"false" state, by "userId:serverCode:roleId". */
    public static final Map<String, String[]> GUILDS = new ConcurrentHashMap<String, String[]>();

    private PushBackend() {
    }

    static void register() {
        BackendServer.route("firebase/retrieveTopicMessgae.shtml", (p, body) -> answer(p, player -> {
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            if (player.notice != null) {
                data.put("notice", Boolean.valueOf(player.notice));
            }
            data.put("topices", new ArrayList<String>(player.topics));
            Map<String, Object> out = ok();
            out.put("tokens", new ArrayList<String>(player.tokens));
            out.put("data", data);
            return out;
        }));
        BackendServer.route("firebase/userIdToken.shtml", (p, body) -> answer(p, player -> {
            if ("add".equals(p.get("action"))) {
                player.tokens.add(p.get("deviceToken"));
            } else if ("remove".equals(p.get("action"))) {
                player.tokens.remove(p.get("deviceToken"));
            } else {
                return error("action");
            }
            return ok();
        }));
        BackendServer.route("firebase/topiceSwitch.shtml", (p, body) -> answer(p, player -> {
            if ("notice".equals(p.get("topiceType"))) {
                player.notice = p.get("topiceState");
            } else if ("topice".equals(p.get("topiceType")) && p.get("topiceName") != null) {
                player.topics.add(p.get("topiceName"));
            } else {
                return error("topiceType");
            }
            return ok();
        }));
        BackendServer.route("firebase/userGuild.shtml", (p, body) -> answer(p, player -> {
            String role = p.get("userId") + ":" + p.get("serverCode") + ":" + p.get("roleId");
            String action = p.get("action");
            Map<String, Object> out = ok();
            if (action == null) {
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                String[] guild = GUILDS.get(role);
                if (guild != null) {
                    data.put("guildId", guild[0]);
                    data.put("guildState", Boolean.valueOf(guild[1]));
                }
                out.put("data", data);
            } else if (p.get("guildId") == null || p.get("guildId").isEmpty()) {
                GUILDS.remove(role);
            } else {
                GUILDS.put(role, new String[]{p.get("guildId"), String.valueOf("open".equals(action))});
            }
            return out;
        }));
        BackendServer.route("firebase/updateLanguage.shtml", (p, body) -> answer(p, player -> {
            player.language = p.get("language");
            return ok();
        }));
    }

    private interface Work {
        Map<String, Object> run(Player player);
    }

    private static String answer(Map<String, String> params, Work work) {
        Map<String, Object> out;
        String userId = params.get("userId");
        if (!sign(params).equals(params.get("signature"))) {
            out = error("signature");
        } else if (userId == null || userId.isEmpty()) {
            out = error("userId");
        } else if (!setting("efunGameCode").equals(params.get("gameCode"))) {
            out = error("gameCode");
        } else {
            Player player = PLAYERS.get(userId);
            if (player == null) {
                PLAYERS.putIfAbsent(userId, new Player());
                player = PLAYERS.get(userId);
            }
            out = work.run(player);
        }
        return new Gson().toJson(out);
    }

    private static Map<String, Object> ok() {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("resultCode", "1000");
        out.put("message", "success");
        return out;
    }

    private static Map<String, Object> error(String what) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("resultCode", "1001");
        out.put("message", "wrong " + what);
        return out;
    }

    static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder(setting("efunAppKey"));
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (!e.getKey().equals("signature") && e.getValue() != null && !e.getValue().isEmpty()) {
                sb.append(e.getKey()).append(e.getValue());
            }
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
