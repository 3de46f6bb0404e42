/*
 * Tests the location picker SelectorLatlongActivity, opened from OperationActivity. openMap grants
 * location permission, taps the operation screen's return button and builds the activity that the
 * tap started. The second helper installs a LocationSource on the map and pushes one GPS location
 * through it. The return tests check the exact command text that reaches StandIns.backend, once
 * for a networked robot opened through OperationTest.open and once for a rental robot opened with
 * a stored point. The last test checks that GoogleMapUtils opens navigation when Google Maps is
 * installed and the market page when it is not.
 */
package com.dalvorio.underwaterrobot.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.StandIns;
import com.dalvorio.underwaterrobot.device.activity.OperationActivity;
import com.dalvorio.underwaterrobot.device.activity.SelectorLatlongActivity;
import com.dalvorio.underwaterrobot.utils.GoogleMapUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTest {
    @Before
    public void standIns() throws Exception {
        StandIns.start();
    }

    private static SelectorLatlongActivity openMap(OperationActivity op) {
        // Both location permissions are granted before the picker is built, since the picker is
        // created right after the tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        OperationTest.click(op.getWindow().getDecorView(), R.id.fanhang_tv);
        Intent intent = shadowOf(op).getNextStartedActivity();
        assertEquals(SelectorLatlongActivity.class.getName(), intent.getComponent().getClassName());
        SelectorLatlongActivity map = Robolectric.buildActivity(SelectorLatlongActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return map;
    }

    /** A stand-in GPS: a location source on the screen's map that reports one fix. */
    private static void fix(MapView mapView, double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        // The one-element array lets the anonymous LocationSource hand out the listener, because a
        // lambda or inner class cannot assign a local variable.
        LocationSource.OnLocationChangedListener[] gps = new LocationSource.OnLocationChangedListener[1];
        mapView.getMap().setLocationSource(new LocationSource() {
            @Override
            public void activate(OnLocationChangedListener listener) {
                gps[0] = listener;
            }

            @Override
            public void deactivate() {
            }
        });
        // The code relies on the map calling activate on the new source once my-location is
        // enabled; draining the looper first ensures gps[0] is set before it is used.
        mapView.getMap().setMyLocationEnabled(true);
        ShadowLooper.idleMainLooper();
        // Draining again lets the map and the screen process the new position before the caller
        // asserts anything.
        gps[0].onLocationChanged(fix);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void networkMapLocatesReportsGpsAndReturnsToThePickedPoint() throws Exception {
        OperationActivity op = OperationTest.open(5607, "At_5607");
        SelectorLatlongActivity map = openMap(op);
        MapView mapView = map.findViewById(R.id.mapView);
        fix(mapView, 22.5431, 113.9342);
        // The "~" prefix makes waitForCommand treat the string as a regex, and the trailing ".*"
        // accepts whatever fields follow latitude.
        OperationTest.waitForCommand("UWR5607", "~\\{\"reportingGPS\":\\{\"fixed\":true,\"longitude\":113.9342,\"latitude\":22.5431,.*");
        // dw_img recentres the camera on the located position, compared within 1e-4 degrees.
        OperationTest.click(map.getWindow().getDecorView(), R.id.dw_img);
        LatLng target = mapView.getMap().getCameraPosition().target;
        assertEquals(22.5431, target.latitude, 1e-4);
        assertEquals(113.9342, target.longitude, 1e-4);
        OperationTest.click(map.getWindow().getDecorView(), R.id.fanhang_tv);
        // The origin comes from the camera target after recentring, so only its leading digits are
        // pinned, for example 113.934 followed by any digits.
        OperationTest.waitForCommand("UWR5607", "~\\{\"oneKeyReturn\":\\{\"fixed\":true,\"originLocation\":\\{\"longitude\":113.934.*,\"latitude\":22.543.*");
        StandIns.waitFor(() -> "指令已发送".equals(ShadowToast.getTextOfLatestToast()));

        OperationTest.click(op.getWindow().getDecorView(), R.id.gongneng_tv);
        // gongneng_tv opens the same picker, but in a mode where the return button and centre
        // marker are hidden.
        SelectorLatlongActivity plain = Robolectric.buildActivity(SelectorLatlongActivity.class, shadowOf(op).getNextStartedActivity()).setup().get();
        assertEquals(android.view.View.GONE, plain.findViewById(R.id.fanhang_tv).getVisibility());
        assertEquals(android.view.View.GONE, plain.findViewById(R.id.center_img).getVisibility());
    }

    @Test
    public void rentalMapReturnsToTheStoredPoint() throws Exception {
        NetUser.login(5608);
        // This rental intent carries a serial, a robot code and a stored point as a
        // "latitude,longitude" string, and no robot list is involved.
        OperationActivity op = Robolectric.buildActivity(OperationActivity.class, OperationActivity.newIntent(
                RuntimeEnvironment.getApplication(), "SN-R2", "RENT0002", "22.4815,113.9160")).setup().get();
        SelectorLatlongActivity map = openMap(op);
        OperationTest.click(map.getWindow().getDecorView(), R.id.fanhang_tv);
        // Without "~" this is an exact match. The originLocation here is the stored point from the
        // intent, while currentLocation and speed are the literal values the screen sends.
        OperationTest.waitForCommand("RENT0002", "{\"oneKeyReturn\":{\"fixed\":true,\"originLocation\":{\"longitude\":113.9160,\"latitude\":22.4815,\"angle\":180},"
                + "\"currentLocation\":{\"longitude\":11321.2513,\"latitude\":2343.2342,\"angle\":180},\"speed\":60}}");
    }

    @Test
    public void googleMapsNavigatesWhenInstalledElseOpensTheStore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No Google Maps package is installed yet, so the helper shows a toast and opens the store
        // page for that package.
        GoogleMapUtils.openGogle(activity, "22.5", "113.9", "Dock");
        assertEquals("您尚未安装谷歌地图", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.google.android.apps.maps", shadowOf(activity).getNextStartedActivity().getDataString());

        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        // Registering a PackageInfo under the Maps package name makes the helper treat it as
        // installed, so it sends an ACTION_VIEW navigation intent built as
        // q=latitude,longitude,label and aimed at that package.
        shadowOf(activity.getPackageManager()).installPackage(maps);
        GoogleMapUtils.openGogle(activity, "22.5", "113.9", "Dock");
        Intent navigate = shadowOf(activity).getNextStartedActivity();
        assertEquals("google.navigation:q=22.5,113.9,Dock", navigate.getDataString());
        assertEquals("com.google.android.apps.maps", navigate.getPackage());
        assertTrue(Intent.ACTION_VIEW.equals(navigate.getAction()));
    }
}
