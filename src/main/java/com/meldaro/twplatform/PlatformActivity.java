/*
 * Hosts one of three platform pages (member, customer service or news) in a single container,
 * chosen from the page extra, with the game's parameters passed in as a serialized entity. Callers
 * go through start, which stores the close callback in a static field and then launches the
 * activity. onDestroy fires that callback once, when the activity is finishing. Activity results
 * are passed on to the shared ImagePicker, which is attached in onCreate.
 */
package com.meldaro.twplatform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meldaro.twplatform.entrance.PlatformEntity;
import com.meldaro.twplatform.entrance.impl.OnEfunPageCloseCallBack;
import com.meldaro.twplatform.modules.cs.CsFragment;
import com.meldaro.twplatform.modules.news.NewsFragment;
import com.meldaro.twplatform.modules.person.PersonFragment;
import com.meldaro.twplatform.util.ImagePicker;

/**
 * 平台页面: 会员中心、客服、新闻活动
 */
public class PlatformActivity extends FragmentActivity {

    public static final String PAGE_PERSON = "person";
    public static final String PAGE_CS = "cs";
    public static final String PAGE_NEWS = "news";

    private static final String EXTRA_ENTITY = "platform_entity";
    private static final String EXTRA_PAGE = "platform_page";

    /**
     * Static because an Intent carries only the entity and the page, not a listener. Each start
     * overwrites it, so only the most recently started page's callback is kept.
     */
    private static OnEfunPageCloseCallBack sCloseCallBack;

    private PlatformEntity mPlatformEntity;

    public static void start(Activity activity, PlatformEntity entity, String page, OnEfunPageCloseCallBack closeCallBack) {
        sCloseCallBack = closeCallBack;
        activity.startActivity(new Intent(activity, PlatformActivity.class)
                .putExtra(EXTRA_ENTITY, entity)
                .putExtra(EXTRA_PAGE, page));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_twpf_activity_platform);
        mPlatformEntity = (PlatformEntity) getIntent().getSerializableExtra(EXTRA_ENTITY);
        ImagePicker.getInstance().attach(this);

        // Runs only on a fresh start. After a recreation the fragment manager restores the
        // existing page, and replacing it again would reset that page.
        if (savedInstanceState == null) {
            String page = getIntent().getStringExtra(EXTRA_PAGE);
            // Any page value other than "cs" or "news", including null, opens the member page.
            Fragment fragment = PAGE_CS.equals(page) ? new CsFragment()
                    : PAGE_NEWS.equals(page) ? new NewsFragment() : new PersonFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.platform_container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    public PlatformEntity getPlatformEntity() {
        return mPlatformEntity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ImagePicker.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing skips destruction caused by configuration changes, so the callback runs only
        // when the page really closes. The field is cleared before the call so the callback cannot
        // fire twice.
        if (isFinishing() && sCloseCallBack != null) {
            OnEfunPageCloseCallBack callBack = sCloseCallBack;
            sCloseCallBack = null;
            callBack.callBack();
        }
    }
}
