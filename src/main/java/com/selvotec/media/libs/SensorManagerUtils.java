/*
 * Turns accelerometer readings into one of four screen orientations, 0, 90, 180 or 270 degrees,
 * and passes the result to a CallBack. A single shared instance registers an
 * OrientationSensorListener at UI rate. It keeps the sensor and listener so that unregister can
 * remove the same pair.
 */
package com.selvotec.media.libs;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorManagerUtils {
    public static final int ORIENTATION_UNKNOWN = -1;
    @SuppressWarnings("unused")
    private static final int _DATA_X = 0;
    @SuppressWarnings("unused")
    private static final int _DATA_Y = 1;
    @SuppressWarnings("unused")
    private static final int _DATA_Z = 2;

    public interface CallBack
    {
        void onOrientation(int orientation);
    }

    private SensorManagerUtils(){}

    /**
     * The holder class creates the instance on first call, and class loading keeps that from
     * running twice.
     */
    public static SensorManagerUtils getInstance()
    {
        return Inner.INSTANCE;
    }

    private static class Inner
    {
        private static final SensorManagerUtils INSTANCE = new SensorManagerUtils();
    }

    private Sensor mSensor = null;
    private OrientationSensorListener mListener = null;

    /**
     * Each call replaces the stored sensor and listener, so unregister removes only the latest
     * registration.
     */
    public void register(Context ctx, CallBack callBack)
    {
        SensorManager sm = (SensorManager)ctx.getSystemService(Context.SENSOR_SERVICE);
        this.mSensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.mListener = new OrientationSensorListener(callBack);
        sm.registerListener(mListener, mSensor, SensorManager.SENSOR_DELAY_UI);
    }

    public void unregister(Context ctx)
    {
        SensorManager sm = (SensorManager)ctx.getSystemService(Context.SENSOR_SERVICE);
        sm.unregisterListener(this.mListener, this.mSensor);
        this.mSensor = null;
        this.mListener = null;
    }

    private static class OrientationSensorListener implements SensorEventListener {
        private CallBack mCallBack = null;

        public OrientationSensorListener(CallBack callBack)
        {
            this.mCallBack = callBack;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {

            float[] values = event.values;
            int orientation = ORIENTATION_UNKNOWN;
            // Example: upright readings (0.5, 9.8, 0) give X=-0.5 and Y=-9.8; atan2(9.8, -0.5) is
            // about 92.9°, so orientation is 90-93 = -3, normalized to 357, which reports 0.
            // Readings (9.8, 0, 0) give 180°, then -90, normalized to 270, which reports 90.
            float X = -values[0];
            float Y = -values[1];
            float Z = -values[2];
            // An angle is computed only when the horizontal gravity part is at least half the
            // vertical one (X²+Y² ≥ Z²/4); a phone lying flat keeps ORIENTATION_UNKNOWN and fires
            // no callback.
            float horizontal = X * X + Y * Y;

            /*
             * Work out the direction from gravity component tending
             * in that direction.
             */
            if (horizontal * 4 >= Z * Z) {
                float OneEightyOverPi = 57.29577957855f;

                // 这个值取值范围是-180到180, 我们要的是0到360,所以要把负的都加360,变成正的就可以了
                float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;

                // 由于左右是相反的，所以要减一下
                orientation = 90 - Math.round(angle);

                // normalize to 0 - 359 range
                while(orientation >= 360) {
                    orientation -= 360;
                }
                while(orientation < 0) {
                    orientation += 360;
                }
            }

            // 我们希望当手机垂直的时候才会变化的
            if (orientation > 45 && orientation < 135) {
                // The ranges are open, so exactly 0, 45, 135, 225 or 315 reports nothing; inside a
                // range the callback fires on every sensor event, not only on a change.
                this.mCallBack.onOrientation(270);
            }

            if (orientation > 135 && orientation < 225) {
                this.mCallBack.onOrientation(180);
            }

            if (orientation > 225 && orientation < 315) {
                this.mCallBack.onOrientation(90);
            }

            if (orientation > 315 && orientation < 360 || (orientation > 0 && orientation < 45) ) {
                this.mCallBack.onOrientation(0);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

    }

}
