/*
 * Stand-in for the Taiwan login UI's server paths (activation, user picture, phone/email binding with
 * codes, phone areas, register). Accounts are the login server's (LoginBackend); codes sent to a phone
 * or email are kept in LoginBackend.CODES by that phone or email.
 */
package com.talnora.backend;

import static com.talnora.backend.BackendServer.answer;
import static com.talnora.backend.BackendServer.fields;
import static com.talnora.backend.BackendServer.field;
import static com.talnora.backend.BackendServer.setting;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class TcBackend {

    /** Devices (equipmentCode) let in by a pre-heat code. */
    public static final Set<String> ACTIVATED = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    /** Whitelist pre-heat codes the operator handed out (codeType 0). */
    public static final Set<String> WHITELIST_CODES = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    private static final AtomicLong NEXT_ID = new AtomicLong(50000000);
    private static final Gson GSON = new Gson();

    private TcBackend() {
    }

    static void register() {
        BackendServer.route("standard_checkIsBound.shtml", (p, b) -> !CoreBackend.qxdlSwitch ? answer("2000", "預熱已關閉")
                : ACTIVATED.contains(field(p, "equipmentCode")) ? answer("1000", "已授權") : answer("1001", "未授權"));
        BackendServer.route("standard_preheatUsers.shtml", TcBackend::preheat);
        BackendServer.route("assist_loadUserExpandMsg.shtml", TcBackend::userPicture);
        BackendServer.route("assist_loadBindCount.shtml", TcBackend::bindCount);
        BackendServer.route("assist_loadCodeWithAccount.shtml", TcBackend::codeWithAccount);
        BackendServer.route("assist_bind.shtml", TcBackend::bind);
        BackendServer.route("area/listHotAndAllArea.shtml", TcBackend::areas);
        BackendServer.route("userAuth/register.shtml", TcBackend::register);
    }

    /** A pre-heat code: one the client drew itself (codeType 1, ten digits) or a whitelist code (codeType 0). */
    private static String preheat(Map<String, String> p, String body) {
        String code = field(p, "activaTion");
        String expected = LoginBackend.md5(setting("efunAppKey") + field(p, "timestamp") + code + field(p, "equipmentCode")
                + field(p, "gameCode") + field(p, "codeType"));
        if (!expected.equals(field(p, "signature"))) {
            return answer("1002", "簽名錯誤");
        }
        boolean valid = "1".equals(field(p, "codeType")) ? code.matches("\\d{10}") : WHITELIST_CODES.remove(code);
        if (!valid) {
            return answer("1003", "預熱碼錯誤");
        }
        ACTIVATED.add(field(p, "equipmentCode"));
        return answer("1000", "驗證成功");
    }

    private static String userPicture(Map<String, String> p, String body) {
        String expected = LoginBackend.md5(setting("efunAppKey") + field(p, "timestamp") + field(p, "userId") + field(p, "gameCode"));
        if (!expected.equals(field(p, "signature"))) {
            return answer("1002", "簽名錯誤");
        }
        Map<String, Object> m = fields("1000", "");
        m.put("icon", "http://127.0.0.1:" + BackendServer.port() + "/icon/" + field(p, "userId") + "_" + field(p, "iconSize") + ".png");
        return GSON.toJson(m);
    }

    private static String bindCount(Map<String, String> p, String body) {
        String expected = LoginBackend.md5(setting("efunAppKey") + field(p, "timestamp") + field(p, "phone") + field(p, "email"));
        if (!expected.equals(field(p, "signature"))) {
            return answer("1002", "簽名錯誤");
        }
        int phones = 0;
        int emails = 0;
        for (LoginBackend.Account a : LoginBackend.BY_NAME.values()) {
            phones += !field(p, "phone").isEmpty() && field(p, "phone").equals(a.phone) ? 1 : 0;
            emails += !field(p, "email").isEmpty() && field(p, "email").equals(a.email) ? 1 : 0;
        }
        Map<String, Object> m = fields("1000", "");
        m.put("phone", String.valueOf(phones));
        m.put("email", String.valueOf(emails));
        m.put("message_phone", "此手機已綁定其他帳號");
        m.put("message_email", "此信箱已綁定其他帳號");
        return GSON.toJson(m);
    }

    /** Sends a code to the phone or email to be bound, once the account's password is right. */
    private static String codeWithAccount(Map<String, String> p, String body) {
        LoginBackend.Account a = LoginBackend.BY_NAME.get(field(p, "loginName"));
        if (a == null || !(a.password.equals(field(p, "loginPwd")) || a.password.equals(LoginBackend.md5(field(p, "loginPwd"))))) {
            return answer("1003", "帳號或密碼錯誤");
        }
        String contact = field(p, "phone").isEmpty() ? field(p, "email") : field(p, "phone");
        if (contact.isEmpty()) {
            return answer("1001", "參數為空");
        }
        LoginBackend.CODES.put(contact, String.format("%06d", (int) (Math.random() * 1000000)));
        return answer("1000", "驗證碼已發送");
    }

    private static String bind(Map<String, String> p, String body) {
        LoginBackend.Account a = LoginBackend.BY_NAME.get(field(p, "loginName"));
        String contact = field(p, "phone").isEmpty() ? field(p, "email") : field(p, "phone");
        if (a == null) {
            return answer("1002", "帳號不存在");
        }
        if (contact.isEmpty() || !field(p, "code").equals(LoginBackend.CODES.get(contact))) {
            return answer("1009", "驗證碼錯誤");
        }
        LoginBackend.CODES.remove(contact);
        if (field(p, "phone").isEmpty()) {
            a.email = contact;
        } else {
            a.phone = contact;
        }
        return answer("1000", "綁定成功");
    }

    /** userAuth API: the password arrives as its MD5; success is "e1000". */
    private static String register(Map<String, String> p, String body) {
        String name = field(p, "username");
        if (name.isEmpty() || field(p, "password").isEmpty() || field(p, "signature").isEmpty()) {
            return answer("e1001", "參數為空");
        }
        LoginBackend.Account a = new LoginBackend.Account(String.valueOf(NEXT_ID.incrementAndGet()));
        a.loginName = name;
        a.password = field(p, "password");
        if (LoginBackend.BY_NAME.putIfAbsent(name, a) != null) {
            return answer("e1001", "帳號已存在");
        }
        return answer("e1000", "註冊成功");
    }

    private static String areas(Map<String, String> p, String body) {
        if (!"tw".equals(field(p, "platform"))) {
            return answer("1001", "參數錯誤");
        }
        Map<String, Object> m = fields("1000", "");
        m.put("data", Collections.singletonMap("area", Collections.singletonMap("hot", Arrays.asList(
                area("886", "^0{0,1}[6,7,9](?:\\d{7}|\\d{8}|\\d{10})$", "台灣 +886"),
                area("852", "^0{0,1}[1,5,6,9](?:\\d{7}|\\d{8}|\\d{12})$", "香港 +852"),
                area("853", "^0{0,1}6\\d{7}$", "澳門 +853")))));
        return GSON.toJson(m);
    }

    private static Map<String, String> area(String key, String pattern, String name) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        m.put("areaKey", key);
        m.put("pattern", pattern);
        m.put("areaName", name);
        return m;
    }
}
