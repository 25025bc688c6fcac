/*
 * Runs tasks in order on one background HandlerThread; the synchronized run creates the thread on
 * first use and posts every task to its looper.
 */
package app.helpers;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundRunner {
	public static Handler handler;
	public static synchronized void run(Runnable task) {
		if(handler == null && BackgroundRunner.handler == null){
			HandlerThread handlerThread = new HandlerThread("sample_push_user_behavior_work");
			handlerThread.start();
			BackgroundRunner.handler = new Handler(handlerThread.getLooper());
		}
		BackgroundRunner.handler.post(task);
	}
}
