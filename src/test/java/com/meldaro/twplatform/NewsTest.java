/*
 * Opens the news page from floating item 2 and checks its tabs. The first two have fixed titles,
 * and the third gets its title from the backend's activity. Choosing the third loads that
 * activity's page and shows its name as the page title.
 */
package com.meldaro.twplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.talnora.core.res.EfunResConfiguration;

import org.junit.Test;

public class NewsTest extends PlatformTestSupport {

    @Test
    public void newsAndActivitiesAreShown() {
        startPlatform("efun");
        tapFloatingItem(2);
        final PlatformActivity page = openStartedPage();

        assertEquals("最新消息", MemberPageTest.text(page, R.id.news_nav_0));
        // The first tab's news page is loaded as soon as the page opens.
        assertTrue(web(page).endsWith("/pf/news.html"));
        await(() -> "伺服器 1 開服慶".equals(MemberPageTest.text(page, R.id.news_nav_2)));
        assertEquals("儲值回饋", MemberPageTest.text(page, R.id.news_nav_1));

        page.findViewById(R.id.news_nav_2).performClick();
        // The activity URL contains the game code and the server, here server 1.
        await(() -> web(page).endsWith("/act/" + EfunResConfiguration.getGameCode(page) + "/server1.html"));
        assertEquals("伺服器 1 開服慶", MemberPageTest.text(page, R.id.sub_title));
    }

    /** The URL the page's web view loaded last. */
    private static String web(PlatformActivity page) {
        // Expects the WebView to be the first child of the news sub content.
        ViewGroup content = (ViewGroup) page.findViewById(R.id.news_container).findViewById(R.id.base_sub_content);
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }
}
