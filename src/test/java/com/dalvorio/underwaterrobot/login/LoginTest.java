/*
 * Robolectric tests that drive the login flows through the real screens: password login,
 * registration, resetting a forgotten password, WeChat and QQ login with phone binding, and the
 * input checks that stop a request. Each test opens screens with the Accounts helpers, types into
 * fields, clicks, and reads the toast that answers. Server-side effects are read back from
 * StandIns.backend, such as SMS codes and users, and local effects from UserHelper. Each test uses
 * phone numbers of its own.
 */
package com.dalvorio.underwaterrobot.login;

import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.StandIns;
import com.dalvorio.underwaterrobot.agree.AgreeActivity;
import com.dalvorio.underwaterrobot.device.activity.MainActivity;
import com.dalvorio.underwaterrobot.login.activity.BingPhoneActivity;
import com.dalvorio.underwaterrobot.login.activity.LoginActivity;
import com.dalvorio.underwaterrobot.login.activity.RegisterActivity;
import com.dalvorio.underwaterrobot.login.activity.UpdataPassworldActivity;
import com.dalvorio.underwaterrobot.mine.activity.PersonalDataActivity;
import com.dalvorio.underwaterrobot.utils.UserHelper;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.dalvorio.underwaterrobot.login.Accounts.click;
import static com.dalvorio.underwaterrobot.login.Accounts.clickForToast;
import static com.dalvorio.underwaterrobot.login.Accounts.next;
import static com.dalvorio.underwaterrobot.login.Accounts.openLogin;
import static com.dalvorio.underwaterrobot.login.Accounts.text;
import static com.dalvorio.underwaterrobot.login.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Runs before each test; the tests read SMS codes and users from StandIns.backend, so it must
     * be running before any screen sends a request.
     */
    @Before
    public void standIns() throws Exception {
        StandIns.start();
    }

    /**
     * Every test must start logged out, because openLogin only reaches the login screen when the
     * mine tab's order entry sees no user.
     */
    @Before
    public void loggedOut() {
        UserHelper.get().logout();
    }

    @Test
    public void passwordLogin() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.phone_et, "13800000002");
        type(login, R.id.pass_world_et, "000000");
        // 13800000002 exists in the backend, but 000000 is not its password, so the backend
        // refuses the login and the screen stays open.
        assertEquals("密码错误", clickForToast(login, R.id.login_tv));
        assertFalse(login.isFinishing());

        EditText pw = login.findViewById(R.id.pass_world_et);
        // The eye icon toggles the password field. The first click shows the text and the second
        // hides it again; checking both states catches a toggle that only works once.
        click(login, R.id.open_out_img);
        assertTrue(pw.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(login, R.id.open_out_img);
        assertTrue(pw.getTransformationMethod() instanceof PasswordTransformationMethod);

        // 654321 is the password the backend holds for this phone. Login now succeeds,
        // LoginActivity finishes, and UserHelper has stored the phone and a non-empty token.
        type(login, R.id.pass_world_et, "654321");
        assertEquals("登录成功", clickForToast(login, R.id.login_tv));
        assertTrue(login.isFinishing());
        assertEquals("13800000002", UserHelper.get().getPhone());
        assertFalse(UserHelper.get().getToken().isEmpty());
    }

    @Test
    public void register() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.register_tv);
        RegisterActivity reg = next(login, RegisterActivity.class);
        // Both legal links start AgreeActivity. The privacy link loads the same page as the
        // agreement link, with a fragment added.
        click(reg, R.id.xieyi_tv);
        assertEquals("http://203.0.113.10:8008/rp", loadedUrl(next(reg, AgreeActivity.class)));
        click(reg, R.id.zhengce_tv);
        assertEquals("http://203.0.113.10:8008/rp#sercert", loadedUrl(next(reg, AgreeActivity.class)));

        String phone = "13933300001";
        type(reg, R.id.phone_et, phone);
        // A successful code request starts the countdown: the button reads 60 s and is disabled
        // until it runs out.
        assertEquals("验证码已发送", clickForToast(reg, R.id.get_code_tv));
        TextView getCode = reg.findViewById(R.id.get_code_tv);
        assertEquals("60 s", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        // Advancing the main looper one second ticks the count to 59 s. A further 60 seconds runs
        // it past zero, so the button shows its original label and is enabled again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("59 s", getCode.getText().toString());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        // Every field is valid except the code, so the first attempt fails on the code alone.
        // select_tv ticks the agreement box; without it the click would stop at the agreement
        // check, as checksBeforeRequests shows.
        type(reg, R.id.code_et, wrong(StandIns.backend.smsCode(phone)));
        type(reg, R.id.pass_world_et, "abc123");
        type(reg, R.id.two_pass_world_et, "abc123");
        click(reg, R.id.select_tv);
        assertEquals("验证码错误", clickForToast(reg, R.id.register_tv));
        type(reg, R.id.code_et, StandIns.backend.smsCode(phone));
        assertEquals("注册成功", clickForToast(reg, R.id.register_tv));
        assertTrue(reg.isFinishing());

        // A fresh login screen shows that the new account accepts the password chosen at
        // registration.
        LoginActivity again = openLogin();
        type(again, R.id.phone_et, phone);
        type(again, R.id.pass_world_et, "abc123");
        assertEquals("登录成功", clickForToast(again, R.id.login_tv));
        assertEquals(phone, UserHelper.get().getPhone());
    }

    @Test
    public void passwordResetFromLogin() throws Exception {
        String phone = "13933300002";
        // The account is created directly through LoginHttp, so this test exercises only the reset
        // screen.
        Accounts.register(phone, "111111");
        LoginActivity login = openLogin();
        click(login, R.id.updata_passworld_tv);
        UpdataPassworldActivity reset = next(login, UpdataPassworldActivity.class);
        // Opened from the login screen, this activity carries the forgotten-password title. Opened
        // from the mine tab, it carries another title (see MineTest).
        assertEquals("忘记密码", text(reset, R.id.title_tv));
        type(reset, R.id.phone_et, phone);
        assertEquals("验证码已发送", clickForToast(reset, R.id.get_code_tv));
        type(reset, R.id.code_et, wrong(StandIns.backend.smsCode(phone)));
        type(reset, R.id.pass_world_et, "222222");
        type(reset, R.id.two_pass_world_et, "222222");
        assertEquals("验证码错误", clickForToast(reset, R.id.save_tv));
        type(reset, R.id.code_et, StandIns.backend.smsCode(phone));
        assertEquals("密码修改成功", clickForToast(reset, R.id.save_tv));
        assertTrue(reset.isFinishing());

        // The first login screen is still alive behind the finished reset screen. The old password
        // is now refused and the new one is accepted.
        type(login, R.id.phone_et, phone);
        type(login, R.id.pass_world_et, "111111");
        assertEquals("密码错误", clickForToast(login, R.id.login_tv));
        type(login, R.id.pass_world_et, "222222");
        assertEquals("登录成功", clickForToast(login, R.id.login_tv));
    }

    @Test
    public void thirdPartyLogin() throws Exception {
        // Sets the device's Android ID. The QQ check at the end expects the backend's qq_account
        // to be qq_ followed by this value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "issue3dev");
        LoginActivity login = openLogin();
        click(login, R.id.wx_tv);
        // The WeChat reply is asynchronous, so the test waits until some screen has been started.
        // For an identity with no phone, that screen is the binding screen, and no token is stored
        // yet.
        StandIns.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        BingPhoneActivity bind = next(login, BingPhoneActivity.class);
        assertTrue(UserHelper.get().getToken().isEmpty());
        String phone = "13933300004";
        type(bind, R.id.phone_et, phone);
        assertEquals("验证码已发送", clickForToast(bind, R.id.get_code_tv));
        type(bind, R.id.code_et, wrong(StandIns.backend.smsCode(phone)));
        type(bind, R.id.pass_world_et, "444444");
        type(bind, R.id.two_pass_world_et, "444444");
        assertEquals("验证码错误", clickForToast(bind, R.id.save_tv));
        type(bind, R.id.code_et, StandIns.backend.smsCode(phone));
        // Binding with the right code both links the phone and logs in: UserHelper now holds the
        // phone and a token.
        assertEquals("绑定成功", clickForToast(bind, R.id.save_tv));
        assertTrue(bind.isFinishing());
        assertEquals(phone, UserHelper.get().getPhone());
        assertFalse(UserHelper.get().getToken().isEmpty());

        // The same WeChat identity now has a phone: stored at once, no binding screen.
        UserHelper.get().logout();
        LoginActivity again = openLogin();
        click(again, R.id.wx_tv);
        // The login finishes only after the asynchronous reply, hence the wait. A null next
        // activity proves that the binding screen was skipped.
        StandIns.waitFor(again::isFinishing);
        assertNull(shadowOf(again).getNextStartedActivity());
        assertFalse(UserHelper.get().getToken().isEmpty());
        // its personal data shows WeChat as bound, QQ not
        MainActivity main = Accounts.start();
        View head = Accounts.mineTab(main).findViewById(R.id.head_img);
        // One click on the head image may start nothing until the tab is ready, so the click is
        // repeated until some screen starts. next() then checks that it is PersonalDataActivity.
        StandIns.waitFor(() -> {
            head.performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        PersonalDataActivity personal = next(main, PersonalDataActivity.class);
        assertEquals("已绑定", text(personal, R.id.wx_phone_tv));
        assertEquals("未绑定", text(personal, R.id.qq_phone_tv));

        // QQ is another platform type: a new account without a phone.
        UserHelper.get().logout();
        // QQ on the same device makes a separate backend account without a phone, so the binding
        // screen opens again.
        LoginActivity qq = openLogin();
        click(qq, R.id.qq_tv);
        StandIns.waitFor(() -> shadowOf(qq).peekNextStartedActivity() != null);
        next(qq, BingPhoneActivity.class);
        boolean found = false;
        for (JsonObject u : StandIns.backend.users()) {
            // has() skips users that carry no qq_account; the loop scans every user, so the match
            // may sit anywhere in the list.
            found |= u.has("qq_account") && "qq_issue3dev".equals(u.get("qq_account").getAsString());
        }
        assertTrue(found);
    }

    /** Each check before a request shows its message and sends nothing. */
    @Test
    public void checksBeforeRequests() throws Exception {
        LoginActivity login = openLogin();
        // 1380000000 has ten digits, so the phone check refuses it even though a password is
        // filled in.
        type(login, R.id.phone_et, "1380000000");
        type(login, R.id.pass_world_et, "123456");
        assertEquals("请输入手机号", clickForToast(login, R.id.login_tv));
        type(login, R.id.phone_et, "13800000001");
        type(login, R.id.pass_world_et, "");
        assertEquals("请输入密码", clickForToast(login, R.id.login_tv));
        // None of the refused attempts stored a login.
        assertTrue(UserHelper.get().getToken().isEmpty());

        click(login, R.id.register_tv);
        // RegisterActivity is started from the same login screen, which stays usable for the reset
        // check further down.
        RegisterActivity reg = next(login, RegisterActivity.class);
        type(reg, R.id.phone_et, "1393330000");
        assertEquals("请输入手机号", clickForToast(reg, R.id.get_code_tv));
        // A refused code request leaves the button enabled, so the countdown never started.
        assertTrue(reg.findViewById(R.id.get_code_tv).isEnabled());
        String phone = "13933300005";
        type(reg, R.id.phone_et, phone);
        assertEquals("请输入手机号码", clickForToast(reg, R.id.register_tv));
        type(reg, R.id.code_et, "123456");
        // Each step below fixes one field, and the next check in order answers with its own toast;
        // the last one is the agreement, since select_tv is never clicked here.
        assertEquals("请设置登录密码", clickForToast(reg, R.id.register_tv));
        type(reg, R.id.pass_world_et, "abc");
        assertEquals("请设置登录密码", clickForToast(reg, R.id.register_tv));
        type(reg, R.id.two_pass_world_et, "abd");
        assertEquals("密码不一致", clickForToast(reg, R.id.register_tv));
        type(reg, R.id.two_pass_world_et, "abc");
        assertEquals("请阅读并同意网络服务协议和隐私协议", clickForToast(reg, R.id.register_tv));
        // No backend user has this phone, so none of the refused attempts reached register. The
        // loop reads phone from every user, so each user must have one.
        for (JsonObject u : StandIns.backend.users()) {
            assertFalse(phone.equals(u.get("phone").getAsString()));
        }

        click(login, R.id.updata_passworld_tv);
        UpdataPassworldActivity reset = next(login, UpdataPassworldActivity.class);
        type(reset, R.id.phone_et, "13800000001");
        type(reset, R.id.code_et, "123456");
        type(reset, R.id.pass_world_et, "abc");
        type(reset, R.id.two_pass_world_et, "abd");
        assertEquals("请设置登录密码", clickForToast(reset, R.id.save_tv));
        // The mismatched passwords stop the save locally, and no SMS code exists for this phone in
        // the backend.
        assertNull(StandIns.backend.smsCode("13800000001"));
    }

    /**
     * Returns a six-digit code that is never equal to the given one: 000000 for any other code,
     * and 000001 when the code is 000000.
     */
    private static String wrong(String code) {
        return code.equals("000000") ? "000001" : "000000";
    }

    /**
     * Reads the URL that the shadow WebView last loaded inside AgreeActivity.
     */
    private static String loadedUrl(AgreeActivity agree) {
        return shadowOf((WebView) agree.findViewById(R.id.web_view)).getLastLoadedUrl();
    }
}
