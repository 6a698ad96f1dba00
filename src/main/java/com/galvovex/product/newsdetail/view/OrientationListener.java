/*
 * Turns accelerometer readings into a coarse orientation code and reports the code to a callback
 * only when it changes. The x and y readings are compared against ±4.5 m/s², about half of
 * gravity.
 */
package com.galvovex.product.newsdetail.view;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class OrientationListener implements SensorEventListener {
    /**
     * Starts at 1, so a first reading that also gives 1 reports nothing.
     */
    private int lastOrientation = 1;
    private OrientationCallback listener;

    public interface OrientationCallback {
        void onOrientationChanged(int orientation);
    }

    public OrientationListener(OrientationCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (Sensor.TYPE_ACCELEROMETER == event.sensor.getType()) {
            // 9 remains when no band matches, for example with y at -9.8, or with a phone lying
            // flat so that x and y are both near 0.
            int currentOrientation = 9;
            float x = event.values[SensorManager.DATA_X];
            float y = event.values[SensorManager.DATA_Y];
            // x=0.3, y=9.7 gives 1; x=9.6, y=0.5 gives 0; x=-9.6, y=0.5 gives 8.
            if (x < 4.5 && x >= -4.5 && y >= 4.5) {
                currentOrientation = 1;
            } else if (x >= 4.5 && y < 4.5 && y >= -4.5) {
                currentOrientation = 0;
            } else if (x <= -4.5 && y < 4.5 && y >= -4.5) {
                currentOrientation = 8;
            }
            // The stored value is updated even when there is no listener, so only true changes are
            // reported.
            if (lastOrientation != currentOrientation) {
                if (listener != null) listener.onOrientationChanged(currentOrientation);
                lastOrientation = currentOrientation;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
