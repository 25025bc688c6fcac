/*
 * Builds the module_show event with the same five keys and types as ModuleClickEvent; only the
 * event name passed with the empty Bundle differs.
 */
package app.analytics.event;

import android.os.Bundle;

public class ModuleShowEvent extends AnalyticsEvent {

    public ModuleShowEvent() {
        super("module_show", new Bundle());
    }

    public ModuleShowEvent setModuleId(String moduleId) {
        bundle.putString("module_id", moduleId);
        return this;
    }

    public ModuleShowEvent setModuleType(String moduleType) {
        bundle.putString("module_type", moduleType);
        return this;
    }

    public ModuleShowEvent setSource(String source) {
        bundle.putString("source", source);
        return this;
    }

    /**
     * unlock_cost goes in with putInt, while every other key here is a String.
     */
    public ModuleShowEvent setUnlockCost(int unlockCost) {
        bundle.putInt("unlock_cost", unlockCost);
        return this;
    }

    public ModuleShowEvent setUnlockType(String unlockType) {
        bundle.putString("unlock_type", unlockType);
        return this;
    }
}
