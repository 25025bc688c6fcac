/*
 * Lazily created process-wide holder for the current game content, the current controller and the
 * GameEntryInfo of the last entry. The controller is stored untyped and cast by the caller on
 * read.
 */
package app.grid;

import androidx.annotation.NonNull;

import com.minovex.game.mobile.func.game.bean.GameContent;

public final class GameSession {
    public volatile static GameSession mInstance;
    public GameContent gameContent;
    public Object gameController;
    public long controllerTime = 0;
    @NonNull
    public final GameEntryInfo gameEntryInfo;

    public static GameSession getInstance() {
        if (mInstance == null) {
            synchronized (GameSession.class) {
                if (mInstance == null) {
                    mInstance = new GameSession();
                }
            }
        }
        return mInstance;
    }

    public GameSession() {
        gameEntryInfo = new GameEntryInfo();
    }

    public GameContent getGameContent() {
        return gameContent;
    }

    public void setGameContent(GameContent gameContent) {
        this.gameContent = gameContent;
    }

    @SuppressWarnings("unchecked")
    public <T> T getGameController() {
        // Unchecked cast: a wrong type argument fails with ClassCastException at the caller's
        // assignment, not inside this method.
        return (T) gameController;
    }

    @NonNull
    public GameEntryInfo getGameEntryInfo() {
        return gameEntryInfo;
    }

    /**
     * 设置非空控制器后 500 毫秒内的置空请求会被忽略
     */
    public void setGameController(Object gameController) {
        if (gameController != null) {
            // Only non-null values refresh the timestamp that guards against clearing.
            controllerTime = System.currentTimeMillis();
        }
        // Example: a controller is set at time t. A null at t+200 ms is dropped, while a null at
        // t+600 ms clears it.
        if (gameController == null && controllerTime > System.currentTimeMillis() - 500) {
            return;
        } else {
            this.gameController = gameController;
        }
    }
}
