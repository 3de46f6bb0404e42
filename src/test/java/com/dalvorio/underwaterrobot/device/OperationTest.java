package com.dalvorio.underwaterrobot.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OperationTest {
    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    /** Logs in user id with its own robot, stores an access token and opens the robot from the list. */
    static OperationActivity open(int id) throws Exception {
        String code = "UWR" + id;
        synchronized (StandIns.backend) {
            if (StandIns.backend.robots().stream().noneMatch(r -> r.get("code").getAsString().equals(code))) {
                StandIns.backend.robots().add(JsonParser.parseString("{\"id\":" + id + ",\"code\":\"" + code
                        + "\",\"password\":\"pw\",\"v_sn\":\"SN-" + id + "\",\"v_url\":\"\",\"state\":1,\"owners\":[" + id + "]}").getAsJsonObject());
            }
        }
        NetUser.login(id);
        UserHelper.get().saveAccessToken("At_" + id);
        NetActivity net = Robolectric.buildActivity(NetActivity.class).setup().get();
        RecyclerView recycler = net.findViewById(R.id.recycler);
        StandIns.waitFor(() -> recycler.getAdapter().getItemCount() == 1);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        recycler.getChildAt(0).findViewById(R.id.start_tv).performClick();
        Intent intent = shadowOf(net).getNextStartedActivity();
        OperationActivity op = Robolectric.buildActivity(OperationActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return op;
    }

    static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Presses the view at the fraction (fx, fy) of its size and releases it there. */
    static void press(View view, float fx, float fy) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, view.getWidth() * fx, view.getHeight() * fy, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    static void waitForCommand(String code, String command) throws Exception {
        List<String> sent = StandIns.backend.commands(code);
        StandIns.waitFor(() -> {
            synchronized (StandIns.backend) {
                return sent.contains(command);
            }
        });
    }

    @Test
    public void joysticksSendCommandsAtTheChosenSpeed() throws Exception {
        OperationActivity op = open(5601);
        View root = op.getWindow().getDecorView();
        View left = op.findViewById(R.id.joystick_view_lift), right = op.findViewById(R.id.joystick_view_right);
        press(left, 0.5f, 0.05f);
        waitForCommand("UWR5601", "{\"forward\":26,\"time\":1}");
        waitForCommand("UWR5601", "{\"forward\":0,\"time\":1}");
        click(root, R.id.m_tv);
        press(left, 0.05f, 0.5f);
        waitForCommand("UWR5601", "{\"leftTurn\":52,\"time\":1,\"angle\":1}");
        waitForCommand("UWR5601", "{\"leftTurn\":0,\"time\":1}");
        click(root, R.id.n_tv);
        press(right, 0.5f, 0.95f);
        waitForCommand("UWR5601", "{\"dive\":79,\"time\":1, \"depth\":50}");
        waitForCommand("UWR5601", "{\"dive\":0,\"time\":1}");

        click(root, R.id.sx_sxt_img);
        press(right, 0.95f, 0.5f);
        waitForCommand("UWR5601", "{\"cameraTurnRight\":79,\"time\":1,\"angle\":1}");

        click(root, R.id.light_tv);
        assertEquals(View.VISIBLE, op.findViewById(R.id.progress_ll).getVisibility());
        View slider = op.findViewById(R.id.progress);
        press(slider, 1f, 0.5f);
        waitForCommand("UWR5601", "{\"rightBrightness\":100,\"time\":1,\"angle\":1}");
        Thread.sleep(600);
        StandIns.waitFor(() -> op.findViewById(R.id.progress_ll).getVisibility() == View.GONE);
        synchronized (StandIns.backend) {
            assertFalse(StandIns.backend.commands("UWR5601").contains("{\"cameraTurnRight\":0,\"time\":1}"));
        }
    }
}
