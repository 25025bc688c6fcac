package app.abtest;

import app.modules.AbTestModule;

/**
 * The game's group experiments: each holds the number of the group the user is in.
 */
public enum AbTestGroup {
    BARRAGE("barrage_group"),
    BANNER_SHOW_TO_ALL("banner_show_to_all");

    private final String key;

    AbTestGroup(String key) {
        this.key = key;
    }

    /** Whether the user is in group n (0 when the experiment is not set). */
    public boolean isExpN(int n) {
        return AbTestModule.getInt(key, 0) == n;
    }

    public void dyeing() {
        GameSettings.getInstance().dyeing(key);
    }
}
