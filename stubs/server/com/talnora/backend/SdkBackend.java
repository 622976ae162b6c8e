/*
 * Stand-in for the publisher's ranking service: the rank path EfunUploadDataDefault reports role level
 * (scoreType 0) and fighting power (scoreType 2) to. Keeps the best score per role and answers each
 * upload with the role's place on its server's board.
 */
package com.talnora.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SdkBackend {

    /** board ("gameCode/serverCode/scoreType") → roleid → score */
    private static final Map<String, Map<String, Long>> BOARDS = new ConcurrentHashMap<String, Map<String, Long>>();

    private SdkBackend() {
    }

    public static void register() {
        BackendServer.route("rank_updateFraction.shtml", (params, body) -> rank(params.get("data")));
    }

    private static String rank(String data) {
        JsonArray scores;
        try {
            scores = JsonParser.parseString(data).getAsJsonArray();
        } catch (RuntimeException e) {
            return "{\"code\":\"1001\",\"message\":\"data is not a list of scores\"}";
        }
        JsonArray ranks = new JsonArray();
        for (JsonElement e : scores) {
            JsonObject s = e.getAsJsonObject();
            String roleId = text(s, "roleid");
            long score;
            try {
                score = Long.parseLong(text(s, "score"));
            } catch (NumberFormatException ex) {
                return "{\"code\":\"1002\",\"message\":\"score of role " + roleId + " is not a number\"}";
            }
            if (roleId.isEmpty() || text(s, "userid").isEmpty() || text(s, "gameCode").isEmpty()) {
                return "{\"code\":\"1002\",\"message\":\"gameCode, userid and roleid are required\"}";
            }
            String board = text(s, "gameCode") + "/" + text(s, "serverCode") + "/" + text(s, "scoreType");
            Map<String, Long> scoresOnBoard = BOARDS.computeIfAbsent(board, k -> new ConcurrentHashMap<String, Long>());
            scoresOnBoard.merge(roleId, score, Math::max);
            long best = scoresOnBoard.get(roleId);
            int place = 1;
            for (long other : scoresOnBoard.values()) {
                if (other > best) {
                    place++;
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("roleid", roleId);
            r.addProperty("scoreType", text(s, "scoreType"));
            r.addProperty("score", best);
            r.addProperty("rank", place);
            ranks.add(r);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1000");
        answer.addProperty("message", "ok");
        answer.add("ranks", ranks);
        return answer.toString();
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
