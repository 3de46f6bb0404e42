/*
 * Tests OperationActivity, the robot control screen, and provides helpers that MapTest also uses.
 * open seeds a robot owned by the user, logs in, stores an access token and starts the screen from
 * the robot list. click, press and touch synthesize taps and multi-finger touches, and
 * waitForCommand polls the commands StandIns.backend recorded for a robot code. The tests cover
 * joystick commands and their stops, telemetry polling with the leak alarm, screen lock and double
 * tap, and the rental countdown with its text. They also cover live video zoom and pan, stream
 * quality, snapshot, recording, and how playback fails without a token.
 */
package com.dalvorio.underwaterrobot.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.StandIns;
import com.dalvorio.underwaterrobot.device.activity.NetActivity;
import com.dalvorio.underwaterrobot.device.activity.OperationActivity;
import com.dalvorio.underwaterrobot.device.activity.PhotoDeviceActivity;
import com.dalvorio.underwaterrobot.device.fragment.MediaPlayOnlineFragment;
import com.dalvorio.underwaterrobot.utils.UserHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.dlc.commonlibrary.utils.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OperationTest {
    @Before
    public void standIns() throws Exception {
        StandIns.start();
    }

    /** Logs in user id with its own robot, stores an access token and opens the robot from the list. */
    static OperationActivity open(int id, String accessToken) throws Exception {
        String code = "UWR" + id;
        synchronized (StandIns.backend) {
            if (StandIns.backend.robots().stream().noneMatch(r -> r.get("code").getAsString().equals(code))) {
                StandIns.backend.robots().add(JsonParser.parseString("{\"id\":" + id + ",\"code\":\"" + code
                        + "\",\"password\":\"pw\",\"v_sn\":\"SN-" + id + "\",\"v_url\":\"\",\"state\":1,\"owners\":[" + id + "]}").getAsJsonObject());
            }
        }
        NetUser.login(id);
        UserHelper.get().saveAccessToken(accessToken);
        NetActivity net = Robolectric.buildActivity(NetActivity.class).setup().get();
        RecyclerView recycler = net.findViewById(R.id.recycler);
        StandIns.waitFor(() -> recycler.getAdapter().getItemCount() == 1);
        recycler.measure(0, 0);
        // Measure and layout make the RecyclerView create its row views, so that getChildAt(0)
        // exists.
        recycler.layout(0, 0, 1080, 1920);
        recycler.getChildAt(0).findViewById(R.id.start_tv).performClick();
        Intent intent = shadowOf(net).getNextStartedActivity();
        OperationActivity op = Robolectric.buildActivity(OperationActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return op;
    }

    static void click(View parent, int id) {
        // Looks the view up under parent and taps it through StandIns.tap.
        StandIns.tap(parent.findViewById(id));
    }

    /** Presses the view at the fraction (fx, fy) of its size and releases it there. */
    static void press(View view, float fx, float fy) {
        // Both events share t as down time and event time, and the position is a fraction of the
        // view's size, so (0.5, 0.05) on a stick is its top centre.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, view.getWidth() * fx, view.getHeight() * fy, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Sends the window one touch with a finger at each x, y pair. */
    static void touch(View root, int action, float... xy) {
        // Values are read as pairs, so 2n values give n fingers with ids 0 to n-1, and a trailing
        // odd value is ignored.
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[fingers.length];
        for (int i = 0; i < fingers.length; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
            at[i].pressure = 1;
        }
        long t = SystemClock.uptimeMillis();
        // The action must agree with the finger count, for example ACTION_POINTER_DOWN shifted to
        // index 1 when a second finger joins.
        MotionEvent e = MotionEvent.obtain(t, t, action, fingers.length, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
        root.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * A leading "~" means the rest is a regex, while any other string is quoted and must match
     * exactly. Newlines are removed from each recorded command first, so multi-line JSON is
     * compared as one line.
     */
    static void waitForCommand(String code, String command) throws Exception {
        StandIns.waitFor(() -> {
            synchronized (StandIns.backend) {
                return StandIns.backend.commands(code).stream().anyMatch(c -> c.replace("\n", "").matches(command.startsWith("~") ? command.substring(1) : java.util.regex.Pattern.quote(command)));
            }
        });
    }

    /**
     * Walks the tree depth first and appends each TextView's text followed by '|', so dialog
     * contents can be searched with contains.
     */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void joysticksSendCommandsAtTheChosenSpeed() throws Exception {
        OperationActivity op = open(5601, "At_5601");
        View root = op.getWindow().getDecorView();
        View left = op.findViewById(R.id.joystick_view_lift), right = op.findViewById(R.id.joystick_view_right);
        // Touching near the top of the left stick drives forward at the default level of 26, and
        // after a second's idle a zero stop is sent.
        press(left, 0.5f, 0.05f);
        waitForCommand("UWR5601", "{\"forward\":26,\"time\":1}");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitForCommand("UWR5601", "{\"forward\":0,\"time\":1}");
        click(root, R.id.lift_tv);
        // With the m_tv and n_tv choices the level becomes 52 and then 79, as the next commands
        // show.
        click(root, R.id.m_tv);
        press(left, 0.05f, 0.5f);
        waitForCommand("UWR5601", "{\"leftTurn\":52,\"time\":1,\"angle\":1}");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitForCommand("UWR5601", "{\"leftTurn\":0,\"time\":1}");
        click(root, R.id.n_tv);
        press(right, 0.5f, 0.95f);
        waitForCommand("UWR5601", "{\"dive\":79,\"time\":1, \"depth\":50}");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitForCommand("UWR5601", "{\"dive\":0,\"time\":1}");

        // After sx_sxt_img the right stick turns the camera, at the current level of 79.
        click(root, R.id.sx_sxt_img);
        press(right, 0.95f, 0.5f);
        waitForCommand("UWR5601", "{\"cameraTurnRight\":79,\"time\":1,\"angle\":1}");

        click(root, R.id.light_tv);
        assertEquals(View.VISIBLE, op.findViewById(R.id.progress_ll).getVisibility());
        View slider = op.findViewById(R.id.progress);
        // Pressing at the slider's right end sends full brightness, and the panel hides by itself
        // afterwards.
        press(slider, 1f, 0.5f);
        waitForCommand("UWR5601", "{\"rightBrightness\":100,\"time\":1,\"angle\":1}");
        Thread.sleep(600);
        StandIns.waitFor(() -> op.findViewById(R.id.progress_ll).getVisibility() == View.GONE);
        synchronized (StandIns.backend) {
            // The camera turn sent no zero stop on release, unlike drive and dive.
            assertFalse(StandIns.backend.commands("UWR5601").contains("{\"cameraTurnRight\":0,\"time\":1}"));
        }

        // a push right after a release drops the pending stop, and a stick still held when the
        // screen closes sends no more repeats
        ActivityController<OperationActivity> closing = Robolectric.buildActivity(OperationActivity.class,
                OperationActivity.newIntents(RuntimeEnvironment.getApplication(), "SN-5601", "UWR5601", true)).setup();
        View held = closing.get().findViewById(R.id.joystick_view_lift);
        // Commands sent before this count are excluded, so only the second screen's own commands
        // are compared.
        int from = StandIns.backend.commands("UWR5601").size();
        press(held, 0.5f, 0.95f);
        // A new down lands right after the press's release, so the release's pending stop must not
        // be sent.
        touch(held, MotionEvent.ACTION_DOWN, held.getWidth() * 0.5f, held.getHeight() * 0.95f);
        waitForCommand("UWR5601", "{\"backOff\":26,\"time\":1}");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        closing.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Thread.sleep(1000);
        synchronized (StandIns.backend) {
            List<String> sent = StandIns.backend.commands("UWR5601");
            // Exactly the two pushes may follow: no stop, and no repeat after the screen is
            // destroyed with the stick still held.
            assertEquals(java.util.Arrays.asList("{\"backOff\":26,\"time\":1}", "{\"backOff\":26,\"time\":1}"), sent.subList(from, sent.size()));
        }
    }

    @Test
    public void telemetryEveryTwoSecondsShowsDepthBatteryAndLeakAlarm() throws Exception {
        OperationActivity op = open(5602, "At_5602");
        // Telemetry is polled every two seconds, so idling two seconds triggers a read showing
        // depth 3.2M and 78 percent battery, with no dialog yet.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        StandIns.waitFor(() -> "3.2M".equals(text(op, R.id.depth_tv)));
        assertEquals("78%", text(op, R.id.dianliang_tv));
        assertEquals(78, (int) ReflectionHelpers.getField(op.findViewById(R.id.BatteryView), "mPower"));
        assertEquals(null, ShadowDialog.getLatestDialog());
        synchronized (StandIns.backend) {
            // Setting the leak alarm and 15 percent battery in this robot's telemetry makes the
            // next poll update the battery text and show the alarm dialog.
            StandIns.backend.telemetry("UWR5602").addProperty("leakageAlarm", 1);
            StandIns.backend.telemetry("UWR5602").addProperty("bat", 15);
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        StandIns.waitFor(() -> "15%".equals(text(op, R.id.dianliang_tv)));
        Dialog alarm = ShadowDialog.getLatestDialog();
        assertTrue(alarm.isShowing());
        assertTrue(texts(alarm.getWindow().getDecorView()).contains("漏水警报"));
    }

    @Test
    public void lockHidesControlsAndADoubleTapShowsThem() throws Exception {
        OperationActivity op = open(5603, "At_5603");
        View root = op.getWindow().getDecorView();
        View media = op.getSupportFragmentManager().findFragmentById(R.id.frame_content).getView();
        // The lock hides the title bars, both joysticks and the media fragment's lift_ll.
        click(root, R.id.suoping_tv);
        int[] controls = {R.id.titlebar, R.id.title_top_ll, R.id.title_lift_ll, R.id.joystick_view_lift, R.id.joystick_view_right};
        for (int id : controls) {
            assertEquals(View.GONE, op.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, media.findViewById(R.id.lift_ll).getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // One tap on the overlay does nothing, while a second tap 300 ms later counts as a double
        // tap and shows every control again.
        click(root, R.id.view);
        assertEquals(View.GONE, op.findViewById(R.id.titlebar).getVisibility());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        click(root, R.id.view);
        for (int id : controls) {
            assertEquals(View.VISIBLE, op.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, media.findViewById(R.id.lift_ll).getVisibility());
        click(root, R.id.suoping_tv);
        // Unlocking removes the overlay view.
        assertEquals(View.GONE, op.findViewById(R.id.view).getVisibility());
    }

    @Test
    public void rentalCountdownCountsDownAndClosesTheScreen() throws Exception {
        NetUser.login(5604);
        // With no CountDown saved, the rental screen hides the countdown text.
        Intent rental = OperationActivity.newIntent(RuntimeEnvironment.getApplication(), "SN-R1", "RENT0001", "22.4810,113.9150");
        OperationActivity noRent = Robolectric.buildActivity(OperationActivity.class, rental).setup().get();
        assertEquals(View.GONE, noRent.findViewById(R.id.entTime_tv).getVisibility());

        long end = System.currentTimeMillis() + 8000;
        PrefUtil.getDefault().saveLong("CountDown", end);
        long t0 = System.currentTimeMillis();
        OperationActivity op = Robolectric.buildActivity(OperationActivity.class, rental).setup().get();
        long t1 = System.currentTimeMillis();
        ShadowLooper.idleMainLooper();
        // The seconds shown depend on whether setup read the clock before t0 or after t1. For
        // example, end - t0 = 8000 gives 8, but a slow setup can show 7, so the test falls back to
        // the t1 value.
        int left = (int) ((end - t0) / 1000);
        if (!text(op, R.id.entTime_tv).equals(op.change(left) + "结束")) {
            left = (int) ((end - t1) / 1000);
        }
        assertEquals(op.change(left) + "结束", text(op, R.id.entTime_tv));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(op.change(left - 1) + "结束", text(op, R.id.entTime_tv));
        assertFalse(op.isFinishing());
        // Each idled second lowers the count by one; once the end passes, the screen finishes and
        // CountDown is reset to 0.
        ShadowLooper.idleMainLooper(left, TimeUnit.SECONDS);
        assertTrue(op.isFinishing());
        assertEquals(0, PrefUtil.getDefault().getLong("CountDown", -1));
    }

    @Test
    public void countdownTextOfChange() {
        // Only created, not set up, because change needs no views.
        OperationActivity op = Robolectric.buildActivity(OperationActivity.class).get();
        // Below 3600 the text shows minutes and seconds. From 3600 it uses the hour form, and 3725
        // = 3600 + 2*60 + 5 prints as hour 1 with "2:5", with no zero padding.
        assertEquals("0分钟59秒后", op.change(59));
        assertEquals("2分钟0秒后", op.change(120));
        assertEquals("2分钟5秒后", op.change(125));
        assertEquals("59分钟59秒后", op.change(3599));
        assertEquals("1小时0:0秒后", op.change(3600));
        assertEquals("1小时0:1秒后", op.change(3601));
        assertEquals("1小时1:0秒后", op.change(3660));
        assertEquals("1小时2:5秒后", op.change(3725));
        assertEquals("2小时0:0秒后", op.change(7200));
    }

    @Test
    public void liveVideoPlaysSwitchesStreamSnapsAndRecords() throws Exception {
        // a screen opened and closed before stays out of the next screen's play event
        Robolectric.buildActivity(OperationActivity.class, OperationActivity.newIntents(RuntimeEnvironment.getApplication(), "SN-5605", "UWR5605", true))
                .setup().pause().stop().destroy();
        OperationActivity op = open(5605, "At_5605");
        StandIns.waitFor(() -> "已连接".equals(text(op, R.id.type_tv)));
        // Once the second screen is connected, nothing may have been logged under the EventBus
        // tag.
        assertTrue(ShadowLog.getLogsForTag("EventBus").isEmpty());
        MediaPlayOnlineFragment fragment = (MediaPlayOnlineFragment) op.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        View media = fragment.getView();
        View root = op.getWindow().getDecorView(), picture = ((ViewGroup) media.findViewById(R.id.live_window_content)).getChildAt(0);
        int[] c = new int[2];
        View free = (View) op.findViewById(R.id.zhinanzgeng_img).getParent();
        free.getLocationInWindow(c);
        // The gesture point is 40 percent across and halfway down the compass image's parent, in
        // window coordinates.
        float x = c[0] + free.getWidth() * 0.4f, y = c[1] + free.getHeight() / 2f;
        touch(root, MotionEvent.ACTION_DOWN, x - 50, y);
        touch(root, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x - 50, y, x + 50, y);
        // Two fingers start 100 px apart and spread in 5 px steps to 230 px apart, which must push
        // the play window's scale above 1.1, with the picture view's scaleX equal to it.
        for (int d = 55; d <= 115; d += 5) {
            touch(root, MotionEvent.ACTION_MOVE, x - d, y, x + d, y);
        }
        touch(root, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x - 115, y, x + 115, y);
        touch(root, MotionEvent.ACTION_UP, x - 115, y);
        float scale = ((com.lechange.opensdk.media.LCOpenSDK_PlayWindow) ReflectionHelpers.getField(fragment, "mPlayWin")).getScale();
        assertTrue(scale > 1.1f);
        assertEquals(scale, picture.getScaleX(), 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        touch(root, MotionEvent.ACTION_DOWN, x, y);
        // A one-finger drag of 150 px to the right must pan the picture more than 40 px.
        for (int d = 10; d <= 150; d += 10) {
            touch(root, MotionEvent.ACTION_MOVE, x + d, y);
        }
        touch(root, MotionEvent.ACTION_UP, x + 150, y);
        assertTrue(picture.getTranslationX() > 40);
        click(media, R.id.gaoqing_img);
        Dialog hd = ShadowDialog.getLatestDialog();
        hd.findViewById(R.id.liuchang_tv).performClick();
        assertFalse(hd.isShowing());
        // The quality dialog closes on choice, and bateMode becomes 1 for liuchang_tv and 0 for
        // gaoqing_tv.
        assertEquals(1, (int) ReflectionHelpers.getField(fragment, "bateMode"));
        click(media, R.id.gaoqing_img);
        ShadowDialog.getLatestDialog().findViewById(R.id.gaoqing_tv).performClick();
        assertEquals(0, (int) ReflectionHelpers.getField(fragment, "bateMode"));
        ShadowLooper.idleMainLooper();

        click(media, R.id.shexian_img);
        StandIns.waitFor(() -> "截图成功".equals(ShadowToast.getTextOfLatestToast()));
        java.io.File dir = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "underwaterrobot");
        // In the default photo mode shexian_img takes a snapshot saved as SN5605_*.jpg under
        // Pictures/underwaterrobot; after paizhao_tv the same button starts and stops recording.
        assertTrue(java.util.Arrays.stream(dir.list()).anyMatch(n -> n.startsWith("SN5605_") && n.endsWith(".jpg")));
        click(media, R.id.paizhao_tv);
        click(media, R.id.shexian_img);
        assertEquals("开始录制", ShadowToast.getTextOfLatestToast());
        click(media, R.id.shexian_img);
        StandIns.waitFor(() -> "录像成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (StandIns.backend) {
            List<JsonObject> mine = new java.util.ArrayList<>();
            StandIns.backend.files().stream().filter(f -> f.get("user_id").getAsInt() == 5605).forEach(mine::add);
            // User 5605 must have exactly two uploads: first a type 0 jpg, then a type 1 video
            // whose stored bytes, looked up by the name after the last '/', are non-empty.
            assertEquals(2, mine.size());
            assertEquals(0, mine.get(0).get("type").getAsInt());
            assertTrue(mine.get(0).get("url").getAsString().endsWith(".jpg"));
            assertEquals(1, mine.get(1).get("type").getAsInt());
            String url = mine.get(1).get("url").getAsString();
            assertTrue(StandIns.backend.stored(url.substring(url.lastIndexOf('/') + 1)).length > 0);
        }
        // a recording still running when the stream quality changes is stopped and uploaded too
        click(media, R.id.shexian_img);
        assertEquals("开始录制", ShadowToast.getTextOfLatestToast());
        click(media, R.id.gaoqing_img);
        ShadowDialog.getLatestDialog().findViewById(R.id.liuchang_tv).performClick();
        StandIns.waitFor(() -> "录像成功".equals(ShadowToast.getTextOfLatestToast()));
        // Changing quality mid-recording ends and uploads it, and the record button is deselected.
        assertFalse(media.findViewById(R.id.shexian_img).isSelected());
        click(media, R.id.save_photo_img);
        Intent album = shadowOf(op).getNextStartedActivity();
        assertEquals(PhotoDeviceActivity.class.getName(), album.getComponent().getClassName());
        PhotoDeviceActivity photos = Robolectric.buildActivity(PhotoDeviceActivity.class, album).setup().get();
        // The album opens on page index 1.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) photos.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void liveVideoWithoutAccessTokenFailsToPlay() throws Exception {
        OperationActivity op = open(5606, "");
        // With an empty token playback fails and the status never shows connected, so snapshot and
        // recording both report failure and the record button stays unselected.
        StandIns.waitFor(() -> "播放失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("已连接".equals(text(op, R.id.type_tv)));
        View media = op.getSupportFragmentManager().findFragmentById(R.id.frame_content).getView();
        click(media, R.id.shexian_img);
        assertEquals("截图失败", ShadowToast.getTextOfLatestToast());
        click(media, R.id.paizhao_tv);
        click(media, R.id.shexian_img);
        assertEquals("录像失败", ShadowToast.getTextOfLatestToast());
        assertFalse(media.findViewById(R.id.shexian_img).isSelected());
        ShadowLooper.idleMainLooper();
    }
}
