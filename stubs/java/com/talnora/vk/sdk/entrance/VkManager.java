/*
 * Stand-in for the maker's VK module com.talnora.vk.sdk.entrance.VkManager: posts to the VK wall once
 * the SDK was initialised (vkInit), and keeps each post; before that a share fails.
 */
package com.talnora.vk.sdk.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.talnora.vk.sdk.callback.VkShareCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VkManager {

    /** Wall posts, as "content|description|link|picture", oldest first. */
    public static final List<String> POSTS = new CopyOnWriteArrayList<String>();

    private static VkManager instance;
    private boolean initialized;

    public static synchronized VkManager getInstance() {
        if (instance == null) {
            instance = new VkManager();
        }
        return instance;
    }

    public void vkInit(Context context) {
        initialized = true;
    }

    public void vkShare(Activity activity, Bitmap picture, String content, String description, String link, VkShareCallback callback) {
        post(content, description, link, picture == null ? null : "bitmap " + picture.getWidth() + "x" + picture.getHeight(), callback);
    }

    public void vkShare(Activity activity, String pictureUrl, String content, String description, String link, VkShareCallback callback) {
        post(content, description, link, pictureUrl, callback);
    }

    private void post(String content, String description, String link, String picture, VkShareCallback callback) {
        if (!initialized) {
            callback.shareError();
            return;
        }
        POSTS.add(content + "|" + description + "|" + link + "|" + picture);
        callback.shareSuccess();
    }

    public void vkOnActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
