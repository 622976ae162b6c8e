/* Stand-in for the maker's VK module callback com.talnora.vk.sdk.callback.VkShareCallback. */
package com.talnora.vk.sdk.callback;

public interface VkShareCallback {

    void shareCancel();

    void shareSuccess();

    void shareError();
}
