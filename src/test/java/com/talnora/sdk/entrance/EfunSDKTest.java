/*
 * Checks two EfunSDK entry calls on a Robolectric activity: uploading role data, whose backend
 * answer shows only in the log, and a call made from a worker thread, which must be refused with a
 * toast. The upload test starts the backend, initialises the SDK, uploads, then polls ShadowLog
 * for the answer line and checks that the role reached EfunDataCenter.
 */
package com.talnora.sdk.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.talnora.backend.BackendServer;
import com.talnora.interfaces.common.EfunDataCenter;
import com.talnora.sdk.entrance.constant.EfunCafeType;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;
import com.talnora.sdk.entrance.entity.EfunFBUploadDataEntity;
import com.talnora.tc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EfunSDKTest {

    @Test
    public void uploadSendsLevelAndFightingToTheRankPath() throws Exception {
        BackendServer.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        EfunSDK.getInstance().init(game);

        // The level "12" and the fighting power "3400" passed here are the scores the answer must
        // echo.
        EfunSDK.getInstance().efunUploadFBData(game, new EfunFBUploadDataEntity("u-up", "s9", "天空", "r-up", "勇者", "12", "3400"));

        String answer = null;
        // Polls for up to about 10 seconds, 100 ms apart; each round rescans the "efun" log, and
        // the last matching line wins.
        for (int i = 0; i < 100 && answer == null; i++) {
            Thread.sleep(100);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("efun")) {
                if (item.msg.startsWith("fb数据上报返回值:")) {
                    answer = item.msg;
                }
            }
        }
        assertNotNull("no answer from the rank path", answer);
        // the backend ranks what it was sent: level (scoreType 0) and fighting power (scoreType 2) of role r-up
        assertTrue(answer, answer.contains("\"code\":\"1000\""));
        // Each score entry must come back with rank 1.
        assertTrue(answer, answer.contains("{\"roleid\":\"r-up\",\"scoreType\":\"0\",\"score\":12,\"rank\":1}"));
        assertTrue(answer, answer.contains("{\"roleid\":\"r-up\",\"scoreType\":\"2\",\"score\":3400,\"rank\":1}"));
        // the role reached the SDK, so its readers get it
        assertEquals("r-up", EfunDataCenter.getInstance().getRoleId());
        assertEquals("天空", EfunDataCenter.getInstance().getServerName());
    }

    @Test
    public void callOffTheMainThreadIsRefusedWithAMessage() throws Exception {
        final Activity game = Robolectric.buildActivity(Activity.class).setup().get();

        // efunCafeHome runs on a new thread; join makes sure the call returned before the looper
        // is idled and the toast read.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                EfunSDK.getInstance().efunCafeHome(game, new EfunCafeEntity(EfunCafeType.EFUN_CAFE_HOME, "r1", "", ""));
            }
        });
        worker.start();
        worker.join();
        // Idling runs whatever the refused call posted to the main thread, so the toast is in
        // place for the assert.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(game.getString(R.string.efun_main_thread_msg), ShadowToast.getTextOfLatestToast());
    }
}
