/*
 * Holds one stage's entity together with its unlocked, completed and star-count progress, which
 * start as false, false and zero.
 */
package game.stage;

import com.minovex.game.mobile.data.entity.StageBasicEntity;

public class StageState {

    public StageBasicEntity stage;
    public boolean unlocked = false;
    public boolean completed = false;
    public int starCount = 0;
}
