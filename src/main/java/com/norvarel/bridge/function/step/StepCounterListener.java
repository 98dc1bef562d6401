/*
 * Turns the running total from a step-counter sensor into today's step count by subtracting a
 * baseline count saved in shared preferences. Each sensor event compares the current day with the
 * stored day and the stored first-event time. Within the same day it subtracts the baseline;
 * otherwise it saves the current total as the new baseline and restarts at zero. The baseline, the
 * day and the first-event time live in preferences, so a new listener instance continues the same
 * day's count.
 */
package com.norvarel.bridge.function.step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.text.format.DateUtils;

import com.norvarel.open.framework.common.utils.SpUtils;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.Calendar;

public class StepCounterListener implements SensorEventListener {
    private int todaySteps;
    private int baselineCounter;
    private Context context;
    private long recordedDay;

    /**
     * The baseline and the day of an earlier run are read back at the first event.
     */
    public StepCounterListener(Context context) {
        this.context = context;
        // -1 marks the baseline as not loaded yet, so getBaselineCounter returns -1 until the
        // first event arrives.
        this.baselineCounter = -1;
        this.recordedDay = SpUtils.getDefault().getLong("key_record_step_date", 0);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        MethodBeat.i(6);
        int counter = (int) sensorEvent.values[0];
        if (baselineCounter == -1) {
            this.baselineCounter = SpUtils.getDefault().getInt("key_record_step_counter", 0);
        }
        long dayOfMonth = getDayOfMonth();
        long firstTime = SpUtils.getDefault().getLong("key_today_first_time", 0);
        // Day-of-month alone would match the same date a month later, so the first-event time must
        // also be under 24 hours old; a baseline recorded on the 5th is discarded on the 5th of
        // the next month.
        if (this.recordedDay == dayOfMonth && System.currentTimeMillis() - firstTime < DateUtils.DAY_IN_MILLIS) {
            if (counter >= this.baselineCounter) {
                // Example: baseline 5000 and counter 5230 give 230 steps.
                this.todaySteps = counter - this.baselineCounter;
            } else {
                // the sensor counter went backwards (e.g. after a reboot), start a new baseline
                this.todaySteps = counter;
                this.baselineCounter = 0;
                SpUtils.getDefault().putInt("key_record_step_counter", 0);
            }
        } else {
            // On a new day or an expired window the current total becomes the baseline, so a
            // counter of 8000 now reports 0 and 8150 later reports 150.
            SpUtils.getDefault().putLong("key_record_step_date", dayOfMonth);
            SpUtils.getDefault().putLong("key_today_first_time", System.currentTimeMillis());
            SpUtils.getDefault().putInt("key_record_step_counter", counter);
            this.todaySteps = 0;
            this.baselineCounter = counter;
            this.recordedDay = dayOfMonth;
        }
        MethodBeat.o(6);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public int getTodaySteps() {
        return this.todaySteps;
    }

    public int getBaselineCounter() {
        return this.baselineCounter;
    }

    public static int getDayOfMonth() {
        MethodBeat.i(7);
        // Values run from 1 to 31.
        int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        MethodBeat.o(7);
        return dayOfMonth;
    }
}
