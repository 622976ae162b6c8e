/*
 * Callback that receives the finished command, so the listener can read its response or result.
 */
package com.talnora.core.task;

import com.talnora.core.task.command.abstracts.EfunCommand;

public interface EfunCommandCallBack {
    void cmdCallBack(EfunCommand cmd);
}
