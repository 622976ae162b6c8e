/*
 * Stand-in for the publisher's pages and checks the AE, KR, JP and GB modules reach: the bind-phone page
 * and the binding it sends, the phone-binding check, the KR red-dot state, and the platform, customer
 * service, FAQ and community pages. Players are the login server's accounts (LoginBackend); a page or
 * request is answered only for a login signed as the login server signs it.
 */
package com.talnora.backend;

import static com.talnora.backend.BackendServer.answer;
import static com.talnora.backend.BackendServer.fields;
import static com.talnora.backend.BackendServer.page;
import static com.talnora.backend.BackendServer.field;
import static com.talnora.backend.BackendServer.setting;
import static com.talnora.backend.LoginBackend.account;
import static com.talnora.backend.LoginBackend.byId;

import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MarketsBackend {

    /** Unread customer-service replies and notices per user id, as the operator set them. */
    public static final Map<String, Integer> CS_UNREAD = new ConcurrentHashMap<String, Integer>();
    public static final Map<String, Integer> NOTICES_UNREAD = new ConcurrentHashMap<String, Integer>();

    private MarketsBackend() {
    }

    static void register() {
        BackendServer.route("bindPhone.html", (p, b) -> account(p) == null ? page("請重新登入", "")
                : page("綁定手機", "<form method='post' action='bindPhone_bind.shtml'>" + hidden(p, "uid", "sign", "timestamp", "gameCode")
                + "<input name='phone'/><button>綁定</button></form>"));
        BackendServer.route("bindPhone_bind.shtml", MarketsBackend::bindPhone);
        BackendServer.route("assist_validateUserMessage.shtml", MarketsBackend::validateUser);
        BackendServer.route("jifen_getNoticeState.shtml", MarketsBackend::noticeState);
        for (final String name : new String[]{"platform", "cs", "faq", "social"}) {
            BackendServer.route(name + ".html", (p, b) -> account(p) == null ? page("請重新登入", "")
                    : page(name, "uid " + p.get("uid") + " " + field(p, "roleName") + " " + field(p, "serverCode")));
        }
    }

    private static String bindPhone(Map<String, String> p, String body) {
        LoginBackend.Account a = account(p);
        if (a == null) {
            return answer("1002", "請重新登入");
        }
        if (!field(p, "phone").matches("^[0-9-]{6,}$")) {
            return answer("1001", "手機號碼格式錯誤");
        }
        a.phone = p.get("phone");
        return answer("1000", "綁定成功");
    }

    /** EfunCheckBindPhone: signature md5(appKey + timestamp + userId + gameCode). */
    private static String validateUser(Map<String, String> p, String body) {
        String sign = LoginBackend.md5(setting("efunAppKey") + field(p, "timestamp") + field(p, "userId") + field(p, "gameCode"));
        if (!sign.equals(p.get("signature"))) {
            return answer("1002", "簽名錯誤");
        }
        LoginBackend.Account a = byId(field(p, "userId"));
        if (a == null) {
            return answer("1003", "用戶不存在");
        }
        Map<String, Object> m = fields("1000", "");
        m.put("isAuthPhone", a.phone.isEmpty() ? "0" : "1");
        return new Gson().toJson(m);
    }

    private static String noticeState(Map<String, String> p, String body) {
        LoginBackend.Account a = account(p);
        if (a == null) {
            return answer("1002", "請重新登入");
        }
        Map<String, Object> m = fields("1000", "");
        m.put("bindPhone", a.phone.isEmpty() ? "1" : "0");
        m.put("customer", CS_UNREAD.getOrDefault(a.userId, 0));
        m.put("notice", NOTICES_UNREAD.getOrDefault(a.userId, 0));
        return new Gson().toJson(m);
    }

    private static String hidden(Map<String, String> p, String... names) {
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            sb.append("<input type='hidden' name='").append(name).append("' value='").append(field(p, name)).append("'/>");
        }
        return sb.toString();
    }
}
