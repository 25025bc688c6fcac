package com.minovex.abtest.business;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.chartboost.sdk.Chartboost;
import com.minovex.abtest.util.AbDataUtil;
import com.my.target.ba_2;
import com.my.target.common.MyTargetManager;
import com.my.tracker.obfuscated.b1_2;
import com.pubmatic.sdk.common.utility.POBSharedPreferenceUtil;
import com.smaato.sdk.core.openmeasurement.OMViewabilityPlugin;

import app.executor.TaskExecutors;
import app.modules.ModuleManager;

import useragent.UserAgentHolder;

import net.pubnative.lite.sdk.utils.SoundUtils;
import net.pubnative.lite.sdk.vpaid.utils.FileUtils;

import sdk.UserAgentStore;
import sdk.Logger;

/**
 * 按任务编号在 run 中执行对应操作
 */
public final class ModuleInitTask implements Runnable {
	/**
	 * The task id picks a single action. Any id outside 0 to 14 falls through to the default
	 * branch.
	 */
	public final int taskId;
	public final Context context;

	public ModuleInitTask(Context context, int i) {
		taskId = i;
		this.context = context;
	}

	public final void run() {
		switch (taskId) {
			case 0:
				AbAccountIdManager.clearAbData(context);
				break;
			case 1:
				b1_2.e(context);
				break;
			case 2:
				POBSharedPreferenceUtil.b(context);
				break;
			case 3:
				OMViewabilityPlugin.e(context);
				break;
			case 4:
				Context webViewContext = context;

				// Constructing a WebView needs the main thread.
				try {
					String webViewUserAgent = (new WebView(webViewContext)).getSettings().getUserAgentString();
					// An empty value, or one containing "UNAVAILABLE", keeps the previous user
					// agent. The store below still runs with that previous value.
					if (!TextUtils.isEmpty(webViewUserAgent) && !webViewUserAgent.contains("UNAVAILABLE")) {
						UserAgentHolder.userAgent = webViewUserAgent;
					}
				} catch (Exception e) {
					Logger.error("b", "Failed to get user agent");
				}

				UserAgentStore.storeUserAgent(UserAgentHolder.userAgent, webViewContext);
				break;
			case 5:
				Context taskContext = context;
				// Chain of steps: 5 moves to a background thread (6), which reads the default user
				// agent without a WebView. Step 6 then hands back to the main thread (7) to store
				// it.
				TaskExecutors.getInstance().executeOnBackgroundThread(new ModuleInitTask(taskContext, 6));
				break;
			case 6:
				Context defaultContext = context;

				try {
					String userAgent = WebSettings.getDefaultUserAgent(defaultContext);
					if (!TextUtils.isEmpty(userAgent) && !userAgent.contains("UNAVAILABLE")) {
						UserAgentHolder.userAgent = userAgent;
					}
				} catch (Exception e) {
					Logger.error("b", "Failed to get user agent");
				}
				TaskExecutors.getInstance().executeOnMainThread(new ModuleInitTask(defaultContext, 7));
				break;
			case 7:
				UserAgentStore.storeUserAgent(UserAgentHolder.userAgent, context);
				break;
			case 8:
				SoundUtils.a(context);
				break;
			case 9:
				FileUtils.a(context);
				break;
			case 10:
				ModuleManager.get().initModulesRelyPrivacy(context);
				break;
			case 11:
				Chartboost.a(context);
				break;
			case 12:
				AbDataUtil.syncData(context);
				break;
			case 13:
				AbDataUtil.loadData(context);
				break;
			case 14:
				ba_2.a(context);
				break;
			default:
				MyTargetManager.a(context);
				break;
		}
	}
}
