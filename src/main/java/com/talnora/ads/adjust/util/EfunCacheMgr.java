/*
 * Keeps one in-memory LRU cache of strings per process, found through a static map keyed by the
 * tag plus the process id. Entries are weighed by their byte length in kilobytes, and add never
 * overwrites a key that is already present.
 */
package com.talnora.ads.adjust.util;

import android.util.Log;
import android.util.LruCache;

import java.util.HashMap;
import java.util.Map;

public class EfunCacheMgr {
    private static final String TAG = EfunCacheMgr.class.getSimpleName();

    private static Map<String, EfunCacheMgr> mInstanceMap = new HashMap<>();

    private LruCache<String, String> mMemoryCache;

    public static EfunCacheMgr get() {
        String pid = myPid();
        // The first call in a process creates the manager, and later calls return that same
        // instance.
        EfunCacheMgr manager = mInstanceMap.get(pid);
        if (manager == null) {
            Log.d(TAG, "new EfunCacheMgr");
            manager = new EfunCacheMgr();
            mInstanceMap.put(pid, manager);
        }
        return manager;
    }

    private EfunCacheMgr() {
        // The budget is a sixteenth of the maximum heap, in KB: a 256 MB heap gives 262144 KB, so
        // cacheSize is 16384.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 16;

        mMemoryCache = new LruCache<String, String>(cacheSize) {

            @Override
            protected int sizeOf(String key, String value) {
                // Integer division rounds down, so a value under 1024 bytes weighs 0 and does not
                // count toward the limit.
                return value.getBytes().length / 1024;
            }
        };
    }

    /**
     * desc: 添加到内存缓存
     *
     * @param key
     * @param value
     */
    public void addObjToMemoryCache(String key, String value) {
        // An existing entry is kept, so remove must be called first to replace a value.
        if (getObjFromMemCache(key) == null) mMemoryCache.put(key, value);
    }

    /**
     * desc: 从内存缓存中获取
     *
     * @param key
     * @return
     */
    public String getObjFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    /**
     * desc: 根据key从内存缓存删除缓存数据
     *
     * @param key
     */
    public void remove(String key) {
        mMemoryCache.remove(key);
    }

    private static String myPid() {
        return TAG + "_" + android.os.Process.myPid();
    }
}
