/*
 * Drives the device vibrator from game code through static calls. getVibrator reaches the system
 * service through the activity held in MainActivity.appactivity, and both public calls do nothing
 * while no activity is held.
 */
package com.dalmefen.lua;

import android.content.Context;
import android.os.Vibrator;

import com.peltetix.majiang.MainActivity;

/**
 * Vibrates the device for the game (needs the VIBRATE permission).
 */
public class VibrationUtils {

    private static Vibrator getVibrator() {
        if (MainActivity.appactivity == null)
            return null;
        return (Vibrator) MainActivity.appactivity.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Vibrates times times for time ms each, with intervals ms between them. Type 0 plays the
     * pattern once; any other type repeats it until cancelVibration. For example, times 3, time
     * 200 and intervals 100 give the pattern 0,200,100,200,100,200.
     */
    public static void controlVibration(int type, int times, int time, int intervals) {
        Vibrator vibrator = getVibrator();
        if (vibrator == null || !vibrator.hasVibrator() || times <= 0 || time <= 0)
            return;

        // Entries alternate off and on durations, starting with an off one. pattern[0] stays 0 so
        // the first buzz starts at once, and each later off slot gets the interval, with a
        // negative interval treated as 0.
        long[] pattern = new long[times * 2];
        pattern[0] = 0;
        for (int i = 0; i < times; i++) {
            if (i > 0)
                pattern[i * 2] = Math.max(intervals, 0);
            pattern[i * 2 + 1] = time;
        }
        // Repeat index 0 restarts at pattern[0], which holds no pause, so in a repeating run the
        // last buzz of one round runs straight into the first buzz of the next.
        vibrator.vibrate(pattern, type == 0 ? -1 : 0);
    }

    public static void cancelVibration() {
        Vibrator vibrator = getVibrator();
        if (vibrator != null)
            vibrator.cancel();
    }
}
