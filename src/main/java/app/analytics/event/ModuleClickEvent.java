/*
 * Builds the module_click event from its name and an empty Bundle. Chained setters store
 * module_id, module_type, source and unlock_type as Strings and unlock_cost as an int.
 */
package app.analytics.event;

import android.os.Bundle;

public class ModuleClickEvent extends AnalyticsEvent {

    public ModuleClickEvent() {
        super("module_click", new Bundle());
    }

    public ModuleClickEvent setModuleId(String moduleId) {
        bundle.putString("module_id", moduleId);
        return this;
    }

    public ModuleClickEvent setModuleType(String moduleType) {
        bundle.putString("module_type", moduleType);
        return this;
    }

    public ModuleClickEvent setSource(String source) {
        bundle.putString("source", source);
        return this;
    }

    /**
     * unlock_cost is an int with no range check, so zero or negative costs are stored as given.
     */
    public ModuleClickEvent setUnlockCost(int unlockCost) {
        bundle.putInt("unlock_cost", unlockCost);
        return this;
    }

    public ModuleClickEvent setUnlockType(String unlockType) {
        bundle.putString("unlock_type", unlockType);
        return this;
    }
}
