/*
 * Runnable that persists or announces a reward, chosen by type. Types 0 and 2 write the cached gem
 * total from UserWallet, report the gain to DailyTaskManager and push the login data. Type 0 also
 * posts GetGemEvent. Type 1 stores amount as the hint count. Any other type shows a toast.
 */
package com.minovex.game.mobile.utils;

import android.widget.Toast;

import com.minovex.game.mobile.MyApplication;

import app.collection.DatabaseManager;
import app.config2.DailyTaskManager;
import app.data.GetGemEvent;
import org.greenrobot.eventbus.EventBus;

public final class RewardTask implements Runnable {
    public final int type;
    public final int amount;

    /**
     * The arguments come in the order amount, then type; UserWallet passes them as (gemNum, 2),
     * (gemNum, 0) and (hintNum, 1).
     */
    public RewardTask(int amount, int type) {
        this.type = type;
        this.amount = amount;
    }

    @Override
    public final void run() {
        int type = this.type;
        int amount = this.amount;
        switch (type) {
            case 0:
                // The gem total written to the database is read from the shared cache when the
                // task runs, not taken from amount. It therefore also persists any earlier
                // cache-only change. amount is used only for the daily-task count.
                DatabaseManager.getInstance().getUserDao().setGemNumber(UserWallet.userInfo.gemNumber);
                DailyTaskManager.INSTANCE.getGems(amount);
                LoginDataManager.INSTANCE.sendData(false);
                EventBus.getDefault().post(new GetGemEvent());
                return;
            case 1:
                // amount is an absolute hint count, not a delta; setHint passes the new total.
                DatabaseManager.getInstance().getUserDao().setHintNum(amount);
                return;
            case 2:
                DatabaseManager.getInstance().getUserDao().setGemNumber(UserWallet.userInfo.gemNumber);
                DailyTaskManager.INSTANCE.getGems(amount);
                LoginDataManager.INSTANCE.sendData(false);
                return;
            default:
                // Example: type 3 with amount 7 shows "Solution_7".
                Toast.makeText(MyApplication.getContext(), "Solution_" + amount, Toast.LENGTH_LONG).show();
                return;
        }
    }
}
