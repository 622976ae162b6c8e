/*
 * Runs doBackground on a new thread for each excute call and reports back through a Handler on the
 * Looper of the thread that built the object. Message 1 triggers onPreExecute and message 2
 * carries the result to onPostExcute.
 */
package com.talnora.google.http.tools;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 *	异步执行http请求
 */
public abstract class EfunFirebaseAsync implements Runnable {

	private MyHandler handler;
	{
		 // The handler is bound when the object is built, so callbacks run on the constructing
		 // thread, which must have a Looper.
		 handler = new MyHandler(Looper.myLooper(), this);
	}
	
	public EfunFirebaseAsync(){
		super();
	}
	
	/**
	 * 执行异步线程方法
	 */
	public void excute(){
		new Thread(this).start();
	}
	
	public abstract void onPreExecute();
	public abstract String doBackground();
	public abstract void onPostExcute(String result);
	
	@Override
	public void run() {
		if(handler!=null){
			// onPreExecute is only queued here, so it may run after doBackground has already
			// started.
			final Message msg = handler.obtainMessage();
			msg.what = 1;
			handler.sendMessage(msg);
		}
		final String result = doBackground();
		if(handler!=null){
			final Message msg = handler.obtainMessage();
			msg.what = 2;
			msg.obj = result;
			handler.sendMessage(msg);
		}
	}
	
	
	class MyHandler extends Handler{
		
		private EfunFirebaseAsync async;
		
		public MyHandler(Looper looper,EfunFirebaseAsync async){
			super(looper);
			this.async = async;
		}
		
		@Override
		public void handleMessage(Message msg) {
			final int action = msg.what;
			switch (action) {
			case 1:
				async.onPreExecute();
				break;
			case 2:
				final Object result = msg.obj;
				// A null or empty result reaches onPostExcute as null, so callers check for null
				// only.
				if(result==null||result.toString()==null||"".equals(result.toString())){
					async.onPostExcute(null);
				}else{
					async.onPostExcute(result.toString());
				}
				break;
			}
		}
	}
}
