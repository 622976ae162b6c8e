/*
 * Checks the core settings lookups against the test application's resources and local store, and
 * checks the data cipher. Settings are read by resource name: a missing string gives an empty
 * string and a missing drawable gives id 0. The user id and login sign are read back from the
 * EFUN_DB keys a login writes. The cipher must give the same output for the same input and decrypt
 * back to it.
 */
package com.talnora.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreSettingsTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void settingFoundByNameAndAbsentOneEmpty() {
        assertEquals("zh_TW", EfunResConfiguration.getSDKLanguage(ctx));
        // getSDKLanguage keeps the context it was given in the static mContext, as this assertion
        // shows.
        assertSame(ctx, EfunResConfiguration.mContext);
        assertEquals(ctx.getString(com.talnora.tc.R.string.efunGameCode), EfunResConfiguration.getGameCode(ctx));
        assertEquals("", EfunResourceUtil.findStringByName(ctx, "efunNoSuchSetting"));
        assertEquals(0, EfunResourceUtil.findDrawableIdByName(ctx, "efun_no_such_drawable"));
    }

    @Test
    public void userIdAndSignReadWhereTheLoginWritesThem() {
        // Written with the same database name and keys a login uses, so the getters below read
        // them back unchanged.
        EfunDatabase.saveSimpleInfo(ctx, EfunResConfiguration.EFUN_DB, EfunResConfiguration.CURRENT_USER_ID, "1001");
        EfunDatabase.saveSimpleInfo(ctx, EfunResConfiguration.EFUN_DB, EfunResConfiguration.LOGIN_SIGN, "s1");
        assertEquals("1001", EfunResConfiguration.getCurrentEfunUserId(ctx));
        assertEquals("s1", EfunResConfiguration.getLoginSign());
    }

    @Test
    public void cipherIsDeterministicAndRoundTrips() {
        // Encrypting the same input twice must give the same text, so no random per-call value
        // takes part in the encryption.
        String enc = EfunCipher.encryptEfunData("player@example.com");
        assertEquals(enc, EfunCipher.encryptEfunData("player@example.com"));
        assertNotEquals("player@example.com", enc);
        assertEquals("player@example.com", EfunCipher.decryptEfunData(enc));
    }
}
