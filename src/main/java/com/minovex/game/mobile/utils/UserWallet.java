/*
 * In-memory wallet for hints and gems, backed by the user row in the database. Every accessor
 * except getRankLevel first calls init, which lazily loads the row or creates a default one.
 * Mutators change the cached UserInfo at once and queue persistence on the single game thread as a
 * DeferredTask or RewardTask. Reads therefore reflect the cache even before the database write has
 * run. consumeGemCache is the one mutator that queues nothing.
 */
package com.minovex.game.mobile.utils;

import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.minovex.game.mobile.data.entity.UserInfo;
import com.minovex.game.mobile.func.game.bean.GlobalState;

import billing.subscribe.VipManager;
import app.collection.DatabaseManager;
import app.claim.DeferredTask;

public class UserWallet {

    /**
     * Null until the first init. After that it always points at the same object, which every
     * method mutates in place.
     */
    public static UserInfo userInfo = null;

    public static int getHintNum(){
        init();
        return userInfo.hintNum;
    }

    public static void addHint(int hint){
        init();
        userInfo.hintNum += hint;
        ThreadPools.getInstance().getSingleThreadForGame().execute(
                new DeferredTask(19));
    }

    public static void consumeHint(){
        init();
        // VIP users never spend hints, so the count is left unchanged.
        if(VipManager.getInstance().isVIP()){
            return;
        }
        // A count below 1 is left as is, so this path never drives hints negative.
        if(userInfo.hintNum >= 1){
            userInfo.hintNum -= 1;
            ThreadPools.getInstance().getSingleThreadForGame().execute(
                    new DeferredTask(20));
        }
    }

    public static boolean shouldShowAdsClickHint(){
        init();
        if(VipManager.getInstance().isVIP()){
            return false;
        }
        // Example: a non-VIP with 0 hints gets true; one with 1 or more gets false.
        return userInfo.hintNum < 1;
    }

    public static boolean shouldShowAdsClickCoverHint(){
        init();
        if(VipManager.getInstance().isVIP()){
            return false;
        }
        return userInfo.hintNum < 1;
    }

    /**
     * Loads the user row only while the cache is null. On a null result it reports the database
     * error with first-session state, waits 120 ms and then stores and caches the same default
     * user that DatabaseManager.asyncInit seeds.
     */
    public static void init() {
        // Once the cache is set it is never reloaded, so changes made to the database row by other
        // code are not seen here.
        if(userInfo == null) {
            //数据库 user 没初始化成功
            userInfo = DatabaseManager.getInstance().getUserDao().getUserInfo();
            if(userInfo == null) {
                EventReporter.sendDbInitErr("user_info_err", "isfirst "+
                        GlobalState.firstSession+" "+ DatabaseManager.getInstance().getErrLogMsg());
                try {
                    Thread.sleep(120L);
                } catch (InterruptedException e) {
                    // An interrupted wait is only recorded; the default user is still created and
                    // cached.
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                UserInfo defaultUser = new UserInfo();
                defaultUser.checkNum = 6;
                defaultUser.hintNum = 3;
                defaultUser.gemNumber = 100;
                DatabaseManager.getInstance().getUserDao().insert(defaultUser);
                userInfo = defaultUser;
            }
        }
    }

    public static int getGemNum() {
        init();
        return userInfo.gemNumber;
    }

    public static boolean hasEnoughGem(int num){
        init();
        return userInfo.gemNumber >= num;
    }

    public static void updateShowGem(TextView textView) {
        // The balance is read on the game thread and shown on the view's thread.
        ThreadPools.getInstance().getSingleThreadForGame().execute(() -> {
            init();
            // The balance is copied on the game thread, so the view shows the value read then,
            // even if the cache changes before the post runs.
            final int gems = userInfo.gemNumber;
            textView.post(() -> textView.setText(String.valueOf(gems)));
        });
    }

    public static boolean consumeGem(int gemNum) {
        init();
        // Example: with 100 gems, consumeGem(30) leaves 70 and returns true. consumeGem(120)
        // returns false and leaves 100 unchanged.
        if (userInfo.gemNumber >= gemNum) {
            userInfo.gemNumber = userInfo.gemNumber - gemNum;
            ThreadPools.getInstance().getSingleThreadForGame().execute(
                    new DeferredTask(21));
            return true;
        }
        return false;
    }

    /**
     * Same check and deduction as consumeGem, but no write is queued. The lower total reaches the
     * database only when a later RewardTask of type 0 or 2 writes the whole cached gem total.
     */
    public static boolean consumeGemCache(int gemNum) {
        init();
        if (userInfo.gemNumber >= gemNum) {
            userInfo.gemNumber = userInfo.gemNumber - gemNum;
            return true;
        }
        return false;
    }

    /**
     * Always returns true. RewardTask type 2 persists the cached total and credits gemNum to the
     * daily task without posting GetGemEvent.
     */
    public static boolean addGem(int gemNum) {
        init();
        userInfo.gemNumber += gemNum;
        ThreadPools.getInstance().getSingleThreadForGame().execute(
                new RewardTask(gemNum, 2));
        return true;
    }

    /**
     * Like addGem, but uses RewardTask type 0, which also posts GetGemEvent so listeners can
     * refresh.
     */
    public static boolean addGemAndRefresh(int gemNum) {
        init();
        userInfo.gemNumber += gemNum;
        ThreadPools.getInstance().getSingleThreadForGame().execute(
                new RewardTask(gemNum, 0));
        return true;
    }

    public static boolean setGem(int gemNum){
        // A zero or negative total is rejected before init runs, leaving both cache and database
        // untouched.
        if(gemNum <= 0){
            return false;
        } else {
            init();
            userInfo.gemNumber = gemNum;
            ThreadPools.getInstance().getSingleThreadForGame().execute(
                    new DeferredTask(22));
        }
        return true;
    }

    public static void setHint(int hintNum){
        init();
        // Sets an absolute count; RewardTask type 1 stores hintNum as given.
        userInfo.hintNum = hintNum;
        ThreadPools.getInstance().getSingleThreadForGame().execute(
                new RewardTask(hintNum, 1));
    }

    public static int getRankLevel(){
        // Constant 1 for every user; it does not consult the cache or the database.
        return 1;
    }



}
