/*
 * Checks the dynamic domain list: EfunDynamicUrl fetches it from the backend for a game code,
 * keeps it, and answers lookups by key from the kept copy. init() starts a fetch and waits for the
 * callback through CoreTestSupport.await. It also asserts that the callback ran on the main thread
 * before returning the command. Every key answered in these tests resolves to the backend address,
 * so that value marks the kept list. The last test runs a failing command through
 * EfunCommandExecute directly, showing the work runs on another thread and the callback still
 * arrives.
 */
package com.talnora.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Looper;

import com.talnora.backend.BackendServer;
import com.talnora.core.beans.UrlBean;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.task.command.impl.EfunDynamicUrlCmd;
import com.talnora.core.url.EfunDynamicUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class EfunDynamicUrlTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private String backend;

    @Before
    public void setUp() {
        BackendServer.start();
        // The backend address from the test configuration; every domain in the fetched list is
        // expected to equal it.
        backend = EfunResConfiguration.getDynamicPreferredUrl(ctx);
    }

    private EfunDynamicUrlCmd init(String gameCode, String preferred, String spare) throws Exception {
        final AtomicReference<EfunCommand> done = new AtomicReference<>();
        final AtomicReference<Thread> thread = new AtomicReference<>();
        EfunDynamicUrl.initDynamicUrl(ctx, gameCode, preferred, spare, new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand cmd) {
                thread.set(Thread.currentThread());
                done.set(cmd);
            }
        });
        EfunDynamicUrlCmd cmd = (EfunDynamicUrlCmd) CoreTestSupport.await(done);
        // The callback must arrive on the main looper's thread, even though the fetch itself runs
        // elsewhere.
        assertSame(Looper.getMainLooper().getThread(), thread.get());
        return cmd;
    }

    @Test
    public void fetchesKeepsAndHandsBackTheDomainList() throws Exception {
        String gameCode = EfunResConfiguration.getGameCode(ctx);
        UrlBean bean = init(gameCode, EfunResConfiguration.getDynamicPreferredUrl(ctx), EfunResConfiguration.getDynamicSpareUrl(ctx)).getResult();
        assertEquals(backend, bean.getEfunLoginSpareUrl());
        assertEquals(backend, EfunDynamicUrl.getUrlBean(ctx).getEfunLoginPreferredUrl());
        assertEquals(backend, EfunDynamicUrl.getDynamicUrl(ctx, "efunLogPreferredUrl"));
        // A key with no value in the list falls back to the default passed in.
        assertEquals("def", EfunDynamicUrl.getDynamicUrl(ctx, "PlatFormQuestionPreferredUrl", "def"));

        // the kept list is handed back when no domain answers
        String dead = CoreTestSupport.deadUrl();
        // Both domains refuse connections, so the result is the list kept by the earlier fetch in
        // this test rather than null.
        assertEquals(backend, init(gameCode, dead, dead).getResult().getEfunPayPreferredUrl());
    }

    @Test
    public void unknownGameGetsNoList() throws Exception {
        // An unknown game code gives a null result and leaves no list kept, so getUrlBean also
        // returns null.
        assertNull(init("nosuchgame", backend, backend).getResult());
        assertNull(EfunDynamicUrl.getUrlBean(ctx));
    }

    @Test
    public void platformListFillsKnownKeysAndKeepsDefaults() throws Exception {
        final AtomicReference<EfunCommand> done = new AtomicReference<>();
        // The platform files are fetched from the game's pfandroid folder on the backend; both
        // spare URLs are empty strings.
        String dir = backend + EfunResConfiguration.getGameCode(ctx) + "/pfandroid/";
        EfunDynamicUrl.initPlatformDynamicUrl(ctx, dir + "efunVersionCode.txt", "", dir + "efunDomainInventory.txt", "",
                new EfunCommandCallBack() {
                    @Override
                    public void cmdCallBack(EfunCommand cmd) {
                        done.set(cmd);
                    }
                });
        CoreTestSupport.await(done);
        // Each key pairs with the default at the same index. efunGamePreferredUrl is in the
        // fetched list and takes the backend address; efunPlatformConfigUrl is not, so it keeps
        // "x".
        assertArrayEquals(new String[]{backend, "x"},
                EfunDynamicUrl.getPlatformDynamicUrls(ctx, new String[]{"efunGamePreferredUrl", "efunPlatformConfigUrl"}, new String[]{"a", "x"}));
    }

    @Test
    public void failingCommandRunsOffTheMainThreadAndStillCallsBack() throws Exception {
        final AtomicReference<Thread> ran = new AtomicReference<>();
        final AtomicReference<EfunCommand> done = new AtomicReference<>();
        EfunCommand cmd = new EfunCommand() {
            @Override
            public void execute() throws Exception {
                ran.set(Thread.currentThread());
                // The exception must not stop the callback; await below returns this same command
                // object.
                throw new Exception("down");
            }

            @Override
            public String getResponse() {
                return null;
            }
        };
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand c) {
                done.set(c);
            }
        });
        EfunCommandExecute.getInstance().asynExecute(ctx, cmd);

        assertSame(cmd, CoreTestSupport.await(done));
        // The command ran on a different thread from the main looper, even though the callback
        // arrived.
        assertNotSame(Looper.getMainLooper().getThread(), ran.get());
    }
}
