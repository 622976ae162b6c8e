/*
 * Runs an EfunCommand on the AsyncTask thread pool, then hands it to its callback on the main
 * thread. Any exception from execute is logged and swallowed, so the callback fires whether or not
 * the command succeeded, and it must inspect the command's own state to tell which.
 */
package com.talnora.core.task;

import android.content.Context;
import android.os.AsyncTask;

import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;

/**
 * 异步执行命令: execute() 在线程池执行, 回调在主线程 (出错时同样回调)
 */
public class EfunCommandExecute {

    private static final EfunCommandExecute instance = new EfunCommandExecute();

    public static EfunCommandExecute getInstance() {
        return instance;
    }

    public void asynExecute(Context context, final EfunCommand command) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    command.execute();
                } catch (Exception e) {
                    EfunLogUtil.logE(command.getClass().getSimpleName() + " 执行出错", e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // A command without a callback still runs; its outcome is just not delivered to
                // anyone.
                if (command.getCallback() != null) {
                    command.getCallback().cmdCallBack(command);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
