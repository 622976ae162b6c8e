/*
 * Stand-in for the dynamic-domain server: the game's domain inventory and its version, as static
 * files under <gameCode>/android/ (SDK) and <gameCode>/pfandroid/ (Taiwan platform). Every domain in
 * the inventory is this backend's own URL. Only the game code of settings.xml is served; others get 404.
 */
package com.talnora.backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CoreBackend {

    /** Version of the inventory; a test may raise it to make clients download the inventory again. */
    public static volatile int version = 1;
    /** The inventory's start-limit (activation code) switch. */
    public static volatile boolean qxdlSwitch = false;

    private static final String[] DOMAIN_KEYS = {
            "efunLoginPreferredUrl", "efunLoginSpareUrl", "efunPlatformPreferredUrl", "efunPayPreferredUrl", "efunPaySpareUrl",
            "efunLogPreferredUrl", "efunLogSpareUrl", "efunDistributePreferredUrl", "efunDistributeSpareUrl",
            "efunGamePreferredUrl", "efunGameSpareUrl", "efunImgUploadPreferredUrl", "efunImgUploadSpareUrl",
            "efunActivityPreferredUrl", "efunActivitySpareUrl"};

    private CoreBackend() {
    }

    static void register() {
        String gameCode = gameCode();
        for (String dir : new String[]{"/android/", "/pfandroid/"}) {
            BackendServer.route(gameCode + dir + "efunVersionCode.txt", (params, body) -> String.valueOf(version));
            BackendServer.route(gameCode + dir + "efunDomainInventory.txt", (params, body) -> inventory());
        }
    }

    private static String inventory() {
        String url = "http://127.0.0.1:" + BackendServer.port() + "/";
        StringBuilder json = new StringBuilder("{");
        for (String key : DOMAIN_KEYS) {
            json.append('"').append(key).append("\":\"").append(url).append("\",");
        }
        return json.append("\"qxdlSwitch\":").append(qxdlSwitch).append('}').toString();
    }

    static String gameCode() {
        try {
            String xml = new String(Files.readAllBytes(Paths.get("src/main/res/values/settings.xml")), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("name=\"efunGameCode\">([^<]+)<").matcher(xml);
            if (m.find()) {
                return m.group(1);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("efunGameCode not set");
    }
}
