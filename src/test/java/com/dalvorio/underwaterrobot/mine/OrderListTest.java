/*
 * Drives the order list end to end through Robolectric. Orders are seeded into the StandIns
 * backend, the list is reached from MainActivity's profile tab, and each tab of OrderActivity is
 * exercised in turn. tab() switches the pager and waits for a loaded list, and list() finds a
 * page's RecyclerView by its fragment's "type" argument. state() reads an order's state back from
 * the backend under its lock. The single test depends on its step order, because cancelling and
 * deleting change what later tabs and counts show.
 */
package com.dalvorio.underwaterrobot.mine;

import static com.dalvorio.underwaterrobot.device.LeaseTest.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.dlc.commonlibrary.utils.PrefUtil;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.StandIns;
import com.dalvorio.underwaterrobot.device.LeaseTest;
import com.dalvorio.underwaterrobot.device.activity.LeaseDeviceActivity;
import com.dalvorio.underwaterrobot.device.activity.MainActivity;
import com.dalvorio.underwaterrobot.device.activity.OperationActivity;
import com.dalvorio.underwaterrobot.mine.activity.OrderActivity;
import com.dalvorio.underwaterrobot.mine.fragment.MineFragment;
import com.dalvorio.underwaterrobot.mine.fragment.OrderTypeFragment;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

/** 我的订单 from the profile tab: the state tabs, paging, cancel/delete, pay and enter. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    @Before
    public void standIns() throws Exception {
        StandIns.start();
    }

    /**
     * Set by the test once OrderActivity is built; tab() and list() read it, so neither may be
     * called before then.
     */
    private OrderActivity orders;

    /**
     * Selects page index and blocks until that page's fragment has a view whose adapter holds at
     * least one row. It therefore suits only tabs expected to be non-empty, because an empty tab
     * would never satisfy the wait.
     */
    private RecyclerView tab(int index) throws Exception {
        ((ViewPager) orders.findViewById(R.id.viewpager)).setCurrentItem(index);
        StandIns.waitFor(() -> list(index) != null && list(index).getAdapter().getItemCount() > 0);
        return list(index);
    }

    private RecyclerView list(int index) {
        // Fragments are matched by their "type" argument, not by their position in the manager,
        // because the pager creates pages on its own schedule. The test relies on that argument
        // equalling the page index.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderTypeFragment && f.getArguments().getInt("type") == index && f.getView() != null) {
                return f.getView().findViewById(R.id.recycler);
            }
        }
        // Null while the page's fragment is not created or has no view yet, which is why tab()
        // checks for null before asking for the adapter.
        return null;
    }

    /**
     * Reads the live state of a seeded order. An order no longer in the backend's list yields 99,
     * as state(done) does after the delete below.
     */
    private static int state(JsonObject o) {
        // The JsonObject is shared with the backend, so it is read under the backend's lock.
        synchronized (StandIns.backend) {
            return StandIns.backend.orders().contains(o) ? o.get("state").getAsInt() : 99;
        }
    }

    @Test
    public void tabsPagingCancelDeletePayAndEnter() throws Exception {
        LeaseTest.login(3);
        // All seeded times are offsets from this one clock reading: the unpaid order is now, the
        // running one ten minutes back, the cancelled one an hour back and the eleven finished
        // ones two hours back, 14 orders in all.
        long now = System.currentTimeMillis();
        JsonObject unpaid = order(6301, 6003, 11, "南海二号", 1, 20, now);
        order(6302, 6003, 12, "南海三号", 3, 60, now - 10 * 60000);
        order(6303, 6003, 11, "南海二号", -1, 40, now - 3600000);
        // Keeps the last finished order the loop made; the delete step expects it to be the first
        // row of the finished tab.
        JsonObject done = null;
        for (int i = 0; i < 11; i++) {
            done = order(6310 + i, 6003, 11, "南海二号", 4, 20, now - 7200000);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicks the order entry on whichever fragment is a MineFragment; if none is found, no
        // activity starts and the next assertion fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                f.getView().findViewById(R.id.order_tv).performClick();
            }
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        orders = Robolectric.buildActivity(OrderActivity.class, next).setup().get();
        // The indicator's first child holds a container whose children are the five tab titles, in
        // page order.
        ViewGroup titles = (ViewGroup) ((ViewGroup) ((MagicIndicator) orders.findViewById(R.id.magicIndicator)).getChildAt(0)).getChildAt(0);
        assertEquals(5, titles.getChildCount());
        assertEquals("进行中", ((TextView) titles.getChildAt(3)).getText().toString());
        titles.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.viewpager)).getCurrentItem());
        // The clicked title takes the selected colour, while the first title falls back to the
        // unselected one.
        assertEquals(orders.getResources().getColor(R.color.color_0C85FF), ((TextView) titles.getChildAt(1)).getCurrentTextColor());
        assertEquals(orders.getResources().getColor(R.color.color_999), ((TextView) titles.getChildAt(0)).getCurrentTextColor());

        // all orders, newest first, labelled by state; in edit mode cancel shows on unpaid, delete on finished/cancelled
        RecyclerView all = tab(0);
        ((TwinklingRefreshLayout) all.getParent()).startLoadMore();
        // The first page holds 10 rows, and load-more brings the remaining 4 of the 14 seeded
        // orders.
        StandIns.waitFor(() -> all.getAdapter().getItemCount() == 14);
        TitleBar titlebar = orders.findViewById(R.id.titlebar);
        // Turns edit mode on, which decides the cancel and delete visibility checked below.
        titlebar.rightImage.performClick();
        // scrolled down a little at a time in a short window, so rows take over the views of rows above
        all.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        // A fixed 1080×1000 box keeps only a few rows laid out at once, so the 100 scrolls of 100
        // px reach the end and rows 10 to 13 are bound to reused views.
        all.layout(0, 0, 1080, 1000);
        for (int i = 0; i < 100; i++) {
            all.scrollBy(0, 100);
        }
        String seen = "";
        for (int i = 10; i < 14; i++) {
            // Visibility divided by 8 turns VISIBLE (0) and INVISIBLE (4) into 0 and GONE (8) into
            // 1. Each entry then reads label, cancel flag, delete flag, so "未支付01" means a visible
            // cancel and a gone delete.
            View row = LeaseTest.row(all, i);
            seen += LeaseTest.text(row, R.id.type_tv) + row.findViewById(R.id.quxiao_tv).getVisibility() / 8
                    + row.findViewById(R.id.delete_img).getVisibility() / 8 + " ";
        }
        assertEquals("已完成10 已取消10 进行中11 未支付01 ", seen);

        // unpaid: pay opens the buying screen for the order; cancel asks first, then reloads
        RecyclerView unpaidTab = tab(1);
        // Only the seeded unpaid order is in this tab.
        assertEquals(1, unpaidTab.getAdapter().getItemCount());
        // Clicking the row itself is the pay action. The buying screen is built from the started
        // intent to check that it received this order's device name.
        LeaseTest.row(unpaidTab, 0).performClick();
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(LeaseDeviceActivity.class.getName(), pay.getComponent().getClassName());
        LeaseDeviceActivity buy = Robolectric.buildActivity(LeaseDeviceActivity.class, pay).setup().get();
        assertEquals("南海二号", LeaseTest.text(buy.getWindow().getDecorView(), R.id.name_tv));
        LeaseTest.row(unpaidTab, 0).findViewById(R.id.quxiao_tv).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否取消订单？", LeaseTest.text(ask.getWindow().getDecorView(), R.id.content_tv));
        // The dialog's quxiao_tv dismisses without cancelling, so the order keeps state 1; save_tv
        // below is the confirming button.
        ask.findViewById(R.id.quxiao_tv).performClick();
        assertEquals(1, state(unpaid));
        LeaseTest.row(unpaidTab, 0).findViewById(R.id.quxiao_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save_tv).performClick();
        // The reload after cancelling empties the tab, and the backend now holds the order with
        // state -1.
        StandIns.waitFor(() -> unpaidTab.getAdapter().getItemCount() == 0);
        assertEquals(-1, state(unpaid));

        // sailing: enter stores the countdown end (create_date + duration) and opens the controls
        RecyclerView sailing = tab(3);
        // Entering writes the countdown end before starting OperationActivity. The expected end is
        // the displayed start time plus 60 minutes, 60 × 60000 = 3,600,000 ms, at the seconds
        // precision the row shows.
        LeaseTest.row(sailing, 0).performClick();
        // Strips the fixed label prefix off the row's time text, so only the date remains for
        // parsing.
        String created = LeaseTest.text(LeaseTest.row(sailing, 0), R.id.time_tv).substring("开始时间：".length());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created).getTime() + 60 * 60000,
                PrefUtil.getDefault().getLong("CountDown", 0));
        Intent operate = shadowOf(orders).getNextStartedActivity();
        assertEquals(OperationActivity.class.getName(), operate.getComponent().getClassName());
        assertEquals("RENT0012", operate.getStringExtra("code"));

        // finished: paged by ten; delete asks first, then reloads
        RecyclerView finished = tab(4);
        TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) finished.getParent();
        // Eleven finished orders exist, but only the first page of ten shows until load-more.
        assertEquals(10, finished.getAdapter().getItemCount());
        titlebar.rightImage.performClick(); // edit mode off and on again: the later tabs follow it too
        titlebar.rightImage.performClick();
        // A row of this tab, which was created after edit mode was first turned on, shows its
        // delete icon.
        assertEquals(View.VISIBLE, LeaseTest.row(finished, 0).findViewById(R.id.delete_img).getVisibility());
        refresh.startLoadMore();
        StandIns.waitFor(() -> finished.getAdapter().getItemCount() == 11);
        // The second load-more finds nothing left and reports that by toast instead of changing
        // the count.
        refresh.startLoadMore();
        StandIns.waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        LeaseTest.row(finished, 0).findViewById(R.id.delete_img).performClick();
        assertEquals("订单删除后不可找回", LeaseTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content_tv));
        ShadowDialog.getLatestDialog().findViewById(R.id.save_tv).performClick();
        StandIns.waitFor(() -> finished.getAdapter().getItemCount() == 10);
        // 99 means the order is gone from the backend, not merely relabelled.
        assertEquals(99, state(done));

        // with no network, a refresh and a load-more each show the error and stop their spinner
        String server = System.getProperty("underwaterrobot.server");
        // Port 1 on the local host makes every request fail with a connection error whose message
        // names that address.
        System.setProperty("underwaterrobot.server", "http://127.0.0.1:1");
        try {
            // The refresh header is looked up before refreshing, so its visibility can be checked
            // after the failure.
            View header = MineFlow.find(refresh, ProgressLayout.class);
            ShadowToast.reset();
            refresh.startRefresh();
            // Each failure shows one toast, so counts 1 and 2 mark the refresh failure and the
            // load-more failure.
            StandIns.waitFor(() -> ShadowToast.shownToastCount() == 1);
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("127.0.0.1:1"));
            assertEquals(View.GONE, header.getVisibility());
            refresh.startLoadMore();
            View footer = refresh.getChildAt(refresh.getChildCount() - 1); // the load-more spinner, added last
            StandIns.waitFor(() -> ShadowToast.shownToastCount() == 2);
            assertEquals(View.GONE, footer.getVisibility());
        } finally {
            System.setProperty("underwaterrobot.server", server);
        }
    }
}
