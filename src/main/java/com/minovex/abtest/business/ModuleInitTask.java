package com.minovex.abtest.business;

import android.content.Context;

import app.modules.ModuleManager;

/**
 * 按任务编号在 run 中执行对应操作
 */
public final class ModuleInitTask implements Runnable {
	/**
	 * The task id picks a single action. Any other id does nothing.
	 */
	public final int taskId;
	public final Context context;

	public ModuleInitTask(Context context, int taskId) {
		this.taskId = taskId;
		this.context = context;
	}

	public final void run() {
		switch (taskId) {
			case 10:
				ModuleManager.get().initModulesRelyPrivacy(context);
				break;
		}
	}
}
