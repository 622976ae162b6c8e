/*
 * Stand-in for the Taiwan platform's servers (game, platform, pay, image upload and activity domains):
 * switch config, area codes, float buttons, members with phone/email binding by code, icon and points,
 * gifts and their serials, customer-service questions with replies and ratings, activities, the platform's pages.
 * A member is a login server player (LoginBackend) signed in as the login server signs it: the account, phone
 * and email bound here are that player's. Points are what the pay server delivered to the player (PayBackend).
 * Members' tokens and roles, codes, serials and questions are kept in memory.
 */
package com.talnora.backend;

import static com.talnora.backend.BackendServer.empty;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class PlatformBackend {

    /** Verification codes sent, by phone ("886-912345678") or email: what the player reads in the message. */
    public static final Map<String, String> CODES = new ConcurrentHashMap<String, String>();
    /** Uploaded images by name. */
    public static final Map<String, byte[]> IMAGES = new ConcurrentHashMap<String, byte[]>();

    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();
    private static final AtomicInteger IDS = new AtomicInteger(1);
    private static final Map<String, Member> MEMBERS = new ConcurrentHashMap<String, Member>();  // by uid
    private static final Map<String, Question> QUESTIONS = new ConcurrentHashMap<String, Question>();
    private static final List<Gift> GIFTS = Arrays.asList(
            new Gift("newbie", "新手禮包", "金幣x1000", 50, 1500000000000L),
            new Gift("level30", "30級禮包", "鑽石x100", 20, 1500000100000L),
            new Gift("bindPhone", "綁定手機禮包", "體力x50", 3, 1500000200000L));

    private PlatformBackend() {
    }

    static final class Member {
        String uid, token, loginType, icon = "";
        LoginBackend.Account account;
        final Map<String, String> roles = new ConcurrentHashMap<String, String>();  // serverCode -> roleId
        final List<Map<String, Object>> serials = new CopyOnWriteArrayList<Map<String, Object>>();
    }

    static final class Gift {
        final String goodsType, name, desc;
        final long createdTime;
        int remain;
        final List<String> gotBy = new CopyOnWriteArrayList<String>();

        Gift(String goodsType, String name, String desc, int remain, long createdTime) {
            this.goodsType = goodsType;
            this.name = name;
            this.desc = desc;
            this.remain = remain;
            this.createdTime = createdTime;
        }
    }

    static final class Question {
        String tgppid, uid, title, content, createTime, modifiedTime;
        final List<Map<String, Object>> replies = new CopyOnWriteArrayList<Map<String, Object>>();
        int unread;
    }

    static void register() {
        final String url = "http://127.0.0.1:" + BackendServer.port() + "/";
        BackendServer.route("v1/switchConfig.json", (p, b) -> switchConfig(url));
        BackendServer.route("baseconfig/v1/areacodes.json", (p, b) -> GSON.toJson(Arrays.asList(
                map("text", "台灣 +886", "value", "886", "pattern", "^0?9\\d{8}$"),
                map("text", "香港 +852", "value", "852", "pattern", "^[5-9]\\d{7}$"))));
        BackendServer.route("game_openFloatButton.shtml", (p, b) -> empty(p, "userId", "sign") ? fail("參數錯誤") : ok("",
                "buttons", Arrays.asList(button("person"), button("cs"), button("newsandactivity"), button("fb"), button("fhide"))));
        BackendServer.route("v2/member_getMemberInfo.shtml", PlatformBackend::memberInfo);
        BackendServer.route("v2/gift_getMaxCreatedTime.shtml", (p, b) -> {
            long max = 0;
            for (Gift gift : GIFTS) {
                max = Math.max(max, gift.createdTime);
            }
            return ok("", "result", max);
        });
        BackendServer.route("v2/gift_handleGiftStatus.shtml", (p, b) -> member(p) == null ? fail("請重新登入")
                : ok("", "result", member(p).serials.size()));
        BackendServer.route("v2/msg_getUnreadCount.shtml", (p, b) -> member(p) == null ? fail("請重新登入")
                : ok("", "result", map("event", 0, "guide", 0, "notice", member(p).account.phone.isEmpty() ? 1 : 0)));
        BackendServer.route("point_surplus.shtml", (p, b) -> {
            Member m = MEMBERS.get(String.valueOf(p.get("userId")));
            return m == null || empty(p, "sign") ? fail("查詢失敗") : ok("", "sumPoint", String.valueOf(PayBackend.paid(m.uid)));
        });
        BackendServer.route("v2/goods_get.shtml", (p, b) -> {
            Gift gift = gift(p.get("goodsType"));
            return gift == null ? fail("沒有此禮包") : ok("", "result", map("goodsType", gift.goodsType, "goodsName", gift.name, "gameCode", p.get("gameCode")));
        });
        BackendServer.route("v2/user_sendVcodeToPhone.shtml", (p, b) -> sendCode(p, "phone", "^\\d+-\\d+$"));
        BackendServer.route("v2/user_sendVcodeToEmail.shtml", (p, b) -> sendCode(p, "email", "^\\S+@\\S+\\.\\S+$"));
        BackendServer.route("v2/user_bindPhone.shtml", PlatformBackend::bindPhone);
        BackendServer.route("v2/user_bindEmailByVcode.shtml", PlatformBackend::bindEmail);
        BackendServer.route("v2/user_bindAccount.shtml", PlatformBackend::bindAccount);
        BackendServer.route("image_uploadByChar.shtml", (p, b) -> {
            byte[] image;
            try {
                image = Base64.getDecoder().decode(String.valueOf(p.get("imgStr")));
            } catch (IllegalArgumentException e) {
                image = new byte[0];
            }
            if (image.length == 0 || empty(p, "imgName", "userid")) {
                return fail("圖片上傳失敗");
            }
            IMAGES.put(p.get("imgName"), image);
            return ok("上傳成功", "imgUrl", url + "img/" + p.get("imgName") + "." + p.get("suffix"));
        });
        BackendServer.route("v2/member_updateIcon.shtml", (p, b) -> {
            Member m = member(p);
            if (m == null || empty(p, "icon")) {
                return fail("頭像更新失敗");
            }
            m.icon = p.get("icon");
            return ok("頭像已更新");
        });
        BackendServer.route("v2/gift_appGetGifts.shtml", PlatformBackend::gifts);
        BackendServer.route("v2/gift_getGiftSerial.shtml", PlatformBackend::claimGift);
        BackendServer.route("v2/gift_myGifts.shtml", (p, b) -> member(p) == null ? fail("請重新登入") : page(p, member(p).serials));
        BackendServer.route("gameServerRole_findGameServerRole.shtml", (p, b) -> {
            Member m = MEMBERS.get(String.valueOf(p.get("userid")));
            if (m == null || empty(p, "sign", "gameCode", "serverCode")) {
                return fail("查無角色");
            }
            String roleId = m.roles.get(p.get("serverCode"));
            return ok("", "gameName", p.get("gameCode"), "serverName", "伺服器 " + p.get("serverCode"),
                    "list", roleId == null ? new ArrayList<Object>() : Arrays.asList(map("name", "角色 " + roleId, "roleid", roleId)));
        });
        BackendServer.route("v2/cs_checkReplyCount.shtml", (p, b) -> {
            Member m = member(p);
            int count = 0;
            for (Question q : QUESTIONS.values()) {
                count += m != null && q.uid.equals(m.uid) ? q.unread : 0;
            }
            return m == null ? fail("請重新登入") : ok("", "count", count);
        });
        BackendServer.route("v2/cs_create.shtml", PlatformBackend::askQuestion);
        BackendServer.route("v2/cs_getNewOldQuestionList.shtml", PlatformBackend::questions);
        BackendServer.route("v2/cs_getDetailById.shtml", (p, b) -> {
            Question q = question(p);
            if (q == null) {
                return fail("查無此問題");
            }
            q.unread = 0;
            return ok("", "result", q.replies);
        });
        BackendServer.route("v2/csreply_create.shtml", (p, b) -> {
            Question q = question(p);
            if (q == null || empty(p, "replyContent")) {
                return fail("請輸入追問內容");
            }
            q.replies.add(reply("player", p.get("replyContent")));
            q.modifiedTime = now();
            return ok("追問成功");
        });
        BackendServer.route("v2/csreply_csReplyScore.shtml", PlatformBackend::rate);
        BackendServer.route("act_getActivityList.shtml", (p, b) -> empty(p, "gameCode", "serverCode") ? fail("參數錯誤") : ok("",
                "result", Arrays.asList(
                        map("activityName", "儲值回饋", "activityUrl", url + "act/" + p.get("gameCode") + "/pay.html"),
                        map("activityName", "伺服器 " + p.get("serverCode") + " 開服慶", "activityUrl", url + "act/" + p.get("gameCode") + "/server" + p.get("serverCode") + ".html"))));
        // the pages of the switch config, each by its own path
        for (final String name : new String[]{"shop", "msg", "msg/notice", "msg/event", "news", "guide", "faq", "online"}) {
            BackendServer.route("pf/" + name + ".html", (p, b) -> BackendServer.page(name, ""));
        }
    }

    private static String switchConfig(String url) {
        return GSON.toJson(Arrays.asList(
                map("id", "1", "name", "會員中心", "subList", Arrays.asList(
                        map("id", "1-1", "name", "商城", "isOpen", true, "url", url + "pf/shop.html"),
                        map("id", "1-2", "name", "系統消息", "isOpen", true, "url", url + "pf/msg.html", "subList", Arrays.asList(
                                map("name", "公告", "isOpen", true, "url", url + "pf/msg/notice.html"),
                                map("name", "活動", "isOpen", true, "url", url + "pf/msg/event.html"))),
                        map("id", "1-4", "name", "禮包中心", "isOpen", true),
                        map("id", "1-5", "name", "我的序號", "isOpen", true))),
                map("id", "2", "name", "最新消息", "subList", Arrays.asList(
                        map("id", "2-1", "name", "新聞", "isOpen", true, "url", url + "pf/news.html"),
                        map("id", "2-2", "name", "攻略", "isOpen", true, "url", url + "pf/guide.html"))),
                map("id", "3", "name", "客服中心", "subList", Arrays.asList(
                        map("id", "3-1", "name", "常見問題", "isOpen", true, "url", url + "pf/faq.html"),
                        map("id", "3-2", "name", "我要提問", "isOpen", true, "subList", new ArrayList<Object>()),
                        map("id", "3-3", "name", "線上客服", "isOpen", true, "url", url + "pf/online.html")))));
    }

    private static String memberInfo(Map<String, String> p, String body) {
        LoginBackend.Account a = LoginBackend.account(p);
        if (a == null) {
            return fail("請重新登入");
        }
        Member m = MEMBERS.get(a.userId);
        if (m == null) {
            m = new Member();
            m.uid = a.userId;
            m.account = a;
            m.token = "tk" + m.uid + "_" + Integer.toHexString(RANDOM.nextInt());
            m.loginType = p.get("loginType");
            MEMBERS.put(m.uid, m);
        }
        if (!empty(p, "serverCode", "roleId")) {
            m.roles.put(p.get("serverCode"), p.get("roleId"));
        }
        String[] phone = a.phone.contains("-") ? a.phone.split("-", 2) : new String[]{"", a.phone};
        int points = PayBackend.paid(m.uid);
        Map<String, Object> userInfo = map("uid", m.uid, "username", "玩家" + m.uid, "icon", m.icon, "sex", "1", "wechat", "",
                "phoneInfo", map("phone", phone[1], "isAuthPhone", !a.phone.isEmpty(), "areaCode", phone[0]),
                "emailInfo", map("email", a.email, "isAuthEmail", !a.email.isEmpty()),
                "statusInfo", map("isBindEfunAccount", a.loginName != null || !"mac".equals(m.loginType)));
        Map<String, Object> memberInfo = map("memberStatusInfo", map("isVip", points >= 1000),
                "dailyLoginInfo", map("isSignin", false, "signinDays", 0), "memberLevelInfo", map("goldValue", points));
        return ok("", "result", map("token", m.token, "userInfo", userInfo, "memberInfo", memberInfo));
    }

    private static String sendCode(Map<String, String> p, String key, String pattern) {
        String target = p.get(key);
        if (member(p) == null || target == null || !target.matches(pattern)) {
            return fail("發送失敗");
        }
        CODES.put(target, String.format("%06d", RANDOM.nextInt(1000000)));
        return ok("驗證碼已發送");
    }

    private static boolean codeMatches(Map<String, String> p, String key) {
        String code = p.get(key) == null ? null : CODES.get(p.get(key));
        return code != null && code.equals(p.get("vcode")) && CODES.remove(p.get(key)) != null;
    }

    private static String bindPhone(Map<String, String> p, String body) {
        Member m = member(p);
        if (m == null || !codeMatches(p, "phone")) {
            return fail("驗證碼錯誤");
        }
        m.account.phone = p.get("phone");
        return ok("手機綁定成功", "result", map("phone", p.get("phone").split("-", 2)[1]));
    }

    private static String bindEmail(Map<String, String> p, String body) {
        Member m = member(p);
        if (m == null || !codeMatches(p, "email") || !p.get("email").equals(p.get("validEmail"))) {
            return fail("驗證碼錯誤");
        }
        m.account.email = p.get("email");
        return ok("信箱綁定成功");
    }

    private static String bindAccount(Map<String, String> p, String body) {
        Member m = MEMBERS.get(String.valueOf(p.get("uid")));
        String username = p.get("username");
        if (m == null || empty(p, "username", "password") || m.account.loginName != null || LoginBackend.BY_NAME.containsKey(username)) {
            return fail("帳號已存在或資料有誤");
        }
        m.account.loginName = username;
        m.account.password = p.get("password");
        LoginBackend.BY_NAME.put(username, m.account);
        return ok("帳號綁定成功");
    }

    private static String gifts(Map<String, String> p, String body) {
        Member m = member(p);
        if (m == null) {
            return fail("請重新登入");
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Gift gift : GIFTS) {
            list.add(map("category", "game_gift", "gameCode", "", "goodsType", gift.goodsType, "goodsTypeName", gift.name,
                    "awardDesc", gift.desc, "remainGifts", gift.remain, "userHasGot", gift.gotBy.contains(m.uid) ? 1 : 0));
        }
        return page(p, list);
    }

    private static synchronized String claimGift(Map<String, String> p, String body) {
        Member m = member(p);
        Gift gift = gift(p.get("goodsType"));
        if (m == null || gift == null) {
            return fail("沒有此禮包");
        }
        if (gift.gotBy.contains(m.uid)) {
            return fail("已領取過此禮包");
        }
        if (gift.remain <= 0) {
            return fail("禮包已領完");
        }
        gift.remain--;
        gift.gotBy.add(m.uid);
        String serial = gift.goodsType.toUpperCase() + "-" + m.uid + "-" + IDS.getAndIncrement();
        m.serials.add(map("serial", serial, "goodsName", gift.name, "awardDesc", gift.desc));
        return ok("領取成功", "serial", serial);
    }

    private static String askQuestion(Map<String, String> p, String body) {
        Member m = member(p);
        if (m == null || empty(p, "theQuestions", "questionType", "roleId", "serverCode") || empty(p, "phone") && empty(p, "email")) {
            return fail("提問失敗, 請填寫完整");
        }
        Question q = new Question();
        q.tgppid = String.valueOf(IDS.getAndIncrement());
        q.uid = m.uid;
        q.title = p.get("questionTitle");
        q.content = p.get("theQuestions");
        q.createTime = q.modifiedTime = now();
        q.replies.add(reply("cs", "您好, 已收到您的問題「" + q.title + "」" + (empty(p, "filePath") ? "" : "及截圖") + ", 我們會盡快處理。"));
        q.unread = 1;
        QUESTIONS.put(q.tgppid, q);
        return ok("提問成功");
    }

    private static String questions(Map<String, String> p, String body) {
        Member m = member(p);
        if (m == null) {
            return fail("請重新登入");
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Question q : QUESTIONS.values()) {
            // questions untouched for 15 days are old ones
            boolean old = System.currentTimeMillis() - parse(q.modifiedTime) > 15L * 24 * 3600 * 1000;
            if (q.uid.equals(m.uid) && old == "1".equals(p.get("isOld"))) {
                list.add(map("tgppid", q.tgppid, "createTime", q.createTime, "theQuestions", q.content,
                        "questionsTitle", q.title, "modifiedTime", q.modifiedTime));
            }
        }
        return page(p, list);
    }

    private static String rate(Map<String, String> p, String body) {
        Member m = member(p);
        int score;
        try {
            score = Integer.parseInt(p.get("score"));
        } catch (NumberFormatException e) {
            score = 0;
        }
        for (Question q : QUESTIONS.values()) {
            for (Map<String, Object> reply : q.replies) {
                if (m != null && q.uid.equals(m.uid) && "cs".equals(reply.get("replyRole"))
                        && String.valueOf(reply.get("id")).equals(p.get("tcspid"))) {
                    if (score < 1 || score > 5) {
                        return fail("請選擇評分");
                    }
                    reply.put("score", score);
                    return ok("感謝您的評分");
                }
            }
        }
        return fail("查無此回覆");
    }

    private static Map<String, Object> reply(String role, String content) {
        return map("id", IDS.getAndIncrement(), "replyRole", role, "replyTime", now(), "content", content, "icon", "", "score", 0);
    }

    private static String page(Map<String, String> p, List<Map<String, Object>> all) {
        int page = Integer.parseInt(p.containsKey("currentPage") ? p.get("currentPage") : "0");
        int size = Integer.parseInt(p.containsKey("pageSize") ? p.get("pageSize") : "10");
        List<Map<String, Object>> list = all.subList(Math.min(page * size, all.size()), Math.min((page + 1) * size, all.size()));
        return ok("", "pageIndex", page + 1, "totalPage", (all.size() + size - 1) / size, "result", list);
    }

    private static Member member(Map<String, String> p) {
        for (Member m : MEMBERS.values()) {
            if (m.token.equals(p.get("token"))) {
                return m;
            }
        }
        return null;
    }

    private static Question question(Map<String, String> p) {
        Member m = member(p);
        Question q = p.get("tgppid") == null ? null : QUESTIONS.get(p.get("tgppid"));
        return m != null && q != null && q.uid.equals(m.uid) ? q : null;
    }

    private static Gift gift(String goodsType) {
        for (Gift gift : GIFTS) {
            if (gift.goodsType.equals(goodsType)) {
                return gift;
            }
        }
        return null;
    }

    private static Map<String, Object> button(String type) {
        return map("name", type, "type", type, "fullHidden", "0");
    }

    private static String ok(String message, Object... kv) {
        Map<String, Object> answer = map("code", "1000", "message", message);
        answer.putAll(map(kv));
        return GSON.toJson(answer);
    }

    private static String fail(String message) {
        return GSON.toJson(map("code", "1001", "message", message));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return map;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static long parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
