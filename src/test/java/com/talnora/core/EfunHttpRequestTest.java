/*
 * Checks EfunHttpRequest against the backend. A GET goes to a preferred domain and falls back to a
 * spare one, and the result is handed to a typed callback. request() builds the shared GET for the
 * game's domain inventory file. into() stores either the result or "failed:" plus the code in one
 * reference, which CoreTestSupport.await reads. The tests cover the signed fallback, a byte[]
 * result equal to the raw body, and failure when no domain answers.
 */
package com.talnora.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talnora.backend.BackendServer;
import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.http.EfunHttpRequest;
import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.platform.login.comm.jnibridge.JCC;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class EfunHttpRequestTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private String path;
    private String backend;

    @Before
    public void setUp() {
        BackendServer.start();
        // A relative path that is joined to whichever domain serves the request.
        path = EfunResConfiguration.getGameCode(ctx) + "/android/efunDomainInventory.txt";
        backend = EfunResConfiguration.getDynamicPreferredUrl(ctx);
    }

    private EfunHttpRequest.Builder request(String preferred, String spare) {
        return new EfunHttpRequest.Builder().url(preferred, spare, path).requestType(EfunHttpRequest.RequestType.get)
                .context(ctx).param("gameCode", EfunResConfiguration.getGameCode(ctx));
    }

    private static <T> EfunHttpRequestCallback<T> into(final AtomicReference<Object> out) {
        return new EfunHttpRequestCallback<T>() {
            @Override
            public void onSuccess(T result) {
                out.set(result);
            }

            @Override
            public void onFailed(String code) {
                // The failed: prefix tells a failure apart from a String success held in the same
                // reference.
                out.set("failed:" + code);
            }
        };
    }

    @Test
    public void fallsBackToTheSpareDomainWithAFreshSignature() throws Exception {
        AtomicReference<Object> out = new AtomicReference<>();
        // The spare is given without its trailing slash; the assertion on the sent request shows
        // it is still joined to the path correctly.
        String spareWithoutSlash = backend.substring(0, backend.length() - 1);
        request(CoreTestSupport.deadUrl(), spareWithoutSlash).digitalSignature(true)
                .callback(String.class, into(out)).build().execute();

        assertTrue(String.valueOf(CoreTestSupport.await(out)).contains("\"efunLoginPreferredUrl\":\"" + backend + "\""));
        // The preferred domain never reaches the backend, so the last recorded request is the one
        // sent to the spare domain.
        String sent = BackendServer.REQUESTS.get(BackendServer.REQUESTS.size() - 1);
        // The expected signature comes from JCC.genToken over the single gameCode parameter the
        // request sends.
        String expected = JCC.genToken(ctx, Collections.singletonMap("gameCode", EfunResConfiguration.getGameCode(ctx)));
        assertTrue(sent, sent.startsWith(path + "?") && sent.contains("signature=" + expected));
    }

    @Test
    public void byteArrayResultGetsTheRawBody() throws Exception {
        AtomicReference<Object> out = new AtomicReference<>();
        request(backend, "").callback(byte[].class, into(out)).build().execute();

        Object result = CoreTestSupport.await(out);
        // The same URL is fetched with HttpRequest and compared byte for byte as UTF-8.
        assertArrayEquals(HttpRequest.get(backend + path).getBytes("UTF-8"), (byte[]) result);
    }

    @Test
    public void failsWhenNoDomainAnswers() throws Exception {
        AtomicReference<Object> out = new AtomicReference<>();
        request(CoreTestSupport.deadUrl(), CoreTestSupport.deadUrl()).callback(String.class, into(out)).build().execute();

        // With both domains dead the failure code is empty, so only the prefix remains.
        assertEquals("failed:", CoreTestSupport.await(out));
    }
}
