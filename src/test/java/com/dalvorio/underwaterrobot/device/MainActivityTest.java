/*
 * Drives the home screen while logged out, building MainActivity through start(), which also
 * drains the main looper so work posted during setup has already run. The tests check that the
 * bottom bar switches the pager between its three tabs. They also cover the agreement dialog: its
 * two links into AgreeActivity, and how confirming or cancelling it is remembered. The remaining
 * tests cover the two-press back exit and the banner's second and third pages, which send a
 * logged-out user to LoginActivity. The @Before hook starts StandIns and logs out, so every test
 * starts from the same unauthenticated state.
 */
package com.dalvorio.underwaterrobot.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.StandIns;
import com.dalvorio.underwaterrobot.agree.AgreeActivity;
import com.dalvorio.underwaterrobot.device.activity.MainActivity;
import com.dalvorio.underwaterrobot.login.activity.LoginActivity;
import com.dalvorio.underwaterrobot.utils.UserHelper;
import com.zhouwei.mzbanner.MZBannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void loggedOut() throws Exception {
        StandIns.start();
        // Logging out gives the profile tab its logged-out name and makes the banner buttons route
        // to login, which later assertions rely on.
        UserHelper.get().logout();
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Draining the looper runs work the activity posted during setup, such as showing the
        // dialog that getLatestDialog later returns.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void bottomBarSwitchesBetweenTheThreeTabs() {
        MainActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The bar is found by position, as the second child of the pager's parent; its children 0,
        // 1 and 2 are the tabs in order, so reordering that layout breaks this test.
        ViewGroup bar = (ViewGroup) ((ViewGroup) pager.getParent()).getChildAt(1);

        bar.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(bar.getChildAt(1).isSelected());
        assertTrue(activity.findViewById(R.id.et_img).isShown());

        bar.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        // With nobody logged in, the third tab's name field shows the fixed logged-out text.
        assertEquals("未登录", ((TextView) activity.findViewById(R.id.name_tv)).getText().toString());

        bar.getChildAt(0).performClick();
        assertTrue(activity.findViewById(R.id.banner).isShown());
    }

    @Test
    public void agreementDialogLinksConfirmAndCancel() {
        MainActivity activity = start();
        // A fresh install has no stored consent, so start() shows the dialog straight away.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_login_agree).performClick();
        // The link starts AgreeActivity, and its intent is replayed into a real AgreeActivity to
        // check the title and that its WebView loaded a URL ending in "/rp".
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgreeActivity.class.getName(), intent.getComponent().getClassName());
        AgreeActivity agree = Robolectric.buildActivity(AgreeActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TitleBar) agree.findViewById(R.id.titlebar)).titleText.getText().toString());
        assertTrue(shadowOf((WebView) agree.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("/rp"));
        // The looper is drained between clicks, so work posted by the previous click finishes
        // before the next one starts.
        ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.tv_person_agree).performClick();
        // The second link opens the same page with the "#sercert" fragment, and neither link
        // closes the dialog.
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("/rp#sercert"));
        assertTrue(dialog.isShowing());

        ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        // The reset means getLatestDialog reports only a dialog shown by the next start(), so null
        // proves that a confirmed dialog is not shown again.
        ShadowDialog.reset();
        start();
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Clearing this preferences file forgets the confirmation, so the dialog returns, and
        // cancelling it finishes the activity.
        activity.getSharedPreferences("SHARE_APP_TAG", 0).edit().clear().commit();
        MainActivity again = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void backTwiceWithinASecondCloses() {
        MainActivity activity = start();
        // The first back press only shows the exit toast. The second press comes immediately
        // after, well inside the one-second window, so it finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerPagesAndLoginGateOfNetworkAndLease() {
        MainActivity activity = start();
        MZBannerView banner = activity.findViewById(R.id.banner);
        // The banner's first child is its internal ViewPager, whose adapter holds exactly three
        // pages, each with its title TextView as the page view's first child.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            TextView title = (TextView) ((ViewGroup) pages.getChildAt(i)).getChildAt(0);
            assertEquals(new String[] {"单机版", "网络版", "租赁版"}[i], title.getText().toString());
        }
        // Pages 1 and 2 both need a login, while page 0 is not checked here. The save_tv button is
        // looked up in the banner's parent because it belongs to the home layout, not to a page.
        for (int page = 1; page <= 2; page++) {
            pages.setCurrentItem(page);
            ShadowLooper.idleMainLooper();
            ((ViewGroup) banner.getParent()).findViewById(R.id.save_tv).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        }
    }
}
