/*
 * Base class for units of work run by EfunCommandExecute. Subclasses do their work in execute,
 * expose a text result through getResponse, and carry the callback that receives them when done.
 */
package com.talnora.core.task.command.abstracts;

import com.talnora.core.task.EfunCommandCallBack;

/**
 * 命令: execute() 在工作线程执行, 结束后在主线程回调
 */
public abstract class EfunCommand {

    private EfunCommandCallBack callback;

    public abstract void execute() throws Exception;

    public abstract String getResponse();

    /**
     * Returns null unless a subclass overrides it to expose binary data.
     */
    public byte[] getRawResponseData() {
        return null;
    }

    public void setCallback(EfunCommandCallBack callback) {
        this.callback = callback;
    }

    public EfunCommandCallBack getCallback() {
        return callback;
    }
}
