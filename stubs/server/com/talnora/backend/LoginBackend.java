/*
 * Stand-in for the login server (login, third-party login or register, bind, passwords, verification
 * codes, the unified switch): accounts, third-party ids and codes kept in memory.
 */
package com.talnora.backend;

import static com.talnora.backend.BackendServer.answer;
import static com.talnora.backend.BackendServer.fields;
import static com.talnora.backend.BackendServer.field;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class LoginBackend {

    /** One player: a login name and password once bound or registered, third-party ids, phone and email. */
    public static final class Account {
        public final String userId;
        public volatile String loginName;
        public volatile String password;
        public volatile String phone = "";
        public volatile String email = "";

        Account(String userId) {
            this.userId = userId;
        }
    }

    public static final Map<String, Account> BY_NAME = new ConcurrentHashMap<String, Account>();
    /** By "thirdPlate:thirdPlateId". */
    public static final Map<String, Account> BY_THIRD = new ConcurrentHashMap<String, Account>();
    /** Verification codes sent, by "loginName:type" or by phone / email. */
    public static final Map<String, String> CODES = new ConcurrentHashMap<String, String>();
    /** The unified switch as the operator set it, by lower-case type name (lenient JSON; rawdata may be an object). */
    public static final Map<String, String> SWITCHES = new ConcurrentHashMap<String, String>();

    private static final AtomicLong NEXT_ID = new AtomicLong(10000);
    private static final Random RANDOM = new Random();

    static {
        SWITCHES.put("notice", "{'code':'1001'}");
        SWITCHES.put("login", "{'code':'1000','userSwitchEnable':'true','rawdata':{'autoLoginPopup':'0',"
                + "'efun':{'order':'1','type':'character'},'fb':{'order':'2','type':'character'},'google':{'order':'3','type':'character'},"
                + "'mac':{'order':'1','type':'icon'},'efun_register':{'order':'2','type':'icon'},'baha':{'order':'3','type':'icon'}}}");
        SWITCHES.put("management", "{'code':'1000','bahaWebsite':'https://forum.gamesite.example/',"
                + "'fbWebsite':'https://fans.gamesite.example/','officialWebsite':'https://www.gamesite.example/'}");
        SWITCHES.put("advertisingaudit", "{'code':'1000','termsLink':'https://publisher.example/aggrement.html','termsLinkInternalOpen':'1'}");
        SWITCHES.put("application", "{'code':'1000','rawdata':{'officialWebsite':{'url':'https://www.gamesite.example/?a=1'},"
                + "'activityUrl':{'url':'https://www.gamesite.example/activity?a=1'}}}");
    }

    private LoginBackend() {
    }

    static void register() {
        BackendServer.route("standard_login.shtml", LoginBackend::login);
        BackendServer.route("third_thirdPlateLoginV2.shtml", LoginBackend::thirdLogin);
        BackendServer.route("third_bind.shtml", LoginBackend::bind);
        BackendServer.route("standard_changePwd.shtml", LoginBackend::changePwd);
        BackendServer.route("standard_checkLoginName.shtml", (p, b) -> BY_NAME.containsKey(field(p, "loginName"))
                ? answer("1005", "帳號已存在") : answer("1000", "帳號可用"));
        BackendServer.route("assist_checkUserHasAuthMsg.shtml", LoginBackend::authMsg);
        BackendServer.route("assist_loadCodeForLoginName.shtml", LoginBackend::codeForLoginName);
        BackendServer.route("assist_codeChangePwd.shtml", LoginBackend::codeChangePwd);
        BackendServer.route("assist_loadCodeForPhone.shtml", LoginBackend::codeForPhone);
        BackendServer.route("changePwdByEmail.shtml", LoginBackend::changePwdByEmail);
        BackendServer.route("code_code.shtml", (p, b) -> {
            String code = digits(4);
            CODES.put("picture", code);
            return code;
        });
        BackendServer.route("standard_switch.shtml", LoginBackend::unifySwitch);
    }

    private static String login(Map<String, String> p, String body) {
        Account a = BY_NAME.get(field(p, "loginName"));
        if (a == null) {
            return answer("1002", "帳號不存在");
        }
        if (!a.password.equals(field(p, "loginPwd")) && !a.password.equals(md5(field(p, "loginPwd")))) {// userAuth keeps the MD5 sent
            return answer("1003", "密碼錯誤");
        }
        return loggedIn(a, "1000", "登入成功", p);
    }

    private static String thirdLogin(Map<String, String> p, String body) {
        String plate = field(p, "thirdPlate");
        String id = field(p, "thirdPlateId");
        if (plate.isEmpty() || id.isEmpty()) {
            return answer("1001", "參數為空");
        }
        Account a = BY_THIRD.get(plate + ":" + id);
        if (a == null) {
            a = new Account(String.valueOf(NEXT_ID.incrementAndGet()));
            BY_THIRD.put(plate + ":" + id, a);
            return loggedIn(a, "1000", "註冊成功", p);
        }
        if ("mac".equals(plate) && a.loginName != null) {
            Map<String, Object> m = fields("1010", "此設備已綁定帳號 " + a.loginName + "，請使用帳號登入");
            m.put("status", 0);
            return new Gson().toJson(m);
        }
        return loggedIn(a, "1006", "登入成功", p);
    }

    private static String bind(Map<String, String> p, String body) {
        String plate = field(p, "thirdPlate");
        String id = field(p, "thirdPlateId");
        String name = field(p, "loginName");
        if (plate.isEmpty() || id.isEmpty() || name.isEmpty() || field(p, "loginPwd").isEmpty()) {
            return answer("1001", "參數為空");
        }
        if (BY_NAME.containsKey(name)) {
            return answer("1005", "帳號已存在");
        }
        Account a = BY_THIRD.computeIfAbsent(plate + ":" + id, k -> new Account(String.valueOf(NEXT_ID.incrementAndGet())));
        if (a.loginName != null) {
            return answer("1007", "此帳號已綁定 " + a.loginName);
        }
        a.loginName = name;
        a.password = field(p, "loginPwd");
        BY_NAME.put(name, a);
        return loggedIn(a, "1000", "綁定成功", p);
    }

    private static String changePwd(Map<String, String> p, String body) {
        Account a = BY_NAME.get(field(p, "loginName"));
        if (a == null) {
            return answer("1002", "帳號不存在");
        }
        if (!a.password.equals(field(p, "oldPwd")) && !a.password.equals(md5(field(p, "oldPwd")))) {
            return answer("1003", "密碼錯誤");
        }
        a.password = field(p, "newPwd");
        return answer("1000", "修改密碼成功");
    }

    private static String authMsg(Map<String, String> p, String body) {
        Account a = BY_NAME.get(field(p, "loginName"));
        if (a == null) {
            return answer("1002", "帳號不存在");
        }
        Map<String, Object> m = fields("1000", "");
        m.put("phone", a.phone);
        m.put("email", a.email);
        return new Gson().toJson(m);
    }

    private static String codeForLoginName(Map<String, String> p, String body) {
        Account a = BY_NAME.get(field(p, "loginName"));
        if (a == null) {
            return answer("1002", "帳號不存在");
        }
        if (("1".equals(field(p, "type")) ? a.phone : a.email).isEmpty()) {
            return answer("1008", "1".equals(field(p, "type")) ? "未綁定手機" : "未綁定信箱");
        }
        CODES.put(a.loginName + ":" + field(p, "type"), digits(6));
        return answer("1000", "驗證碼已發送");
    }

    private static String codeChangePwd(Map<String, String> p, String body) {
        Account a = BY_NAME.get(field(p, "loginName"));
        if (a == null) {
            return answer("1002", "帳號不存在");
        }
        String code = CODES.get(a.loginName + ":" + field(p, "type"));
        if (code == null || !code.equals(field(p, "code"))) {
            return answer("1009", "驗證碼錯誤");
        }
        CODES.remove(a.loginName + ":" + field(p, "type"));
        a.password = field(p, "newPwd");
        return answer("1000", "修改密碼成功");
    }

    private static String codeForPhone(Map<String, String> p, String body) {
        String contact = field(p, "phone").isEmpty() ? field(p, "email") : field(p, "phone");
        if (contact.isEmpty()) {
            return answer("1001", "參數為空");
        }
        CODES.put(contact, digits(6));
        return answer("1000", "驗證碼已發送");
    }

    private static String changePwdByEmail(Map<String, String> p, String body) {
        Account a = BY_NAME.get(field(p, "loginName"));
        if (a == null) {
            return answer("1002", "帳號不存在");
        }
        String code = CODES.get(field(p, "value"));
        if (code == null || !code.equals(field(p, "code"))) {
            return answer("1009", "驗證碼錯誤");
        }
        CODES.remove(field(p, "value"));
        a.password = field(p, "newPwd");
        return answer("1000", "修改密碼成功");
    }

    private static String unifySwitch(Map<String, String> p, String body) {
        if (field(p, "typeNames").isEmpty()) {
            return answer("1001", "參數為空");
        }
        Map<String, Object> m = fields("1000", "");
        for (String name : field(p, "typeNames").split(",")) {
            String item = SWITCHES.get(name.trim().toLowerCase());
            if (item != null) {
                m.put(name.trim().toLowerCase(), JsonParser.parseString(item));
            }
        }
        return new Gson().toJson(m);
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    private static String loggedIn(Account a, String code, String message, Map<String, String> p) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, Object> m = fields(code, message);
        m.put("userid", a.userId);
        m.put("sign", md5(a.userId + timestamp + field(p, "gameCode")));
        m.put("timestamp", timestamp);
        m.put("status", -1);
        return new Gson().toJson(m);
    }

    /** The player of a login signed as the login server signs it: md5(uid + timestamp + gameCode). */
    static Account account(Map<String, String> p) {
        String sign = md5(field(p, "uid") + field(p, "timestamp") + field(p, "gameCode"));
        return sign.equals(p.get("sign")) ? byId(field(p, "uid")) : null;
    }

    static Account byId(String userId) {
        List<Account> all = new ArrayList<Account>(BY_THIRD.values());
        all.addAll(BY_NAME.values());
        for (Account a : all) {
            if (a.userId.equals(userId)) {
                return a;
            }
        }
        return null;
    }

    static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
