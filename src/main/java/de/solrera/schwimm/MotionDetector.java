/*
 * Turns accelerometer readings into shake events for a TurnListener. resume registers this object
 * for sensor updates at UI rate, and pause unregisters it. Each reading whose acceleration
 * magnitude is above the threshold calls the listener's onTurnChanged, so calls to resume need a
 * matching pause to stop delivery.
 */
package de.solrera.schwimm;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Watches the accelerometer and tells its TurnListener when the device is shaken
 */
class MotionDetector implements SensorEventListener
{


	// Konstanten

	// A shake is an acceleration of more than 2.5 times gravity.
	private static final float SHAKE_THRESHOLD = 2.5f * SensorManager.GRAVITY_EARTH;


	// Referenzen

	private final SensorManager sensorManager;
	private final Sensor accelerometer;
	private TurnListener listener;


	// Konstruktor

	MotionDetector(Context context)
	{
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}


	// Dienstmethoden

	public void setListener(TurnListener listener)
	{
		this.listener = listener;
	}

	public void resume()
	{
		sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
	}

	public void pause()
	{
		sensorManager.unregisterListener(this);
	}


	// Ereignismethoden

	public void onSensorChanged(SensorEvent event)
	{
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		// The magnitude is the length of the x, y, z vector. A device at rest reads about 9.81,
		// well below the threshold of about 24.5, so only a strong jolt fires. Nothing debounces,
		// so one shake can fire on several readings in a row.
		if (listener != null && Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD)
		{
			listener.onTurnChanged();
		}
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

}
