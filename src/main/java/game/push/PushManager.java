/*
 * Sets up local push notifications once per process, and passes alarm changes to
 * PostHelper.postSafely as tasks. init hands the application to the app context, the push
 * database, the alarm store and the local push manager, then posts a startup task. savePush,
 * removePush and removeAllPush never touch the store inline; each posts its work through
 * postSafely, and the alarm store they reach is initialised in init.
 */
package game.push;

import android.app.Application;

import com.minovex.game.mobile.widget.rank.AppStartupTask;
import com.minovex.push.local.data.db.PushDatabase;

import alarm.AlarmStore;
import app.adconfig.AppContext;
import app.dispatch3.MultiActionTask;
import pushdata.AlarmEntity;
import localpush.LocalPushManager;
import localpush.PushDisplay;
import executor.PostHelper;

public class PushManager {

    /**
     * Set only after every setup step has run, so each later init call returns at once.
     */
    public static boolean initialized;

    public static void init(PushConfig pushConfig) {

        if (initialized) {
            return;
        }

        Application application = pushConfig.application;
        // The context, database and alarm store are set up before LocalPushManager receives the
        // config.
        AppContext.get().init(application);
        PushDatabase.init(application);
        AlarmStore.getInstance().init(application);
        LocalPushManager.getInstance().init(pushConfig);

        // Posts AppStartupTask code 21 through postSafely once all stores are initialised.
        PostHelper.postSafely(new AppStartupTask(21));

        initialized = true;
    }

    public static void savePush(AlarmEntity entity) {
        PostHelper.postSafely(new MultiActionTask(entity, 6));
    }

    public static void removePush(String id) {
        // The lambda captures the id, and the alarm is removed from the store when the posted task
        // runs.
        PostHelper.postSafely(() -> AlarmStore.getInstance().removeAlarm(id));
    }

    public static void removeAllPush() {
        PostHelper.postSafely(new AppStartupTask(22));
    }


    /**
     * Settings passed to init. The application is required at construction; the display callback,
     * small icon and icon background colour are optional and stay null until set.
     */
    public static final class PushConfig {
        public final Application application;
        public PushDisplay displayNotification;
        public Integer smallIcon;
        public String smallIconBackGroundColor;

        public PushConfig(Application application) {
            this.application = application;
        }

        public static PushConfig create(Application application) {
            return new PushConfig(application);
        }

        public PushDisplay getDisplayNotification() {
            return displayNotification;
        }

        public PushConfig setDisplayNotification(PushDisplay displayNotification) {
            this.displayNotification = displayNotification;
            return this;
        }

        public Integer getSmallIcon() {
            return smallIcon;
        }

        /**
         * Takes an int but stores it boxed, so getSmallIcon returns null only if this setter was
         * never called.
         */
        public PushConfig setSmallIcon(int drawableId) {
            smallIcon = drawableId;
            return this;
        }

        public String getSmallIconBackGroundColor() {
            return smallIconBackGroundColor;
        }

        public PushConfig setSmallIconBackGroundColor(String smallIconBackGroundColor) {
            this.smallIconBackGroundColor = smallIconBackGroundColor;
            return this;
        }
    }
}
