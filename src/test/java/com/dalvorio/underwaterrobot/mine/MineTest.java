/*
 * Robolectric tests of the mine tab in MainActivity, logged out and logged in, and of the screens
 * it opens: password change, settings with the legal pages and logout, and about us. Each test
 * starts the StandIns backend and clears the login first. Accounts is used for registering and
 * logging in through LoginHttp, for clicks that idle the main looper, and for taking the started
 * screen. Loaded user data arrives asynchronously, so the tests poll with StandIns.waitFor before
 * reading the tab.
 */
package com.dalvorio.underwaterrobot.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.StandIns;
import com.dalvorio.underwaterrobot.agree.AgreeActivity;
import com.dalvorio.underwaterrobot.device.activity.MainActivity;
import com.dalvorio.underwaterrobot.login.Accounts;
import com.dalvorio.underwaterrobot.login.activity.LoginActivity;
import com.dalvorio.underwaterrobot.login.activity.UpdataPassworldActivity;
import com.dalvorio.underwaterrobot.mine.activity.AboutusActivity;
import com.dalvorio.underwaterrobot.mine.activity.PersonalAgreeActivity;
import com.dalvorio.underwaterrobot.mine.activity.SettingActivity;
import com.dalvorio.underwaterrobot.utils.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static com.dalvorio.underwaterrobot.login.Accounts.click;
import static com.dalvorio.underwaterrobot.login.Accounts.clickForToast;
import static com.dalvorio.underwaterrobot.login.Accounts.mineTab;
import static com.dalvorio.underwaterrobot.login.Accounts.next;
import static com.dalvorio.underwaterrobot.login.Accounts.shown;
import static com.dalvorio.underwaterrobot.login.Accounts.start;
import static com.dalvorio.underwaterrobot.login.Accounts.text;
import static com.dalvorio.underwaterrobot.login.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Runs before each test; every logged-in case below registers and logs in through this
     * backend.
     */
    @Before
    public void standIns() throws Exception {
        StandIns.start();
    }

    /**
     * The tests assume nobody is logged in until they log in themselves.
     */
    @Before
    public void loggedOut() {
        UserHelper.get().logout();
    }

    @Test
    public void mineTabLoggedOut() {
        MainActivity main = start();
        View tab = mineTab(main);
        assertEquals("未登录", name(tab));
        assertFalse(shown(tab.findViewById(R.id.phone_tv)));
        // All three entries must send a logged-out user to LoginActivity. Idling after each click
        // lets the click debounce reset, and getNextStartedActivity consumes the intent, so each
        // pass sees only its own.
        for (int id : new int[]{R.id.order_tv, R.id.updata_tv, R.id.head_img}) {
            tab.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void mineTabLoggedIn() throws Exception {
        Accounts.register("13933300011", "111111");
        Accounts.login("13933300011", "111111");
        View tab = mineTab(start());
        // The tab fills in from the server asynchronously. The test expects the default nickname
        // to be 用户 followed by the phone's last four digits: 13933300011 gives 用户0011.
        StandIns.waitFor(() -> "用户0011".equals(name(tab)));
        TextView phone = tab.findViewById(R.id.phone_tv);
        assertTrue(shown(phone));
        assertEquals("13933300011", phone.getText().toString());
    }

    @Test
    public void passwordChangeFromMineTab() throws Exception {
        String phone = "13933300012";
        Accounts.register(phone, "111111");
        Accounts.login(phone, "111111");
        MainActivity main = start();
        mineTab(main).findViewById(R.id.updata_tv).performClick();
        ShadowLooper.idleMainLooper();
        UpdataPassworldActivity change = next(main, UpdataPassworldActivity.class);
        // Opened from the mine tab, this screen carries the change-password title, not the
        // forgotten-password one.
        assertEquals("修改登录密码", text(change, R.id.title_tv));
        type(change, R.id.phone_et, phone);
        assertEquals("验证码已发送", clickForToast(change, R.id.get_code_tv));
        type(change, R.id.code_et, StandIns.backend.smsCode(phone));
        type(change, R.id.pass_world_et, "333333");
        type(change, R.id.two_pass_world_et, "333333");
        assertEquals("密码修改成功", clickForToast(change, R.id.save_tv));
        assertTrue(change.isFinishing());
        // Accounts.login throws when the backend refuses, so logging in with 333333 proves the
        // change took effect.
        Accounts.login(phone, "333333");
    }

    @Test
    public void settingsAgreementsAndLogout() throws Exception {
        Accounts.register("13933300013", "111111");
        Accounts.login("13933300013", "111111");
        // The controller is kept so that MainActivity can be paused and resumed after logout.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View tab = mineTab(main);
        StandIns.waitFor(() -> "用户0013".equals(name(tab)));
        tab.findViewById(R.id.setting_tv).performClick();
        ShadowLooper.idleMainLooper();
        SettingActivity setting = next(main, SettingActivity.class);

        click(setting, R.id.agree_tv);
        PersonalAgreeActivity agreements = next(setting, PersonalAgreeActivity.class);
        click(agreements, R.id.user_agree);
        assertEquals("http://203.0.113.10:8008/rp", loadedUrl(next(agreements, AgreeActivity.class)));
        click(agreements, R.id.personal_agree);
        // The privacy page loads the agreement page with a fragment added and is titled as the
        // privacy agreement.
        AgreeActivity privacy = next(agreements, AgreeActivity.class);
        assertEquals("http://203.0.113.10:8008/rp#sercert", loadedUrl(privacy));
        assertEquals("隐私协议", ((TitleBar) privacy.findViewById(R.id.titlebar)).titleText.getText().toString());

        // Logging out finishes the settings screen and clears the stored token.
        click(setting, R.id.logout_tv);
        assertTrue(setting.isFinishing());
        assertTrue(UserHelper.get().getToken().isEmpty());
        // Pausing and resuming MainActivity makes the tab show the logged-out state again in the
        // same view.
        controller.pause().resume();
        assertEquals("未登录", name(tab));
        assertFalse(shown(tab.findViewById(R.id.phone_tv)));
    }

    @Test
    public void aboutUs() throws Exception {
        MainActivity main = start();
        mineTab(main).findViewById(R.id.ic_us_tv).performClick();
        // The about screen starts asynchronously, so the test waits for it before taking it.
        StandIns.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        AboutusActivity about = next(main, AboutusActivity.class);
        assertEquals("关于我们", text(about, R.id.title_tv));
        // Only the opening of the content is checked, so the text after it can change without
        // breaking the test.
        assertTrue(text(about, R.id.content_tv).startsWith("水下机器人 App：单机版直连机器人"));
    }

    private static String name(View tab) {
        return ((TextView) tab.findViewById(R.id.name_tv)).getText().toString();
    }

    private static String loadedUrl(AgreeActivity agree) {
        return shadowOf((WebView) agree.findViewById(R.id.web_view)).getLastLoadedUrl();
    }
}
