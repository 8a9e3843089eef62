/*
 * Turns sensor readings into a heading, reusing a rotation matrix and an orientation array for
 * every event. start registers the rotation-vector sensor when there is one; otherwise it
 * registers the accelerometer and magnetometer together, or nothing if either is missing. In that
 * fallback each event stores its latest values, and a heading is sent only once both kinds are
 * known. stop unregisters the sensors and forgets the stored readings, so a later start does not
 * combine stale values with new ones.
 */
package com.obmetra.panorama.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Device heading from the sensors: the rotation vector when the device has one, otherwise the
 * accelerometer with the magnetometer. Between start and stop each reading is passed to the
 * listener as degrees clockwise from north, 0 to 360.
 */
public class CompassUtil implements SensorEventListener {

    public interface CompassListener {
        void onDirectionChanged(float direction);
    }

    private final SensorManager sensorManager;
    private CompassListener listener;
    /**
     * A row-major 3x3 rotation matrix, filled either from the rotation vector or from the gravity
     * and geomagnetic readings.
     */
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];
    /**
     * Latest accelerometer and magnetometer values; each is null until its first event after
     * start.
     */
    private float[] gravity;
    private float[] geomagnetic;

    public CompassUtil(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setListener(CompassListener listener) {
        this.listener = listener;
    }

    public void start() {
        Sensor rotationVector = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (rotationVector != null) {
            // Returning here keeps the accelerometer and magnetometer from also being registered.
            sensorManager.registerListener(this, rotationVector, SensorManager.SENSOR_DELAY_UI);
            return;
        }
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (accelerometer != null && magnetometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
        gravity = null;
        geomagnetic = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ROTATION_VECTOR:
                SensorManager.getRotationMatrixFromVector(rotation, event.values);
                break;
            case Sensor.TYPE_ACCELEROMETER:
                // The values are copied because the sensor framework may reuse the event's array
                // for later readings.
                gravity = event.values.clone();
                // getRotationMatrix returns false when the two readings give no usable rotation;
                // that event is then dropped without calling the listener.
                if (geomagnetic == null || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
                    return;
                }
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                geomagnetic = event.values.clone();
                if (gravity == null || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
                    return;
                }
                break;
            default:
                return;
        }
        SensorManager.getOrientation(rotation, orientation);
        // The azimuth comes in radians from -π to π. Adding 360 after the degree conversion and
        // then taking the modulo maps it to 0..360, e.g. -90° becomes 270°.
        float degrees = (float) ((Math.toDegrees(orientation[0]) + 360) % 360);
        // setListener must have been called before start, because every accepted reading goes
        // straight to the listener.
        listener.onDirectionChanged(degrees);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
