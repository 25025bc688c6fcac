/*
 * Collects date and install-age helpers plus a small countdown engine. End times per event id live
 * in expireTimes, with overrideExpireTimes taking over while its value is still in the future.
 * startTimer subscribes an RxJava interval on the main thread whose TimeTaskTicker calls
 * notifyCountdown for each id; notifyCountdown formats the remaining time, picks the next tick
 * rate, and sends the text to each TimeUpdateCallback and to EventBus. All timer state is static
 * and shared.
 */
package com.minovex.game.mobile.utils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.minovex.game.mobile.MyApplication;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import log.Logger2;
import app.data.EventTimeHolder;
import org.greenrobot.eventbus.EventBus;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import app.base.PrefsStore;

public class TimeUtil  {
    /**
     * Receives the formatted remaining time and the event id it belongs to on each countdown tick.
     */
    public interface TimeUpdateCallback{
        void onTimeUpdate(String timeText,  String key);
    }
    /**
     * End time in epoch milliseconds per event id; notifyCountdown drops an id once its time has
     * passed.
     */
    public static final HashMap<String, Long> expireTimes = new HashMap<>();
    /**
     * Per-id end time that replaces the one in expireTimes only while it is still in the future.
     */
    public static final HashMap<String, Long> overrideExpireTimes = new HashMap<>();
    public static Disposable timerSubscription;
    /**
     * Tick-rate level of the running timer: -1 none, 0 hourly, 1 per minute, 2 per second.
     */
    public static int currentLevel = -1;
    public static final HashMap timeUpdateCallbacks = new HashMap<>();

    /**
     * Returns 0 for a missing key or a null value, so callers never unbox null.
     */
    public static long getTimeFromMap(String key, HashMap<String, Long> map) {
        if (!map.containsKey(key)) return 0;
        if (map.get(key) == null) return 0;
        return map.get(key);
    }

    public static long convertMillisToSeconds(long milliseconds){
        return milliseconds / 1000;
    }

    public static long convertSecondsToMillis(long seconds)
    {
        return  seconds * 1000;
    }


    public static boolean isValidExpDealTime(long dealTime) {
        // Defaults to -1 when nothing is stored, so no deal time of -1 or more counts as valid.
        long expTime = PrefsStore.getLong("EXP_PUZZLE_FINISH_TIME", -1l);
        if (expTime > dealTime) return true;
        else return false;
    }


    public static String getDateByTimeMili(long timeMili) {
        // Subtracts one day before formatting, so the result is the date of the day before
        // timeMili, in the default time zone.
        Timestamp timestamp = new Timestamp(timeMili - 1000 * 60 * 60 * 24);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(timestamp);
    }

    public static boolean isFirstDayTime() {
        if(DebugInfoHelper.isShowDebugInfo()  && PrefsStore.getInt("installId", -1) > 0) return false;
        long installTime = PrefsStore.getLong("SP_KEY_USER_FIRST_INSTALL_TIMESTAMP", 0);
        long interval = System.currentTimeMillis() -  installTime;
        // interval > 0 rejects an install time in the future; a missing install time defaults to
        // 0, which makes interval the full epoch age, far beyond any window.
        if (interval > 0 && interval < 24 * 60 * 60 * 1000)
            return true;
        return false;
    }
    public static boolean isFirstMinuteOfCurrentHour()
    {
        try
        {
            Date date = new Date();
            SimpleDateFormat simpleDateFormatMin = new SimpleDateFormat("mm");
            int current_minute = Integer.parseInt(simpleDateFormatMin.format(date));
            Logger2.e("current_minute:" + current_minute);
            return current_minute == 0;
        }catch (Exception e)
        {
            return true;
        }

    }
    public static boolean isFirstThreeDaysTime() {
        long installTime = PrefsStore.getLong("SP_KEY_USER_FIRST_INSTALL_TIMESTAMP", 0);
        long interval = System.currentTimeMillis() -  installTime;
        if (interval > 0 && interval < 3 * 24 * 60 * 60 * 1000)
            return true;
        return false;
    }    public static boolean isFirstTwoDaysTime() {
        long installTime = PrefsStore.getLong("SP_KEY_USER_FIRST_INSTALL_TIMESTAMP", 0);
        long interval = System.currentTimeMillis() -  installTime;
        if (interval > 0 && interval < 2 * 24 * 60 * 60 * 1000)
            return true;
        return false;
    }

    public static boolean isFirstOneWeekTime() {
        long installTime = PrefsStore.getLong("SP_KEY_USER_FIRST_INSTALL_TIMESTAMP", 0);
        long interval = System.currentTimeMillis() -  installTime;
        if (interval > 0 && interval < 7 * 24 * 60 * 60 * 1000)
            return true;
        return false;
    }

    public static boolean isFirstTwoWeekTime() {
        long installTime = PrefsStore.getLong("SP_KEY_USER_FIRST_INSTALL_TIMESTAMP", 0);
        long interval = System.currentTimeMillis() -  installTime;
        if (interval > 0 && interval < 14 * 24 * 60 * 60 * 1000)
            return true;
        return false;
    }
    /**
     * 前30天;
     */
    public static boolean isFirst30Days() {
        long installTime = PrefsStore.getLong("SP_KEY_USER_FIRST_INSTALL_TIMESTAMP", 0);
        long interval = System.currentTimeMillis() -  installTime;
        // 30L keeps the product in long; in int, 30 days of milliseconds, 2,592,000,000, would
        // pass the int maximum. The shorter windows above still fit in int.
        if (interval > 0 && interval < 30L * 24 * 60 * 60 * 1000)
            return true;
        return false;
    }
    public static boolean isFirst90Days() {
        long installTime = PrefsStore.getLong("SP_KEY_USER_FIRST_INSTALL_TIMESTAMP", 0);
        long interval = System.currentTimeMillis() -  installTime;
        if (interval > 0 && interval < 90L * 24 * 60 * 60 * 1000)
            return true;
        return false;
    }

    /**
     * Parses the date at local midnight and adds one day, giving the start of the following day in
     * milliseconds; a bad string throws ParseException.
     */
    public static long getTimeMilBeforeEvent(String event_start_time) throws Exception {
        Calendar Now = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getDefault());
        Date eventTime = format.parse(event_start_time);
        Now.setTime(eventTime);
        long deltaDay =  1000 * 60 * 60 * 24;
        return Now.getTimeInMillis() + deltaDay;
    }

    public static String getInternalBeforeEvent(String event_start_time) throws Exception {
        Calendar Now = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getDefault());
        Date eventTime = format.parse(event_start_time);
        Now.setTime(eventTime);
        long deltaDay =  1000 * 60 * 60 * 24;
        return getInternalBeforeEvent(Now.getTimeInMillis() + deltaDay);
    }

    /**
     * Remaining time is clamped at 0 and shown by its two largest units. Example: 90,061,000 ms is
     * 90,061 s, 1501 min, 25 h, so 1 day and 1 hour, giving "1d 1h"; 125,000 ms gives "2m 5s".
     */
    public static String getInternalBeforeEvent(long event_end_time) {
        long now = System.currentTimeMillis();
        long interval = event_end_time - now;
        if (interval < 0) interval = 0;
        int seconds = (int) (interval / 1000);
        int minutes = seconds / 60;
        int hour = minutes / 60;
        int day = hour / 24;
        hour = hour % 24;
        minutes = minutes % 60;
        seconds = seconds % 60;
        String timeVal;
        if (day > 0)
            timeVal = day + "d " + hour + "h";
        else
            {
            if( hour > 0)
                timeVal = hour + "h " + minutes + "m";
            else  timeVal = minutes + "m " + seconds + "s";
        }
        return timeVal;
    }

    public static String getTimeStrFromLong(long timeStamp)
    {
        Timestamp timestamp = new Timestamp(timeStamp);
        return new SimpleDateFormat("yyyy/MM/dd").format(timestamp);
    }


    public static void startEventTimeTask(long end_time, String eventId){
        // Posts an EventTimeTaskStarter with the id and end time to MyApplication.mainHandler, so
        // it runs later on that handler's thread rather than inside this call.
        MyApplication.mainHandler.post(new EventTimeTaskStarter(eventId, end_time));
    }

    public static boolean isSameDay(long beforeTime, long afterTime)
    {
        Calendar calendarBefore = Calendar.getInstance();
        calendarBefore.setTimeInMillis(beforeTime);
        Calendar calendarAfter = Calendar.getInstance();
        calendarAfter.setTimeInMillis(afterTime);

        return calendarBefore.get(Calendar.YEAR) == calendarAfter.get(Calendar.YEAR)
                && calendarBefore.get(Calendar.MONTH) == calendarAfter.get(Calendar.MONTH)
                && calendarBefore.get(Calendar.DAY_OF_MONTH) == calendarAfter.get(Calendar.DAY_OF_MONTH);
    }



    public static boolean isNextNaturalDay(long beforeTime, long afterTime)
    {
        Calendar calendarBefore = Calendar.getInstance();
        calendarBefore.setTimeInMillis(beforeTime);
        calendarBefore.set(Calendar.HOUR_OF_DAY, 0);
        calendarBefore.set(Calendar.MINUTE, 0);
        calendarBefore.set(Calendar.SECOND, 0);
        calendarBefore.set(Calendar.MILLISECOND, 0);

        Calendar calendarAfter = Calendar.getInstance();
        calendarAfter.setTimeInMillis(afterTime);
        calendarAfter.set(Calendar.HOUR_OF_DAY, 0);
        calendarAfter.set(Calendar.MINUTE, 0);
        calendarAfter.set(Calendar.SECOND, 0);
        calendarAfter.set(Calendar.MILLISECOND, 0);

        // Both times are cut to local midnight first, so this is true when beforeTime falls on the
        // day right after afterTime's day, e.g. afterTime on day N at 23:00 and beforeTime on day
        // N+1 at 01:00. DAY_OF_YEAR rolls into the next year, so the year check holds across a
        // year end.
        calendarAfter.add(Calendar.DAY_OF_YEAR, 1);
        return calendarBefore.get(Calendar.YEAR) == calendarAfter.get(Calendar.YEAR) && calendarBefore.get(Calendar.DAY_OF_YEAR) == calendarAfter.get(Calendar.DAY_OF_YEAR);
    }


    public static String getDD(int val)
    {
        if(val < 10)
            return "0" + val;
        else return "" + val;
    }

    public static LocalDateTime timestampToLocalDateTime(long milliseconds)
    {
        try {
            Instant instant = Instant.ofEpochMilli(milliseconds);
            ZoneId zone = ZoneId.systemDefault();
            return LocalDateTime.ofInstant(instant, zone);
        }catch (Exception e)
        {
            // A conversion failure is reported to Crashlytics and null is returned to the caller.
            FirebaseCrashlytics.getInstance().recordException(e);
            return  null;
        }



    }

    public static String getMonthDayFormat(long milliseconds)
    {
        LocalDateTime localDateTime = timestampToLocalDateTime(milliseconds);
        return localDateTime.getMonthValue() + "/" + localDateTime.getDayOfMonth();
    }

    //MM/dd/yyyy
    public static String getMonthDayYearFormat(long milliseconds)
    {
        LocalDateTime localDateTime = timestampToLocalDateTime(milliseconds);
        return getDD(localDateTime.getMonthValue()) + "/" + getDD(localDateTime.getDayOfMonth()) + "/" + localDateTime.getYear();
    }

    public static long getReplayDuration(int colorLen){
        // Results step 1200, 1500, 1700, 1900, 2100; e.g. colorLen 18 falls in the <= 20 branch
        // and returns 1700.
        if(colorLen < 10){
            return 20 * 60;
        }else if(colorLen <= 15){
            return 25 * 60;
        }else if(colorLen <= 20){
            return 1700;
        }else if(colorLen <= 25){
            return 1900;
        }else{
            return 35 * 60;
        }
    }

    /****************以下封装一个小型的计时器**************/
    /**
     * 清除所有的监听
     */
    public static void removeTimeTaskCallback(){
        timeUpdateCallbacks.clear();
    }
    /**
     * 添加一个计时监听器
     */
    public static void addTimeTaskCallback(String id, TimeUtil.TimeUpdateCallback callback){
        timeUpdateCallbacks.put(id,callback);
    }

    /**
     * 通知计时监听
     */
    public static void notifyCountdown(String eventId){
        long now = System.currentTimeMillis();
        // A key missing from expireTimes reads as 0, so its interval is negative and it is removed
        // at once. An override end still in the future wins over expireTimes.
        long interval = getTimeFromMap(eventId, expireTimes) - now;
        long override_time = getTimeFromMap(eventId, overrideExpireTimes);
        if (override_time > now) interval = override_time - now;
        // Once the time has passed, the id is dropped and no listener or EventBus post gets a
        // final update.
        if (interval < 0) {
            expireTimes.remove(eventId);
            return;
        }
        int seconds = (int) (interval / 1000);
        int minutes = seconds / 60;
        int hour = minutes / 60;
        int day = hour/24;
        hour = hour % 24;
        minutes = minutes % 60;
        seconds = seconds % 60;
        String timeVal;
        // Picks the next tick rate from what is left: two or more whole days ticks hourly (level
        // 0), one day or some hours ticks per minute (level 1), and under an hour ticks per second
        // (level 2). startTimer ignores any level not above currentLevel, so a later, coarser pick
        // leaves the finer timer running.
        if (day > 0)
            {
                if(day > 1) startTimer(0);
                else startTimer(1);
                timeVal = day + "d " + hour + "h";
            }
        else if(hour > 0)
            {
                timeVal =   hour + "h " + minutes + "m";
                startTimer(1);
            }
        else
            {
                startTimer(2);
                timeVal =  minutes + "m " + seconds + "s";
            }
        for (Object entry : timeUpdateCallbacks.keySet()){
            TimeUpdateCallback callback = (TimeUpdateCallback) timeUpdateCallbacks.get(entry);
            callback.onTimeUpdate(timeVal, eventId);
        }
        // Also posts the same text and id on the default EventBus as an EventTimeHolder.
        EventBus.getDefault().post(new EventTimeHolder(timeVal, eventId));
    }

    public static void stopEventTimeTask() {
        if (timerSubscription != null) timerSubscription.dispose();
    }

    public static  void startTimer(int level){
        // Only a higher level restarts the timer; equal or lower levels are ignored, and disposing
        // elsewhere does not lower currentLevel.
        if (level > currentLevel) {
            stopEventTimeTask();
            currentLevel = level;
            //启动以秒为基准的定时任务
            int rate = level == 0 ? 3600 : (level == 1 ? 60 : 1);
            // An initial delay of 0 fires a tick at once, so notifyCountdown runs right away on
            // the main thread; errors are dropped by IgnoreErrorConsumer.
            timerSubscription = Observable.interval(0, rate, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TimeTaskTicker(), new IgnoreErrorConsumer());
        }
    }
}
