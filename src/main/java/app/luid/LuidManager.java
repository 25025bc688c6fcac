/*
 * Delivers the device's unique id to listeners. If the id is already stored locally, a new
 * listener is called at once and not kept. Otherwise it waits in a list until notifyLuidUpdate
 * calls each waiting listener once and drops the list.
 */
package app.luid;

import android.content.Context;
import android.text.TextUtils;

import app.base.StringUtils;
import usertag.processor.DeviceTagProcessor;

import java.util.ArrayList;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public final class LuidManager {

    /**
     * Created lazily and set back to null after a notification; holds only listeners still waiting
     * for the id.
     */
    public ArrayList listeners;

    public static LuidManager get(){
        return InstanceHolder.INSTANCE;
    }

    public void addLuidListener(@NotNull Context context,@NotNull LuidListener listener) {
        String localLuid = DeviceTagProcessor.getLocalLuid(context);
        if(!TextUtils.isEmpty(localLuid)){
            listener.onLUIDGenerated(localLuid);
            return;
        }

        if(listeners == null){
            listeners = new ArrayList<>();
        }

        // Duplicates are detected by equals, so one listener registered twice is notified only
        // once.
        if(listeners.contains(listener)){
            return;
        }
        
        listeners.add(listener);
    }

    public String getLuid(@NotNull Context context) {
        return DeviceTagProcessor.getLocalLuid(context);
    }

    public void notifyLuidUpdate(@NotNull String uniqueId){
        if(StringUtils.isListNullOrEmpty(listeners)){
            return;
        }

        Collection<LuidListener> collection = listeners;
        for(LuidListener listener : collection){
            listener.onLUIDGenerated(uniqueId);
        }
        // Clearing the list means each listener fires at most once; listeners added later are
        // called directly or wait for the next notification.
        listeners = null;
    }

    public static final class InstanceHolder {
        /**
         * Created once, when get() first touches this holder class.
         */
        public static final LuidManager INSTANCE = new LuidManager();
    }
}
