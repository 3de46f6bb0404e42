/*
 * Drives the home screen and PersonalOperationActivity under Robolectric after StandIns.start(),
 * checking recorder login, the robot socket's lifecycle, the telemetry display, the command
 * strings from the sticks and slider, the screen lock and the camera buttons. Screens are opened
 * through tapStandalone and open, which record each ActivityController in opened so close can tear
 * them down and undo the properties and robot values the tests change. Robot traffic is read
 * through sent, which slices StandIns.robot.received() from a size taken before a gesture. Delayed
 * UI work is stepped by advancing the paused main looper with idle, while StandIns.waitFor polls
 * for results from background threads.
 */
package com.dalvorio.underwaterrobot.device;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.StandIns;
import com.dalvorio.underwaterrobot.device.activity.MainActivity;
import com.dalvorio.underwaterrobot.device.activity.PersonalOperationActivity;
import com.dalvorio.underwaterrobot.device.activity.PhotoDeviceActivity;
import com.dalvorio.underwaterrobot.device.view.inface.BatteryView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's 单机版: recorder login, the robot's socket, sticks, telemetry and the camera (issue 7). */
@RunWith(RobolectricTestRunner.class)
public class StandaloneTest {
    /**
     * Header that sent strips from each received command, so assertions compare only the payload.
     */
    private static final String CMD = "CHA0026controller:";
    /**
     * System property holding the robot's host:port; tests point it at other ports, and close
     * points it back at StandIns.robot.
     */
    private static final String ROBOT = "underwaterrobot.robot";
    /**
     * Controllers in build order: tapStandalone adds MainActivity before open adds the standalone
     * screen, which is why one test reads index 1.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Screen that text and click read from; it is reassigned after a configuration change because
     * the controller then holds a new instance.
     */
    private PersonalOperationActivity a;

    @Before
    public void standIns() throws Exception {
        StandIns.start();
    }

    @After
    public void close() {
        // Runs tasks still posted to the main looper before the activities are torn down.
        ShadowLooper.idleMainLooper();
        System.clearProperty("underwaterrobot.recorder");
        // Reset here as well as inside the reconnect test, so a test that fails midway does not
        // leave the next one pointed at a closed port.
        System.setProperty(ROBOT, "127.0.0.1:" + StandIns.robot.port());
        // The telemetry test starts from no alarm and Z 45, the value at which the robot arrow
        // lines up with the compass arrow.
        StandIns.robot.set("leakageAlarm", 0);
        StandIns.robot.set("Z", 45);
        for (ActivityController<?> c : opened) {
            // Pause, stop and destroy run in the order of the activity lifecycle.
            c.pause().stop().destroy();
        }
    }

    /** Starts the app, taps 进入 on the 单机版 page and waits for the login's end. */
    private MainActivity tapStandalone() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(c);
        MainActivity main = c.get();
        // The wait dialog must show right after the tap and close when login ends; login ends off
        // the main thread, so waitFor polls for it.
        main.findViewById(R.id.save_tv).performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        StandIns.waitFor(() -> !waiting.isShowing());
        return main;
    }

    /** Logs in through the home tab and opens the standalone screen from the started intent. */
    private PersonalOperationActivity open(boolean online) throws Exception {
        // The intent MainActivity started on a successful login builds the screen, so the screen
        // gets whatever extras login put in it.
        Intent next = shadowOf(tapStandalone()).getNextStartedActivity();
        ActivityController<PersonalOperationActivity> c = Robolectric.buildActivity(PersonalOperationActivity.class, next).setup();
        opened.add(c);
        a = c.get();
        // Only tests that need the robot connected wait for 设备在线; the others go on at once.
        if (online) {
            StandIns.waitFor(() -> text(R.id.type_tv).equals("设备在线"));
        }
        return a;
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A tap, then the frame after it (ButterKnife ignores a second tap until the main looper ran). */
    private void click(int id) {
        StandIns.tap(a.findViewById(id));
    }

    private static void touch(View v, int action, float fx, float fy) {
        // The fractions are of the view's size: (0.5, 0) is the top centre and (1, 0.5) the right
        // edge's middle.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, v.getWidth() * fx, v.getHeight() * fy, 0));
    }

    /** The commands the robot got since index from, without the header. */
    private static List<String> sent(int from) {
        List<String> all = StandIns.robot.received();
        // The copy is taken inside one block on the list's monitor; from is always a size read
        // earlier, so subList stays in range.
        synchronized (all) {
            List<String> out = new ArrayList<>();
            for (String s : all.subList(from, all.size())) {
                out.add(s.replace(CMD, ""));
            }
            return out;
        }
    }

    /** Waits for the moves (in any order, each command goes out on its own thread), lets the release's stop fall due, then waits for it. */
    private static void assertSent(int from, String stop, String... moves) throws Exception {
        // The moves must arrive first; idle(1000) then advances the clock so the stop scheduled by
        // the release falls due, and one more command is awaited.
        StandIns.waitFor(() -> sent(from).size() == moves.length);
        idle(1000);
        StandIns.waitFor(() -> sent(from).size() == moves.length + 1);
        List<String> got = sent(from);
        // The stop is checked at index moves.length and removed, so only the moves remain; these
        // are sorted, so callers list the moves in sorted order.
        assertEquals(stop, got.remove(moves.length));
        got.sort(null);
        assertEquals(Arrays.asList(moves), got);
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs the tasks that fall due, without waiting
        // in real time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void standaloneLogsInToTheRecorderAndOpensTheScreen() throws Exception {
        Intent next = shadowOf(tapStandalone()).getNextStartedActivity();
        // With the default recorder credentials, login starts PersonalOperationActivity.
        assertEquals(PersonalOperationActivity.class.getName(), next.getComponent().getClassName());

        // With this credential pair the recorder refuses the login: a 密码错误 toast shows and no
        // activity starts.
        System.setProperty("underwaterrobot.recorder", "admin:another");
        MainActivity main = tapStandalone();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void connectsOnResumeAndClosesOnPauseWithoutReconnect() throws Exception {
        open(true);
        assertTrue(ShadowToast.showedToast("设备连接成功"));
        // Index 1 is the standalone screen, because tapStandalone added MainActivity first.
        ActivityController<?> c = opened.get(1);
        // The size of INetSDK's static sRealPlays set is the baseline number of live preview
        // streams.
        java.util.Set<?> plays = org.robolectric.util.ReflectionHelpers.getStaticField(com.company.NetSDK.INetSDK.class, "sRealPlays");
        int playing = plays.size();
        c.pause();
        StandIns.waitFor(() -> text(R.id.type_tv).equals("设备未连接"));
        // For three real seconds the looper is advanced in 100 ms steps; the status must stay
        // 设备未连接, so nothing reconnects while the screen is paused.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(50);
        }
        assertEquals("设备未连接", text(R.id.type_tv));
        c.resume();
        StandIns.waitFor(() -> text(R.id.type_tv).equals("设备在线"));
        // the preview stopped on pause, so the resumed screen plays one stream, not two
        assertEquals(playing, plays.size());

        // turning the phone: the old screen's socket is closed for good and the new screen connects
        ShadowLog.clear();
        // The new qualifier plus configurationChange recreates the activity, so a is read again
        // from the controller.
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange();
        a = (PersonalOperationActivity) c.get();
        StandIns.waitFor(() -> text(R.id.type_tv).equals("设备在线"));
        // Exactly two status lines appear, in this order: 连接状态: 4 from the old screen, then 连接状态:
        // 1 from the new one.
        assertEquals(Arrays.asList("连接状态: 4", "连接状态: 1"),
                ShadowLog.getLogsForTag("lxk").stream().map(l -> l.msg).filter(m -> m.startsWith("连接状态")).collect(Collectors.toList()));
    }

    @Test
    public void reconnectsAfterFailedAndLostConnectionAndSendsHeartbeat() throws Exception {
        // Opening and then closing a socket on port 0 gives a local port where nothing listens, so
        // the screen's first connect fails.
        ServerSocket robot = new ServerSocket(0);
        robot.setSoTimeout(50);
        robot.close();
        System.setProperty(ROBOT, "127.0.0.1:" + robot.getLocalPort());
        ShadowLog.clear();
        open(false);
        long start = System.currentTimeMillis();
        // The screen logs 连接状态: 2 after the failed connect.
        StandIns.waitFor(() -> ShadowLog.getLogsForTag("lxk").stream().anyMatch(l -> l.msg.equals("连接状态: 2")));
        // the 2 s wait before the reconnect does not hold up the screen
        click(R.id.light_tv);
        assertTrue(a.findViewById(R.id.progress_ll).isShown());
        // The slider showing within 1.5 s of opening means the click was handled while the
        // reconnect was still waiting.
        assertTrue(System.currentTimeMillis() - start < 1500);

        ServerSocket fake = new ServerSocket(0);
        // The 50 ms accept timeout lets waitFor retry accept until the screen's next reconnect,
        // now aimed at this port by the property, arrives.
        fake.setSoTimeout(50);
        System.setProperty(ROBOT, "127.0.0.1:" + fake.getLocalPort());
        // A one-element array lets the lambda hand the accepted socket out.
        Socket[] client = new Socket[1];
        StandIns.waitFor(() -> {
            try {
                client[0] = fake.accept();
                return true;
            } catch (SocketTimeoutException e) {
                return false;
            }
        });
        StandIns.waitFor(() -> text(R.id.type_tv).equals("设备在线"));
        // The 15 s read timeout limits how long readLine waits for the heartbeat line.
        client[0].setSoTimeout(15000);
        BufferedReader in = new BufferedReader(new InputStreamReader(client[0].getInputStream()));
        assertEquals("heartbeat", in.readLine());

        // The property goes back to StandIns.robot before the client is closed, so the reconnect
        // after the lost connection (连接状态: 3) reaches it.
        System.setProperty(ROBOT, "127.0.0.1:" + StandIns.robot.port());
        client[0].close();
        fake.close();
        StandIns.waitFor(() -> ShadowLog.getLogsForTag("lxk").stream().anyMatch(l -> l.msg.equals("连接状态: 3")));
        StandIns.waitFor(() -> text(R.id.type_tv).equals("设备在线"));
    }

    @Test
    public void telemetryShowsDepthBatteryLeakAndHeading() throws Exception {
        open(true);
        // 2.5M and 86% come from the values StandIns.robot reports when no test has changed them.
        StandIns.waitFor(() -> text(R.id.depth_tv).equals("2.5M"));
        assertEquals("86%", text(R.id.dianliang_tv));
        // BatteryView's private mPower is read by reflection to check that the drawn level matches
        // the 86% shown as text.
        Field power = BatteryView.class.getDeclaredField("mPower");
        power.setAccessible(true);
        assertEquals(86, power.getInt(a.findViewById(R.id.BatteryView)));

        // The latest dialog is still login's closed wait dialog, so no alarm is showing yet.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        StandIns.robot.set("leakageAlarm", 1);
        StandIns.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The alarm's text is the second child of the first view under the dialog's content root.
        ViewGroup content = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("漏水警报", ((TextView) content.getChildAt(1)).getText().toString());

        // the robot arrow's end angle is the phone compass's plus (Z - 45)
        assertEquals(0f, heading(), 0.01f);
        // Z 135 is 90 more than the starting 45, so the robot arrow must turn 90 degrees past the
        // compass arrow.
        StandIns.robot.set("Z", 135);
        StandIns.waitFor(() -> Math.abs(heading() - 90) < 0.01f);
        assertEquals(View.VISIBLE, a.findViewById(R.id.zhinanzgeng_d_img).getVisibility());
    }

    /** Feeds the phone's sensors and returns the robot arrow's angle relative to the compass arrow. */
    private float heading() throws Exception {
        SensorManager sm = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
        // The same accelerometer and magnetic readings are sent on every call, so the compass
        // arrow's angle does not change between calls.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{0, 0, 9.8f}).build());
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)).setValues(new float[]{0, 30, -40}).build());
        // RotateAnimation's private mToDegrees holds each arrow's end angle; subtracting the
        // compass arrow's angle cancels the phone's own heading.
        Field to = RotateAnimation.class.getDeclaredField("mToDegrees");
        to.setAccessible(true);
        return to.getFloat(a.findViewById(R.id.zhinanzgeng_d_img).getAnimation())
                - to.getFloat(a.findViewById(R.id.zhinanzgeng_img).getAnimation());
    }

    @Test
    public void leftStickMovesRepeatsAndStops() throws Exception {
        open(true);
        View left = a.findViewById(R.id.joystick_view_lift);
        int from = StandIns.robot.received().size();
        // A touch at the top centre sends one command at once.
        touch(left, MotionEvent.ACTION_DOWN, 0.5f, 0f);
        StandIns.waitFor(() -> sent(from).equals(Arrays.asList("0013,0026,0000,0000KJ")));
        // Three seconds on the looper let the held stick's repeat send the same command once more.
        idle(3000);
        StandIns.waitFor(() -> sent(from).size() == 2);
        touch(left, MotionEvent.ACTION_UP, 0.5f, 0f);
        // After the release, the stop command goes out within 900 ms of looper time.
        idle(900);
        StandIns.waitFor(() -> sent(from).size() == 3);
        assertEquals(Arrays.asList("0013,0026,0000,0000KJ", "0013,0026,0000,0000KJ", "0002,0000,0000,0000KJ"), sent(from));

        // pushed again right after a release: the pending stop is dropped
        int again = StandIns.robot.received().size();
        touch(left, MotionEvent.ACTION_DOWN, 0.5f, 0f);
        touch(left, MotionEvent.ACTION_UP, 0.5f, 0f);
        touch(left, MotionEvent.ACTION_DOWN, 0.5f, 0f);
        // Looper time plus 1.2 s of real time would give a pending stop time to arrive; only the
        // two presses' commands come.
        idle(1000);
        Thread.sleep(1200);
        assertEquals(Arrays.asList("0013,0026,0000,0000KJ", "0013,0026,0000,0000KJ"), sent(again));
    }

    @Test
    public void commandStringsForEachStickTierAndSlider() throws Exception {
        open(true);
        View left = a.findViewById(R.id.joystick_view_lift);
        View right = a.findViewById(R.id.joystick_view_right);
        // After these two taps, the left stick's second field reads 0052 rather than the 0026 of
        // the default.
        click(R.id.lift_tv);
        click(R.id.m_tv);
        int from = StandIns.robot.received().size();
        // Down at the top and moves to bottom, left and right each send one command; they may
        // arrive in any order, so assertSent sorts them.
        touch(left, MotionEvent.ACTION_DOWN, 0.5f, 0f);
        touch(left, MotionEvent.ACTION_MOVE, 0.5f, 1f);
        touch(left, MotionEvent.ACTION_MOVE, 0f, 0.5f);
        touch(left, MotionEvent.ACTION_MOVE, 1f, 0.5f);
        touch(left, MotionEvent.ACTION_UP, 1f, 0.5f);
        assertSent(from, "0002,0000,0000,0000KJ", "0013,0052,0000,0000KJ", "0014,0052,0000,0000KJ",
                "0015,0052,0000,0000KJ", "0016,0052,0000,0000KJ");

        // After this tap, the right stick's second field reads 0079.
        click(R.id.n_tv);
        int from2 = StandIns.robot.received().size();
        // outside camera mode the right stick has no left and right
        touch(right, MotionEvent.ACTION_DOWN, 0f, 0.5f);
        touch(right, MotionEvent.ACTION_MOVE, 1f, 0.5f);
        touch(right, MotionEvent.ACTION_MOVE, 0.5f, 0f);
        touch(right, MotionEvent.ACTION_MOVE, 0.5f, 1f);
        touch(right, MotionEvent.ACTION_UP, 0.5f, 1f);
        // Four positions give only two moves, because the left and right positions send nothing
        // outside camera mode.
        assertSent(from2, "0001,0000,0000,0000KJ ", "0017,0079,0000,0000KJ", "0018,0079,0000,0000KJ");

        // Camera mode: here all four of the right stick's positions send a command.
        click(R.id.sx_sxt_img);
        int from3 = StandIns.robot.received().size();
        touch(right, MotionEvent.ACTION_DOWN, 0.5f, 0f);
        touch(right, MotionEvent.ACTION_MOVE, 0.5f, 1f);
        touch(right, MotionEvent.ACTION_MOVE, 0f, 0.5f);
        touch(right, MotionEvent.ACTION_MOVE, 1f, 0.5f);
        touch(right, MotionEvent.ACTION_UP, 1f, 0.5f);
        assertSent(from3, "0001,0000,0000,0000KJ ", "0003,0000,0000,0000KJ", "0004,0000,0000,0000KJ",
                "0005,0000,0000,0000KJ", "0006,0000,0000,0000KJ");

        click(R.id.light_tv);
        idle(100);
        View slider = a.findViewById(R.id.progress);
        int from4 = StandIns.robot.received().size();
        // The thumb's radius r is half the height and the track runs from r to width - r; level 42
        // on a 200 by 40 slider gives x = (20 + 0.425 × 160) / 200 = 0.44, and the half step
        // centres the touch inside that level.
        float r = slider.getHeight() / 2f;
        for (int level : new int[]{42, 5, 100}) {
            float x = (r + (level + 0.5f) / 100 * (slider.getWidth() - 2 * r)) / slider.getWidth();
            touch(slider, MotionEvent.ACTION_DOWN, x, 0.5f);
            touch(slider, MotionEvent.ACTION_UP, x, 0.5f);
            // The real pause lets each level's command go out before the next touch.
            Thread.sleep(300);
        }
        StandIns.waitFor(() -> sent(from4).size() == 3);
        assertEquals(Arrays.asList("0007,0042,0000,0000KJ", "0007,0005,0000,0000KJ", "0007,0100,0000,0000KJ"), sent(from4));
        // each change hides the slider 500 ms later from a thread of its own; let the last one post first
        Thread.sleep(600);
        StandIns.waitFor(() -> !a.findViewById(R.id.progress_ll).isShown());
    }

    @Test
    public void lockHidesControlsAndOnlyADoubleTapShowsThem() throws Exception {
        open(false);
        idle(5000);
        click(R.id.suoping_tv);
        int[] controls = {R.id.titlebar, R.id.title_top_ll, R.id.title_lift_ll, R.id.button_ll, R.id.zhinanzgeng_img,
                R.id.joystick_view_lift, R.id.joystick_view_right};
        for (int id : controls) {
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        }
        // A single tap leaves the controls hidden, and so does a second tap 1.5 s later.
        click(R.id.view);
        assertEquals(View.GONE, a.findViewById(R.id.joystick_view_lift).getVisibility());
        idle(1500);
        click(R.id.view);
        assertEquals(View.GONE, a.findViewById(R.id.joystick_view_lift).getVisibility());
        idle(600);
        // A tap 600 ms after the last one shows every control again.
        click(R.id.view);
        for (int id : controls) {
            assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        }
        idle(1001);
        // 1001 ms later, one more tap leaves the title bar gone.
        click(R.id.view);
        assertEquals(View.GONE, a.findViewById(R.id.titlebar).getVisibility());
    }

    @Test
    public void cameraPlaysCapturesRecordsAndOpensTheAlbum() throws Exception {
        open(false);
        File dir = a.getExternalFilesDir(null);
        // The shutter in the default mode saves a .jpg screenshot.
        click(R.id.shexian_img);
        assertEquals("截图成功", ShadowToast.getTextOfLatestToast());
        assertTrue(dir.list()[0].endsWith(".jpg"));

        click(R.id.gaoqing_img);
        Dialog hd = ShadowDialog.getLatestDialog();
        // Choosing 流畅 in the quality dialog closes it.
        hd.findViewById(R.id.liuchang_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(hd.isShowing());

        // After this tap, the shutter starts and then stops a recording.
        click(R.id.paizhao_tv);
        click(R.id.shexian_img);
        assertEquals("开始录制", ShadowToast.getTextOfLatestToast());
        click(R.id.shexian_img);
        assertEquals("录制成功", ShadowToast.getTextOfLatestToast());
        List<String> names = new ArrayList<>(Arrays.asList(dir.list()));
        names.sort(null);
        assertEquals(3, names.size());
        // Once sorted, the recording's .dav and a .png of the same name are the second and third
        // files.
        assertEquals(names.get(1).replace(".dav", ".png"), names.get(2));

        // A second tap on 拍照 returns the shutter to screenshots.
        click(R.id.paizhao_tv);
        click(R.id.shexian_img);
        assertEquals("截图成功", ShadowToast.getTextOfLatestToast());

        click(R.id.save_photo_img);
        assertEquals(PhotoDeviceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutRecorderLoginTheShutterReportsFailure() {
        // Built with no login intent, the screen has no recorder session, so the shutter reports
        // 截图失败.
        ActivityController<PersonalOperationActivity> c = Robolectric.buildActivity(PersonalOperationActivity.class).setup();
        opened.add(c);
        a = c.get();
        click(R.id.shexian_img);
        assertEquals("截图失败", ShadowToast.getTextOfLatestToast());
    }
}
