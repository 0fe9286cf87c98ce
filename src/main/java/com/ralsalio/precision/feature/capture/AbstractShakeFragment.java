package com.ralsalio.precision.feature.capture;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dalsaria.adal.fragment.BaseFragment;
import com.ralsalio.precision.R;

/**
 * Watches the accelerometer and calls onPhoneShake when the filtered change on any axis passes the
 * threshold for the stored vibration level. Level 0 disables it, level 1 is less sensitive and
 * level 2 is more sensitive.
 */
public abstract class AbstractShakeFragment extends BaseFragment implements SensorEventListener {

    private SensorManager mSensorManager;
    private float mAccelCurrentZ, mAccelLastZ, mAccelZ, mAccelCurrentX, mAccelLastX, mAccelX, mAccelCurrentY, mAccelLastY, mAccelY;
    private int vibrationLevel;

    /**
     * Should override for shake event functionality.
     */
    public abstract void onPhoneShake();

    @Override
    protected void doOnCreated() {

        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // Unregistered in onStop and registered again in onResume.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        //init vars for sensor listener
        mAccelZ = 0.00f;
        // Every axis starts at gravity, so the first X or Y reading of a phone at rest gives a
        // delta of about -9.8. That pushes the filter negative instead of firing.
        mAccelCurrentZ = SensorManager.GRAVITY_EARTH;
        mAccelLastZ = SensorManager.GRAVITY_EARTH;
        mAccelX = 0.00f;
        mAccelCurrentX = SensorManager.GRAVITY_EARTH;
        mAccelLastX = SensorManager.GRAVITY_EARTH;
        mAccelY = 0.00f;
        mAccelCurrentY = SensorManager.GRAVITY_EARTH;
        mAccelLastY = SensorManager.GRAVITY_EARTH;
        // Read once per creation, so a level change applies only to fragments created afterwards.
        vibrationLevel = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(getContext()).getString(getString(R.string.prefs_vibration_level), "2"));

    }

    @Override
    public void onResume() {
        super.onResume();
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }


    @Override
    public void onStop() {
        mSensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        if (vibrationLevel == 0)
            return;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        //Z
        mAccelLastZ = mAccelCurrentZ;
        // sqrt(z*z) is just |z|, the magnitude on one axis.
        mAccelCurrentZ = (float) Math.sqrt(z * z);
        float deltaZ = mAccelCurrentZ - mAccelLastZ;
        // Decaying sum: with steady readings the value shrinks by 10% per event. A jump from 9.8
        // to 10.6 adds 0.8, which passes 0.5 at level 2 but not 2.0 at level 1. Only rising
        // magnitude can trigger.
        mAccelZ = mAccelZ * 0.9f + deltaZ;
        //Se tive activado o sensor ativo mano, e caso tenha passado o limiar ativado a etapa de vibrar.
        if (vibrationLevel == 1 && mAccelZ > 2.0) {
            onPhoneShake(); //shake your phone
        } else if (vibrationLevel == 2 && mAccelZ > 0.5) {
            onPhoneShake(); //shake your phone
        }

        //X
        mAccelLastX = mAccelCurrentX;
        // Each axis can call onPhoneShake on its own, so one event may trigger up to three calls.
        // Implementations must tolerate repeats.
        mAccelCurrentX = (float) Math.sqrt(x * x);
        float deltaX = mAccelCurrentX - mAccelLastX;
        mAccelX = mAccelX * 0.9f + deltaX;
        //Se tive activado o sensor ativo mano, e caso tenha passado o limiar ativado a etapa de vibrar.
        if (vibrationLevel == 1 && mAccelX > 1.7) {
            onPhoneShake(); //shake your phone
        } else if (vibrationLevel == 2 && mAccelX > 0.4) {
            onPhoneShake(); //shake your phone
        }

        //Y
        mAccelLastY = mAccelCurrentY;
        mAccelCurrentY = (float) Math.sqrt(y * y);
        float deltaY = mAccelCurrentY - mAccelLastY;
        mAccelY = mAccelY * 0.9f + deltaY;
        //Se tive activado o sensor ativo mano, e caso tenha passado o limiar ativado a etapa de vibrar.
        if (vibrationLevel == 1 && mAccelY > 1.7) {
            onPhoneShake(); //shake your phone
        } else if (vibrationLevel == 2 && mAccelY > 0.4) {
            onPhoneShake(); //shake your phone
        }
        Log.d("SHAKE:", "VALUE of Z: " + mAccelZ + " |VALUE of X: " + mAccelX + " |VALUE of Y: " + mAccelY);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // required method
    }

}
