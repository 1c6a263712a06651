package jonathanfinerty.once;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * Stand-in for the Once library (not served by any registry), from the app's calls only: records
 * when a tag was marked done, in SharedPreferences, and tells whether it was done today.
 */
public final class Once {

    private static SharedPreferences preferences;

    private Once() {
    }

    public static void initialise(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("once_done", Context.MODE_PRIVATE);
    }

    public static void markDone(String tag) {
        String times = preferences.getString(tag, "");
        String now = String.valueOf(System.currentTimeMillis());
        preferences.edit().putString(tag, times.isEmpty() ? now : times + "," + now).apply();
    }

    /**
     * True when the number of times the tag was marked done since midnight passes the checker.
     */
    public static boolean todayBeenDone(String tag, CountChecker checker) {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        int count = 0;
        String times = preferences.getString(tag, "");
        if (!times.isEmpty()) {
            for (String time : times.split(",")) {
                if (Long.parseLong(time) >= midnight.getTimeInMillis()) {
                    count++;
                }
            }
        }
        return checker.check(count);
    }
}
