/*
 * Drives the game screen under Robolectric with a simulated accelerometer and checks how shakes
 * affect a round. Setup registers the sensor before each test so that the activity started by
 * play() has an accelerometer to listen to. shake then delivers one reading to every registered
 * listener. With the locked flag set, a weak reading must be ignored and a strong one must open a
 * dialog. With the flag unset, nothing must happen, and pausing must unregister the listener.
 */
package de.solrera.schwimm;

import static de.solrera.schwimm.GameFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class ShakeTest {

    private GameState game;
    private ShadowSensorManager sensors;
    private Sensor accelerometer;

    @Before
    public void addAccelerometer() throws Exception {
        game = freshGameState();
        sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // This must happen before play() starts the activity, or the activity finds no
        // accelerometer to register with.
        sensors.addSensor(accelerometer);
    }

    private void shake(float x) {
        // Gravity on the z axis mimics a device at rest and only x varies, so shake(1) and
        // shake(30) differ only in sideways force.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {x, 0, SensorManager.GRAVITY_EARTH}).build());
    }

    @Test
    public void shakeStopsTheRoundWhenTheShakerIsOn() {
        game.setLocked(true);
        GameActivity activity = play().get();
        setHands(game, MIDDLE, YOU, WEAK, STOPPER, TRIPLE);

        shake(1);
        // A reading of 1 must leave no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());

        shake(30);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The third log entry must be a PlayerInfo left with 3 lives once the shake has ended the
        // round.
        assertEquals(3, ((PlayerInfo) game.getLog().elementAt(2)).getLives());
    }

    @Test
    public void shakeDoesNothingWhenOffOrPaused() {
        ActivityController<GameActivity> controller = play();
        shake(30);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(controller.get().roundOver);

        controller.pause();
        // After pausing, the activity must no longer be listening, so no readings reach it in the
        // background.
        assertTrue(sensors.getListeners().isEmpty());
    }
}
