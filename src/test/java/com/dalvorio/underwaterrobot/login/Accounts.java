package com.dalvorio.underwaterrobot.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;

import androidx.fragment.app.Fragment;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.StandIns;
import com.dalvorio.underwaterrobot.device.activity.MainActivity;
import com.dalvorio.underwaterrobot.login.activity.LoginActivity;
import com.dalvorio.underwaterrobot.mine.fragment.MineFragment;
import com.dalvorio.underwaterrobot.login.bean.BaseBean;
import com.dalvorio.underwaterrobot.login.bean.LoginBean;
import com.dalvorio.underwaterrobot.utils.UserHelper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers for the account tests: accounts made through LoginHttp, typing, clicking, the next screen. */
public final class Accounts {
    private Accounts() {
    }

    /** Registers phone/password through the app's own LoginHttp (SMS code, then register). */
    public static void register(String phone, String password) throws Exception {
        AtomicReference<String> done = new AtomicReference<>();
        LoginHttp.get().sms_code(phone, callback(done));
        StandIns.waitFor(() -> done.get() != null);
        done.set(null);
        LoginHttp.get().register(phone, StandIns.backend.smsCode(phone), password, password, callback(done));
        StandIns.waitFor(() -> done.get() != null);
        assertEquals("注册成功", done.get());
    }

    /** Logs in through LoginHttp and stores the reply through UserHelper, as LoginActivity does. */
    public static void login(String phone, String password) throws Exception {
        AtomicReference<LoginBean> bean = new AtomicReference<>();
        LoginHttp.get().login(phone, password, new Bean01Callback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean b) {
                bean.set(b);
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                throw new AssertionError(message);
            }
        });
        StandIns.waitFor(() -> bean.get() != null);
        UserHelper.get().saveUserInfo(bean.get());
    }

    private static Bean01Callback<BaseBean> callback(AtomicReference<String> done) {
        return new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean b) {
                done.set(b.msg);
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                done.set(message);
            }
        };
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks and idles the main looper, which also lets ButterKnife's click debounce (a static flag) reset. */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks a view, then waits for the toast that answers it. */
    public static String clickForToast(Activity a, int id) throws Exception {
        ShadowToast.reset();
        click(a, id);
        StandIns.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen the given one started next, built and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The app's start: MainActivity with its tabs. */
    public static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The mine tab's view inside the started MainActivity. */
    public static View mineTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no mine tab");
    }

    /** From the app's start, logged out: the mine tab's order entry opens the login screen. */
    public static LoginActivity openLogin() {
        MainActivity main = start();
        mineTab(main).findViewById(R.id.order_tv).performClick();
        ShadowLooper.idleMainLooper();
        return next(main, LoginActivity.class);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }
}
