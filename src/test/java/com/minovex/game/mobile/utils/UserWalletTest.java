package com.minovex.game.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.minovex.game.mobile.launch.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.collection.DatabaseManager;

/** The wallet of gems and hints, kept in the database's user row. */
@RunWith(HostRunner.class)
public class UserWalletTest {
    /**
     * With the user row gone from the database, the wallet starts again from the default user that
     * the database seeds at its start, and stores it.
     */
    @Test
    public void missingUserRowGivesTheDefaultWallet() {
        DatabaseManager.getInstance().getUserDao();
        DatabaseManager.getInstance().getDB().getOpenHelper().getWritableDatabase().execSQL("DELETE FROM user");
        UserWallet.userInfo = null;

        assertEquals(100, UserWallet.getGemNum());
        assertEquals(3, UserWallet.getHintNum());
        assertNotNull("the user row is back", DatabaseManager.getInstance().getUserDao().getUserInfo());
    }
}
