/*
 * Process-wide holder that attaches a StepCounterListener to the device's step-counter sensor and
 * exposes its figures. start must be called first, because it stores the context that
 * isStepSensorAvailable checks, and only then is a listener created and registered. Until a
 * listener exists, the step and baseline getters return 0.
 */
package com.norvarel.bridge.function.step;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class StepCounterManager {

    private static StepCounterManager instance;
    private Context context;
    private StepCounterListener stepListener;

    private StepCounterManager() {
    }

    public synchronized static StepCounterManager getInstance() {
        MethodBeat.i(1);
        if (instance == null) {
            instance = new StepCounterManager();
        }
        StepCounterManager stepCounterManager = instance;
        MethodBeat.o(1);
        return stepCounterManager;
    }

    /**
     * Takes the app's context and, where the device counts steps, listens to its step counter;
     * once per context.
     */
    public void start(Context context) {
        // Contexts are compared by reference, so repeat calls with the same object do nothing; a
        // different context creates and registers a new listener and replaces the stored one.
        if (this.context == context) {
            return;
        }
        // This assignment must come before the availability check, which reads this.context and
        // returns false while it is null.
        this.context = context;
        if (isStepSensorAvailable()) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            stepListener = new StepCounterListener(context);
            sensorManager.registerListener(stepListener, sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public int getTodaySteps() {
        MethodBeat.i(2);
        if (stepListener == null) {
            MethodBeat.o(2);
            return 0;
        }
        int todaySteps = stepListener.getTodaySteps();
        MethodBeat.o(2);
        return todaySteps;
    }

    public int getBaselineCounter() {
        MethodBeat.i(3);
        if (stepListener == null) {
            MethodBeat.o(3);
            return 0;
        }
        // This can be -1 when the listener exists but no sensor event has arrived yet.
        int baselineCounter = stepListener.getBaselineCounter();
        MethodBeat.o(3);
        return baselineCounter;
    }

    @TargetApi(19)
    public boolean isStepSensorAvailable() {
        MethodBeat.i(4);
        if (this.context == null) {
            MethodBeat.o(4);
            return false;
        }
        boolean hasSystemFeature = this.context.getPackageManager().hasSystemFeature("android.hardware.sensor.stepcounter");
        MethodBeat.o(4);
        return hasSystemFeature;
    }

    public String getStepSensorFlag() {
        MethodBeat.i(5);
        // The flag is inverted: "0" means the sensor is available, and "1" means it is not or
        // start has not been called.
        String str = isStepSensorAvailable() ? "0" : "1";
        MethodBeat.o(5);
        return str;
    }
}
