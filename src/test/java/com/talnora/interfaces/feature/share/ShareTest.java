/*
 * Sends share entities built by the per-app share helpers through EfunSDK.efunShare and checks
 * what each target got: the recorded lists of the Facebook, Twitter and WeChat proxies, the intent
 * launched for LINE and Instagram, or a toast when the app is missing. Each test builds a fresh
 * activity and initialises the SDK on it, and install() adds a package to Robolectric's package
 * manager so installed-app checks pass. Share answers go into results; for intent-based shares
 * they arrive only after the test feeds the request code back through EfunSDK.onActivityResult.
 */
package com.talnora.interfaces.feature.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.ef.twitter.EfTwitterProxy;
import com.facebook.efun.EfunFacebookProxy;
import com.talnora.interfaces.feature.share.util.EfunFacebookShare;
import com.talnora.interfaces.feature.share.util.EfunInstagramShare;
import com.talnora.interfaces.feature.share.util.EfunLineShare;
import com.talnora.interfaces.feature.share.util.EfunTwitterShare;
import com.talnora.interfaces.feature.share.util.EfunWechatShare;
import com.talnora.interfaces.feature.share.util.EfunWhatsAppShare;
import com.talnora.mmsdk.share.EfunWxShareApi;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.tc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private Activity game;
    /**
     * Filled by callback with "success" or "fail" for each share, in call order; the tests compare
     * its toString.
     */
    private final List<String> results = new ArrayList<String>();
    private final EfunShareCallback callback = new EfunShareCallback() {
        @Override
        public void onShareSuccess(Bundle bundle) {
            results.add("success");
        }

        @Override
        public void onShareFail(Bundle bundle) {
            results.add("fail");
        }
    };

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        EfunSDK.getInstance().init(game);
    }

    /**
     * A PackageInfo holding only the package name is enough for the installed-app checks in these
     * tests.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(game.getPackageManager()).installPackage(info);
    }

    @Test
    public void facebookPostsTheLinkAndTheScreenshots() {
        // Two shares in a row, an online link share and a local one-bitmap share; both answer
        // before the asserts with no waiting.
        EfunSDK.getInstance().efunShare(game, EfunFacebookShare.getFBOnlineShareEntity("https://game.example/e1",
                "https://game.example/e1.png", "活動", "一起來玩", callback));
        EfunSDK.getInstance().efunShare(game, EfunFacebookShare.getFBLocalPicShareEntity(
                new Bitmap[]{Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)}, callback));

        // SHARED is a static list that may hold entries from earlier tests, so only its last two
        // entries are checked.
        List<String> shared = EfunFacebookProxy.SHARED;
        // The link share is recorded as link, title, description and picture, joined by "|".
        assertEquals("https://game.example/e1|活動|一起來玩|https://game.example/e1.png", shared.get(shared.size() - 2));
        // The photo share records its bitmap count, here 1.
        assertEquals("photos 1", shared.get(shared.size() - 1));
        assertEquals("[success, success]", results.toString());
    }

    @Test
    public void lineGetsTheTextInItsIntentAndTheResultReportsBack() {
        // The LINE package isn't installed yet, so the type is reported as not shareable until
        // install().
        assertFalse(EfunSDK.getInstance().efunShouldShareWithType(game, EfunShareType.EFUN_SHARE_LINE));
        install("jp.naver.line.android");
        assertTrue(EfunSDK.getInstance().efunShouldShareWithType(game, EfunShareType.EFUN_SHARE_LINE));

        EfunSDK.getInstance().efunShare(game, EfunLineShare.getLineShareEntity("https://game.example/e1", "一起來玩", null, callback));

        // LINE is started for a result; replaying its request code with RESULT_OK is what produces
        // the success answer.
        ShadowActivity.IntentForResult sent = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, sent.intent.getAction());
        // The data URI holds the text, a space, then the link, after the msg/text path.
        assertEquals("line://msg/text/一起來玩 https://game.example/e1", sent.intent.getData().toString());
        EfunSDK.getInstance().onActivityResult(game, sent.requestCode, Activity.RESULT_OK, null);
        assertEquals("[success]", results.toString());
    }

    @Test
    public void twitterPostsTextLinkAndPhotoAndRefusesAnOverlongTweet() throws Exception {
        // An empty file is enough; only its path and its file Uri are checked.
        File photo = new File(game.getCacheDir(), "shot.png");
        new FileOutputStream(photo).close();

        EfunSDK.getInstance().efunShare(game, EfunTwitterShare.getTwitterShareEntity("https://game.example/e1", photo.getPath(), "一起來玩", callback));
        List<String> tweets = EfTwitterProxy.TWEETS;
        // The last entry must start with the list's own size, then the text, a space and the link,
        // then the photo's file Uri.
        assertEquals(tweets.size() + "|一起來玩 https://game.example/e1|" + Uri.fromFile(photo), tweets.get(tweets.size() - 1));

        // A 281-character text, one more than Twitter's 280, with no link or photo, is refused and
        // answers fail.
        EfunSDK.getInstance().efunShare(game, EfunTwitterShare.getTwitterShareEntity(null, null, new String(new char[281]).replace('\0', 'x'), callback));
        assertEquals("[success, fail]", results.toString());
    }

    @Test
    public void wechatSendsTextToAFriendWhenTheAppIsThere() {
        // The first share runs before WeChat is installed and fails; the same share after install
        // is sent, hence "[fail, success]".
        EfunSDK.getInstance().efunShare(game, EfunWechatShare.getWechatTextShareEntity("新區開放", "快來", EfunWechatShare.WxShareType.WxFriend, callback));
        install("com.tencent.mm");
        EfunSDK.getInstance().efunShare(game, EfunWechatShare.getWechatTextShareEntity("新區開放", "快來", EfunWechatShare.WxShareType.WxFriend, callback));

        List<String> sent = EfunWxShareApi.SENT;
        // Entries read the share type and kind, then title and description, joined by "|".
        assertEquals("WxFriend text|新區開放|快來", sent.get(sent.size() - 1));
        assertEquals("[fail, success]", results.toString());
    }

    @Test
    public void instagramGetsThePictureThroughTheFileProvider() throws Exception {
        install("com.instagram.android");
        File picture = new File(game.getCacheDir(), "pic.png");
        // Three bytes are written so the provider read below can be checked by its length.
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{1, 2, 3});
        out.close();

        EfunSDK.getInstance().efunShare(game, EfunInstagramShare.getInstagramShareEntity(picture.getPath(), callback));

        ShadowActivity.IntentForResult sent = shadowOf(game).getNextStartedActivityForResult();
        assertEquals("com.instagram.android", sent.intent.getPackage());
        assertEquals("image/*", sent.intent.getType());
        Uri uri = sent.intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The content Uri is the fileprovider authority followed by the picture's absolute path.
        assertEquals("content://com.talnora.tc.fileprovider" + picture.getAbsolutePath(), uri.toString());
        // The 8-byte buffer is larger than the file, so the read returns the file's full size of
        // 3.
        assertEquals(3, game.getContentResolver().openInputStream(uri).read(new byte[8])); // the manifest's provider serves it
        EfunSDK.getInstance().onActivityResult(game, sent.requestCode, Activity.RESULT_OK, null);
        assertEquals("[success]", results.toString());
    }

    @Test
    public void anAppThatIsNotInstalledGivesTheToast() {
        // WhatsApp is never installed in this test, so the share ends at the not-installed toast,
        // with no intent and no callback.
        EfunSDK.getInstance().efunShare(game, EfunWhatsAppShare.getWhatsAppShareEntity("https://game.example/e1", "一起來玩", null, callback));

        assertEquals(game.getString(R.string.efun_toast_msg_app_not_install), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue(results.isEmpty());
    }
}
