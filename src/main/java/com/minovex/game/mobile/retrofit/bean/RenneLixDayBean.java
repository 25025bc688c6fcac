package com.minovex.game.mobile.retrofit.bean;

/**
 * The picture of one calendar day: the day as "yyyy-MM-dd" (daily), the date split into fields,
 * and whether the player has solved it.
 */
public class RenneLixDayBean extends PuzzlePreviewBean {

    private String daily;
    private int year;
    private int month;
    private int day;
    private boolean solved;

    public String getDaily() {
        return daily;
    }

    public void setDaily(String daily) {
        this.daily = daily;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isSolved() {
        return solved;
    }

    public void setSolved(boolean solved) {
        this.solved = solved;
    }
}
