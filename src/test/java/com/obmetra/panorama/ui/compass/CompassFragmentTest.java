/*
 * Drives the compass tab of MainActivity by feeding sensor events through the shadow SensorManager
 * and reading the text views the fragment fills. setUp turns off the map tab's first-run prompt,
 * builds MainActivity and adds rotation-vector and pressure sensors. One test swaps the rotation
 * vector for an accelerometer and a magnetometer. Every send idles the main looper so the
 * fragment's updates are applied before assertions. MyApplication.MY_LOCATION is a shared static,
 * so it is saved when the test instance is created and restored in tearDown.
 */
package com.obmetra.panorama.ui.compass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.obmetra.panorama.MainActivity;
import com.obmetra.panorama.MyApplication;
import com.obmetra.panorama.R;
import com.obmetra.panorama.TestSupport;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.obmetra.panorama.wiget.CompassView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The compass tab of MainActivity (native graphics: the lock's touch box is measured from its text). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompassFragmentTest {

    private final PoiBean savedLocation = MyApplication.MY_LOCATION;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private SensorManager sensors;
    private final Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
    private final Sensor pressure = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);

    @Before
    public void setUp() {
        // The map tab's first-run location request is PermissionUtilTest's.
        SPUtils.getInstance().put("IS_FIRST_IN_MAIN", false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        // The sensors are added before any test opens the compass tab, so they already exist when
        // the tab is shown.
        shadowOf(sensors).addSensor(rotation);
        shadowOf(sensors).addSensor(pressure);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        MyApplication.MY_LOCATION = savedLocation;
    }

    @Test
    public void headingsTurnTheDialAndTheLockHoldsIt() {
        openCompassTab();
        assertNull("GPS on: no prompt", ShadowDialog.getLatestDialog());
        CompassView dial = main.findViewById(R.id.mCompassView);
        heading(0);
        assertEquals("北0°", text(R.id.tvDirection));
        heading(30);
        assertEquals("东北30°", text(R.id.tvDirection));
        assertEquals(30, dial.getmDegree(), 0.5);
        heading(90);
        assertEquals("东90°", text(R.id.tvDirection));
        heading(300);
        assertEquals("西北300°", text(R.id.tvDirection));
        // 350° falls in the north sector again, so the prefix is the same one shown at 0°.
        heading(350);
        assertEquals("北350°", text(R.id.tvDirection));

        boolean[] told = new boolean[1];
        dial.setLockListener(lock -> told[0] = lock);
        // A tap near the dial's top-right corner toggles the lock, and the listener receives the
        // new state.
        touchLock(dial);
        assertTrue(dial.isLock());
        assertTrue(told[0]);
        // While locked, a heading of 90° changes neither the label nor the dial, which both stay
        // at 350°.
        heading(90);
        assertEquals("北350°", text(R.id.tvDirection));
        assertEquals(350, dial.getmDegree(), 0.5);

        touchLock(dial);
        assertFalse(dial.isLock());
        assertFalse(told[0]);
        heading(30);
        assertEquals("东北30°", text(R.id.tvDirection));
        assertEquals(30, dial.getmDegree(), 0.5);
    }

    @Test
    public void withoutARotationVectorTheAccelerometerAndMagnetometerGiveTheHeading() {
        shadowOf(sensors).removeSensor(rotation);
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnet = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(gravity);
        shadowOf(sensors).addSensor(magnet);
        openCompassTab();
        send(gravity, 0, 0, 9.81f);
        // Gravity along +z means the device lies flat. A horizontal field along -x puts magnetic
        // north to the device's left, so its top points east and the heading is 90°.
        send(magnet, -30, 0, -40); // lying flat, magnetic north to the left: facing east
        assertEquals("东90°", text(R.id.tvDirection));
    }

    @Test
    public void pressureShowsInHpaAndSkipsChangesUnderFiveThousandths() {
        openCompassTab();
        send(pressure, 1013.25f);
        assertEquals("气压 1013.25hPa", text(R.id.tvAirPressure));
        // 1013.254 differs from the shown 1013.25 by 0.004, which is under the 0.005 step, so the
        // label is kept. 1012.5 differs by 0.75 and is shown.
        send(pressure, 1013.254f);
        assertEquals("气压 1013.25hPa", text(R.id.tvAirPressure));
        send(pressure, 1012.5f);
        assertEquals("气压 1012.5hPa", text(R.id.tvAirPressure));
    }

    @Test
    public void locationLinesFollowMyLocationInDegreesMinutesSeconds() {
        PoiBean here = new PoiBean();
        here.setLatitude(39.9075);
        here.setLongitude(116.39723);
        here.setAltitude(43.6);
        here.setAddress("北京市东城区");
        MyApplication.MY_LOCATION = here;
        openCompassTab();
        // 39.9075° gives 0.9075×60 = 54.45′, and 0.45×60 = 27″, so the line reads 39°54′27″. The
        // altitude of 43.6 is shown rounded to 44.
        assertEquals("北纬 39°54′27″", text(R.id.tvLatitude));
        assertEquals("东经 116°23′50″", text(R.id.tvLongitude));
        assertEquals("海拔 44米", text(R.id.tvAltitude));
        assertEquals("北京市东城区", text(R.id.tvAddress));

        here.setLatitude(-33.8568);
        here.setLongitude(-151.2153);
        // The lines are not refreshed at the moment MY_LOCATION changes, so the looper is advanced
        // two seconds. Then -33.8568 shows as 33°51′24″ and -151.2153 as 151°12′55″, each with the
        // southern or western prefix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("南纬 33°51′24″", text(R.id.tvLatitude));
        assertEquals("西经 151°12′55″", text(R.id.tvLongitude));
    }

    @Test
    public void gpsOffPromptsAndConfirmOpensLocationSettings() {
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        openCompassTab();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("您的GPS未打开，不能进行定位，请打开GPS",
                ((TextView) prompt.findViewById(R.id.tvMessage)).getText().toString());
        prompt.findViewById(R.id.tvOk).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());

        // Back from the settings with GPS still off: asked again.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        TestSupport.idle(0);
        // The prompt after returning from settings is a new dialog instance, not the first one
        // shown again.
        assertNotSame(prompt, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private void openCompassTab() {
        main.findViewById(R.id.rbCompass).performClick();
        TestSupport.idle(0);
    }

    /** A rotation-vector reading for a device turned to the given heading (clockwise from north). */
    private void heading(double degrees) {
        // A rotation by θ about the z axis has the quaternion (0, 0, sin θ/2, cos θ/2). The angle
        // is negated because headings run clockwise, while a positive rotation about z runs
        // counter-clockwise. For 90°, half is -π/4, which gives z ≈ -0.707 and w ≈ 0.707.
        double half = Math.toRadians(-degrees) / 2;
        send(rotation, 0, 0, (float) Math.sin(half), (float) Math.cos(half));
    }

    private void send(Sensor sensor, float... values) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(values).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
        TestSupport.idle(0);
    }

    private static void touchLock(CompassView dial) {
        // The down and up events at (width - 2, 2) fall in the lock's touch box in the top-right
        // corner. Both are sent so the view sees a complete tap.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, dial.getWidth() - 2, 2, 0);
        dial.dispatchTouchEvent(down);
        dial.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, dial.getWidth() - 2, 2, 0));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
