/*
 * Stand-in for android.support.v4.app.FragmentManager (Android support library): hands on to
 * android.app.FragmentManager, adding and finding the platform fragments that carry support fragments.
 */
package android.support.v4.app;

import java.util.Map;
import java.util.WeakHashMap;

public class FragmentManager {

    private static final Map<android.app.FragmentManager, FragmentManager> MANAGERS =
            new WeakHashMap<android.app.FragmentManager, FragmentManager>();

    final android.app.FragmentManager platform;

    FragmentManager(android.app.FragmentManager platform) {
        this.platform = platform;
    }

    /** One wrapper per platform manager, so that callers keying on it see the same object. */
    static synchronized FragmentManager of(android.app.FragmentManager platform) {
        FragmentManager manager = MANAGERS.get(platform);
        if (manager == null) {
            manager = new FragmentManager(platform);
            MANAGERS.put(platform, manager);
        }
        return manager;
    }

    static Fragment owner(android.app.Fragment fragment) {
        return fragment instanceof Fragment.Host ? ((Fragment.Host) fragment).owner : null;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(platform.beginTransaction());
    }

    public Fragment findFragmentByTag(String tag) {
        return owner(platform.findFragmentByTag(tag));
    }

    public void popBackStack() {
        platform.popBackStack();
    }
}
