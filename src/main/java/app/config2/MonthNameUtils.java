/*
 * Maps a one-based month number to its month-name string resource from the given context.
 */
package app.config2;

import android.content.Context;

import app.res.StringResources;

public class MonthNameUtils {

    public static String getEnMonth(Context context, int month) {

        // Months run from 1 for January to 12 for December, so a value from Calendar.MONTH, which
        // starts at 0, needs one added first. A value of 0, 13 or anything else outside the range
        // gets an empty string instead of an exception.
        switch (month) {
            case 1:
                return context.getResources().getString(StringResources.January);
            case 2:
                return context.getResources().getString(StringResources.February);
            case 3:
                return context.getResources().getString(StringResources.March);
            case 4:
                return context.getResources().getString(StringResources.April);
            case 5:
                return context.getResources().getString(StringResources.May);
            case 6:
                return context.getResources().getString(StringResources.June);
            case 7:
                return context.getResources().getString(StringResources.July);
            case 8:
                return context.getResources().getString(StringResources.August);
            case 9:
                return context.getResources().getString(StringResources.September);
            case 10:
                return context.getResources().getString(StringResources.October);
            case 11:
                return context.getResources().getString(StringResources.November);
            case 12:
                return context.getResources().getString(StringResources.December);

            default:
                return "";

        }
    }
}
