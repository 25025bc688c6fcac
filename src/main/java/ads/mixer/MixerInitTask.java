/*
 * Runs the two phases of mixer startup, chosen by taskId. Phase 0, posted by AdMixer.init, only
 * registers phase 1 with the task queue under the app-enter-front key. Any other id runs the real
 * init steps in a fixed order.
 */
package ads.mixer;

import ad.util.InitTimer;
import ads.adapter.AdapterRepository;
import ad.tracker.AdStats;
import app.adconfig.AdConfigManager2;
import adsdk.LoadCallback;
import adsdk.TaskQueue;

public final class MixerInitTask implements Runnable {

    public final int taskId;
    public final AdMixer mixer;
    public final LoadCallback callback;

    public MixerInitTask(AdMixer mixer, LoadCallback callback, int taskId) {
        this.taskId = taskId;
        this.mixer = mixer;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Only 0 is the scheduling phase; every other value, not just 1, runs the full init.
        switch (taskId) {
            case 0: {
                // add前台事件处理
                TaskQueue.getInstance().dealTask(
                        "task_key_app_enter_front",
                        new MixerInitTask(mixer, callback, 1)
                );
                break;
            }
            default: {
                // 1.平台初始化
                AdapterRepository.get().preInitPlatforms();
                // 2.设置AB测试标签
                mixer.setABTestTag();
                // 3.打点
                InitTimer.markInitSuccess();
                AdStats.statsCoreInit();
                // 4.初始化成功标志位
                mixer.initialized = true;

                // 5.执行未执行的task
                while (mixer.pendingTasks != null && !mixer.pendingTasks.isEmpty()) {
                    ((Runnable) mixer.pendingTasks.remove(0)).run();
                }

                // 6.初始化成功
                if (callback != null) {
                    callback.onSuccess();
                }

                // 7.update之前读取的configResult.
                AdConfigManager2.get().getRemoteAdConfig(new RemoteConfigCallback());

                // 8.拉取广告价格数据
                mixer.getRemotePrice();

                // 9.marker广告初始化之前的task处理完成
                TaskQueue.getInstance().markTaskCanDeal("task_key_sdk_init");
                break;
            }
        }
    }
}
