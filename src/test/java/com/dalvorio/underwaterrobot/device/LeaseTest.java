/*
 * Robolectric tests of renting, run against the backend and robot servers that StandIns starts
 * once per JVM. Each test logs in its own user through login(n) and drives the real screens with
 * clicks. It reads results from bound list rows, toasts, dialogs and the backend's order and
 * lineup lists. The helpers cover opening LeaseActivity from the home tab, forcing RecyclerView
 * rows to bind, seeding orders and counting them. The backend's data is shared by every test in
 * the JVM, so this class reads and writes it only under the StandIns.backend lock, and the tests
 * use distinct user ids.
 */
package com.dalvorio.underwaterrobot.device;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.dlc.commonlibrary.okgo.callback.MyStringCallback;
import cn.dlc.commonlibrary.utils.PrefUtil;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.StandIns;
import com.dalvorio.underwaterrobot.login.Accounts;
import com.dalvorio.underwaterrobot.device.activity.LeaseActivity;
import com.dalvorio.underwaterrobot.device.activity.LeaseDeviceActivity;
import com.dalvorio.underwaterrobot.device.activity.OperationActivity;
import com.dalvorio.underwaterrobot.device.activity.PayTrueActivity;
import com.dalvorio.underwaterrobot.device.adapter.LeaseAdapter;
import com.dalvorio.underwaterrobot.device.bean.AddressBean;
import com.dalvorio.underwaterrobot.device.bean.AddressParser;
import com.dalvorio.underwaterrobot.device.bean.Province;
import com.dalvorio.underwaterrobot.device.view.QueueUpDialog;
import com.dalvorio.underwaterrobot.device.view.SelectAddressDialog;
import com.dalvorio.underwaterrobot.mine.activity.OrderActivity;
import com.dalvorio.underwaterrobot.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.dalvorio.underwaterrobot.device.activity.MainActivity;
import com.dalvorio.underwaterrobot.device.fragment.MainFragment;
import com.dalvorio.underwaterrobot.utils.UserHelper;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Renting from the home tab's 租赁版 page: the rentable list, regions, queueing, buying time. */
@RunWith(RobolectricTestRunner.class)
public class LeaseTest {
    @Before
    public void standIns() throws Exception {
        StandIns.start();
    }

    /** A fresh user of this issue's own (id 6000+n), logged in through the app's login call. */
    public static void login(int n) throws Exception {
        // n is padded to four digits, so login(2) gives phone 13866600002 and user id 6002. An n
        // above 9999 gives a longer number.
        String phone = "1386660" + String.format("%04d", n);
        // The backend's user list is changed under its lock, as every backend list access in this
        // class is.
        synchronized (StandIns.backend) {
            JsonObject u = new JsonObject();
            u.addProperty("id", 6000 + n);
            u.addProperty("phone", phone);
            u.addProperty("account", phone);
            u.addProperty("pass_word", "123456");
            u.addProperty("nickname", "租客" + n);
            StandIns.backend.users().add(u);
        }
        // Logging out first drops any user an earlier test left in UserHelper, so the login call
        // starts signed out.
        UserHelper.get().logout();
        Accounts.login(phone, "123456");
    }

    /** Home tab, banner on 租赁版, its button: LeaseActivity with the first page loaded. */
    static LeaseActivity openLease() throws Exception {
        // setup() runs the whole create-to-resume path, so the tab fragments are attached when the
        // fragment list is read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment home = null;
        // If several match, the last MainFragment wins. If none is attached, home stays null and
        // getView below throws a NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                home = (MainFragment) f;
            }
        }
        View page = home.getView();
        ((ViewPager) ((ViewGroup) page.findViewById(R.id.banner)).getChildAt(0)).setCurrentItem(2);
        page.findViewById(R.id.save_tv).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LeaseActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric does not launch the started activity itself. The Intent is taken from the
        // shadow and used to build LeaseActivity by hand, keeping its extras.
        LeaseActivity lease = Robolectric.buildActivity(LeaseActivity.class, next).setup().get();
        RecyclerView list = lease.findViewById(R.id.recycler);
        // The first page comes from the backend asynchronously. waitFor idles the main looper
        // until at least one row is present.
        StandIns.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return lease;
    }

    /** The bound row view at a position (lays the list out tall enough to bind every row). */
    public static View row(RecyclerView list, int position) {
        // An AT_MOST height of 40000 px lets every row lay out at once, so a holder exists for any
        // position the adapter has. A position past the end gives null, and itemView then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 40000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if v has no
     * view with that id.
     */
    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listPagesAndFiltersByRegion() throws Exception {
        // User 6001.
        login(1);
        LeaseActivity lease = openLease();
        RecyclerView list = lease.findViewById(R.id.recycler);
        TwinklingRefreshLayout refresh = lease.findViewById(R.id.refreshLayout);
        // Ten rows on the first page. One load-more brings the count to 12, so the next page holds
        // two. A second load-more adds nothing and only shows the no-more-data toast.
        assertEquals(10, list.getAdapter().getItemCount());
        // the rows' status rules: robot 2 has someone queued, robot 3 is sailing, robot 1 is free
        assertEquals("机器码:RENT0001", text(row(list, 0), R.id.title));
        assertEquals("空闲", text(row(list, 0), R.id.type_tv));
        assertEquals("繁忙中", text(row(list, 1), R.id.type_tv));
        assertEquals("排队人数:1", text(row(list, 1), R.id.number_tv));
        assertEquals("航行中", text(row(list, 2), R.id.type_tv));
        assertEquals("排队", text(row(list, 2), R.id.start_tv));
        // a rank of "0" with others queued reads the sailing flag as the other rows do
        LeaseAdapter adapter = (LeaseAdapter) list.getAdapter();
        // Edits the adapter's own item and rebinds only row 2, so the row binding rules are
        // checked without another backend round.
        adapter.getItem(2).paiwei = "0";
        adapter.getItem(2).pdcount = "1";
        adapter.notifyItemChanged(2);
        assertEquals("航行中", text(row(list, 2), R.id.type_tv));
        refresh.startLoadMore();
        StandIns.waitFor(() -> list.getAdapter().getItemCount() == 12);
        refresh.startLoadMore();
        StandIns.waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.getAdapter().getItemCount());
        // Refresh replaces the loaded pages with page one alone, so the count drops back from 12
        // to 10.
        refresh.startRefresh();
        StandIns.waitFor(() -> list.getAdapter().getItemCount() == 10);

        TextView region = lease.findViewById(R.id.address_tv);
        // The test polls for the AddressDialog rather than assuming it is showing right after the
        // click.
        region.performClick();
        StandIns.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.dalvorio.underwaterrobot.device.view.AddressDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Province index 1, then city index 1 of that province. row() binds each list before its
        // row is clicked.
        row(dialog.findViewById(R.id.province_recycler_view), 1).performClick();
        row(dialog.findViewById(R.id.province_city_view), 1).performClick();
        assertEquals("北仑区", text(row(dialog.findViewById(R.id.province_are_view), 0), R.id.title));
        // Confirming joins the province, city and district names with no separator into the label.
        // It then reloads the list for that district, which has four rows starting at RENT0006.
        dialog.findViewById(R.id.save_tv).performClick();
        assertEquals("浙江省宁波市北仑区", region.getText().toString());
        StandIns.waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("机器码:RENT0006", text(row(list, 0), R.id.title));

        // a city without districts, then a province without cities, empty the lists and the choice below them
        region.performClick();
        // The previous dialog is excluded, so the wait cannot be met by the old instance while it
        // is still the latest.
        StandIns.waitFor(() -> ShadowDialog.getLatestDialog() != dialog
                && ShadowDialog.getLatestDialog() instanceof com.dalvorio.underwaterrobot.device.view.AddressDialog);
        Dialog bare = ShadowDialog.getLatestDialog();
        // City index 2 has no districts, so the district list empties. Province index 3 then has
        // no cities, so the city list empties too.
        row(bare.findViewById(R.id.province_city_view), 2).performClick();
        assertEquals(0, ((RecyclerView) bare.findViewById(R.id.province_are_view)).getAdapter().getItemCount());
        row(bare.findViewById(R.id.province_recycler_view), 3).performClick();
        assertEquals(0, ((RecyclerView) bare.findViewById(R.id.province_city_view)).getAdapter().getItemCount());
        // With no city or district chosen, the label is the province name alone and the filtered
        // list has no rows.
        bare.findViewById(R.id.save_tv).performClick();
        assertEquals("澳门特别行政区", region.getText().toString());
        StandIns.waitFor(() -> list.getAdapter().getItemCount() == 0);

        region.performClick();
        StandIns.waitFor(() -> ShadowDialog.getLatestDialog() != bare
                && ShadowDialog.getLatestDialog() instanceof com.dalvorio.underwaterrobot.device.view.AddressDialog);
        // Cancel resets the filter to 全部 and brings back the unfiltered first page of ten rows.
        ShadowDialog.getLatestDialog().findViewById(R.id.quxiao_tv).performClick();
        assertEquals("全部", region.getText().toString());
        StandIns.waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    /** An order put into the stand-in's data, as the world (another user, or an earlier visit) left it. */
    public static JsonObject order(int id, int user, int robot, String name, int state, int minutes, long created) {
        // orderNo is always "UR" plus the id, and the price is always 20.0. create_date is
        // formatted in the JVM's default time zone.
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("orderNo", "UR" + id);
        o.addProperty("user_id", user);
        o.addProperty("robot_id", robot);
        o.addProperty("device_name", name);
        o.addProperty("state", state);
        o.addProperty("duration", minutes);
        o.addProperty("price", 20.0);
        o.addProperty("create_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(created)));
        // The same instance is returned, and queueOnBusyRobotDialogAndRowCancel edits it under
        // this lock to change that order's state.
        synchronized (StandIns.backend) {
            StandIns.backend.orders().add(o);
        }
        return o;
    }

    /**
     * True as soon as any lineup entry has this user id. The list is read under the backend lock.
     */
    static boolean queued(int user) {
        synchronized (StandIns.backend) {
            for (JsonObject l : StandIns.backend.lineups()) {
                if (l.get("user_id").getAsInt() == user) {
                    return true;
                }
            }
            return false;
        }
    }

    /** Lets the 1-second queue poll run until QueueUpDialog shows (a slow earlier poll may have shown it already). */
    static QueueUpDialog queueDialog() throws Exception {
        // A one-element array, because the lambda may only capture effectively final locals, yet
        // it must hand the dialog out.
        QueueUpDialog[] shown = new QueueUpDialog[1];
        StandIns.waitFor(() -> {
            // Each round moves the main looper's clock on by one second so the app's one-second
            // poll fires. If several match, the last showing QueueUpDialog found wins.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof QueueUpDialog && d.isShowing()) {
                    shown[0] = (QueueUpDialog) d;
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    @Test
    public void queueOnBusyRobotDialogAndRowCancel() throws Exception {
        // User 6002.
        login(2);
        // Another user's (6099) order in state 3 on robot 9, which makes row 8 read as sailing.
        // The returned object is kept so its state can be changed later.
        JsonObject other = order(6201, 6099, 9, "东海二号", 3, 60, System.currentTimeMillis());
        // This user's own state-3 order on robot 4 and unpaid state-1 order on robot 10 set up
        // rows 3 and 9, which are checked at the end.
        order(6202, 6002, 4, "珠江一号", 3, 60, System.currentTimeMillis());
        order(6203, 6002, 10, "南海一号", 1, 20, System.currentTimeMillis());
        LeaseActivity lease = openLease();
        RecyclerView list = lease.findViewById(R.id.recycler);
        assertEquals("航行中", text(row(list, 8), R.id.type_tv));
        // Queueing on the sailing robot. The rank text changes only after the backend's reply
        // arrives, hence the wait.
        row(list, 8).findViewById(R.id.start_tv).performClick();
        StandIns.waitFor(() -> "我的排名:1".equals(text(row(list, 8), R.id.my_number_Tv)));
        assertEquals("取消排队", text(row(list, 8), R.id.start_tv));
        // one queue at a time: the stand-in refuses a second one
        row(list, 0).findViewById(R.id.start_tv).performClick();
        // The second queue request, on row 0, is refused by the backend, and the refusal shows
        // only as a toast.
        StandIns.waitFor(() -> "您已在排队中".equals(ShadowToast.getTextOfLatestToast()));

        // the robot's sailing ends: the user's turn comes and the poll shows the five-minute countdown
        synchronized (StandIns.backend) {
            // State 4 on the other user's order frees robot 9, so 6002, first in line, becomes due
            // and the next poll opens the countdown.
            other.addProperty("state", 4);
        }
        QueueUpDialog dialog = queueDialog();
        // The countdown starts at five minutes and at least one polled second has passed before
        // the read, so it shows 4 minutes and some seconds. The actual text is the assertion
        // message, so a failure shows it.
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.content_tv), text(dialog.getWindow().getDecorView(), R.id.content_tv).matches("排队号到，等待着：4分钟\\d+秒后"));
        // Cancel in the countdown dialog removes the user from the backend's lineup, which is
        // checked directly through queued().
        dialog.findViewById(R.id.quxiao_tv).performClick();
        StandIns.waitFor(() -> "已取消排队".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(queued(6002));

        // With the sailing order ended and the queue empty, the row goes back to idle. Queueing
        // there leads to the dialog, whose confirm opens the buy screen with isOrder true.
        StandIns.waitFor(() -> "空闲".equals(text(row(list, 8), R.id.type_tv)));
        row(list, 8).findViewById(R.id.start_tv).performClick();
        queueDialog().findViewById(R.id.save_tv).performClick();
        Intent buy = shadowOf(lease).getNextStartedActivity();
        assertEquals(LeaseDeviceActivity.class.getName(), buy.getComponent().getClassName());
        assertTrue(buy.getBooleanExtra("isOrder", false));

        // the row's own cancel leaves the queue too
        StandIns.waitFor(() -> "取消排队".equals(text(row(list, 8), R.id.start_tv)));
        // Toasts are cleared first, so the 已取消排队 toast from the dialog cancel cannot meet the wait
        // below.
        ShadowToast.reset();
        row(list, 8).findViewById(R.id.start_tv).performClick();
        StandIns.waitFor(() -> !queued(6002) && "已取消排队".equals(ShadowToast.getTextOfLatestToast()));

        // the unpaid and the sailing rows open the order list on their tabs
        assertEquals("立即支付", text(row(list, 9), R.id.start_tv));
        // Row 9 is the unpaid order on robot 10. Its button starts an activity with type 1.
        row(list, 9).findViewById(R.id.start_tv).performClick();
        assertEquals(1, shadowOf(lease).getNextStartedActivity().getIntExtra("type", -1));
        assertEquals("已租赁，航行中…", text(row(list, 3), R.id.type_tv));
        // Row 3 is this user's own sailing order. Its button opens OrderActivity, whose pager
        // starts on index 3 with a hint toast.
        row(list, 3).findViewById(R.id.start_tv).performClick();
        Intent orders = shadowOf(lease).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
        // Built from the captured Intent, so its extras choose the starting tab.
        OrderActivity tabs = Robolectric.buildActivity(OrderActivity.class, orders).setup().get();
        assertEquals(3, ((ViewPager) tabs.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("请点击订单去操作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyTimeAlipayUnpaidWechatPaid() throws Exception {
        // User 6004, the id myOrders counts below.
        login(4);
        LeaseActivity lease = openLease();
        RecyclerView list = lease.findViewById(R.id.recycler);
        // Row 4 is robot RENT0005, named 珠江二号. Confirming its queue dialog leads to the buy
        // screen.
        row(list, 4).findViewById(R.id.start_tv).performClick();
        queueDialog().findViewById(R.id.save_tv).performClick();
        Intent toBuy = shadowOf(lease).getNextStartedActivity();
        // a buy screen left with back stays out of the payment below
        ActivityController<LeaseDeviceActivity> left = Robolectric.buildActivity(LeaseDeviceActivity.class, toBuy).setup();
        // The first buy screen is fully destroyed before a second one is built from the same
        // Intent. The last check of the test shows that a paid answer starts nothing from that
        // destroyed screen.
        left.pause().stop().destroy();
        LeaseDeviceActivity buy = Robolectric.buildActivity(LeaseDeviceActivity.class, toBuy).setup().get();
        assertEquals("珠江二号", text(buy.getWindow().getDecorView(), R.id.name_tv));
        RecyclerView times = buy.findViewById(R.id.recycler);
        // Six time options, the last being 120 minutes for 97.
        assertEquals(6, times.getAdapter().getItemCount());
        assertEquals("120", text(row(times, 5), R.id.title));
        assertEquals("价格：97元", text(row(times, 5), R.id.money_tv));
        View bar = (View) buy.findViewById(R.id.pay_tv).getParent();
        // Before any choice the bar shows ￥ 20, with a space. Picking index 2 shows ￥53 for 60
        // minutes, with no space.
        assertEquals("￥ 20", text(bar, R.id.money_tv));
        row(times, 2).performClick();
        assertEquals("￥53", text(bar, R.id.money_tv));
        assertEquals("时长：60分钟", text(bar, R.id.time_tv));

        // Alipay: the billing stand-in answers unpaid
        buy.findViewById(R.id.pay_tv).performClick();
        // Alipay is the way used before any change. The unpaid answer leaves one 60-minute Alipay
        // order in state 1, and the screen stays open.
        StandIns.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, myOrders(6004, 1));
        assertFalse(buy.isFinishing());

        // WeChat: the request goes to the SDK; WeChat's answer comes back through WXPayEntryActivity
        buy.findViewById(R.id.wx_pay_tv).performClick();
        // idle() runs whatever the WeChat click queued on the main looper before pay is clicked.
        shadowOf(getMainLooper()).idle();
        buy.findViewById(R.id.pay_tv).performClick();
        // A second unpaid order, now marked WeChat, shows the request reached the backend. The log
        // wait then confirms the WeChat SDK sent its request.
        StandIns.waitFor(() -> myOrders(6004, 2) == 1);
        StandIns.waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.tag.startsWith("MicroMsg") && l.msg.contains("sendReq")));
        // Cleared so the failure toast checked next can only come from this answer.
        ShadowToast.reset();
        PayResp resp = new PayResp();
        resp.errCode = -2;
        // create() runs handleIntent on an empty Intent, which finishes the activity. onResp is
        // then called directly to deliver the answer.
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(resp);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // A failed answer (errCode -2) starts no new screen from the buy screen.
        assertNull(shadowOf(buy).getNextStartedActivity());

        resp.errCode = 0; // a paid answer, given by this test alone
        // Times taken before and after the paid answer bound the stored end. For 60 minutes,
        // CountDown must lie 60 × 60000 ms after a moment between them.
        long before = System.currentTimeMillis();
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(resp);
        long end = PrefUtil.getDefault().getLong("CountDown", 0);
        assertTrue(end >= before + 60 * 60000 && end <= System.currentTimeMillis() + 60 * 60000);
        Intent paid = shadowOf(buy).getNextStartedActivity();
        assertEquals(PayTrueActivity.class.getName(), paid.getComponent().getClassName());
        assertTrue(buy.isFinishing());
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        // One second in, the text shows 4 left, so the countdown starts at 5. After five more
        // seconds it has started OperationActivity with the robot's code and resId.
        PayTrueActivity done = Robolectric.buildActivity(PayTrueActivity.class, paid).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("4秒后自动进入操作界面....", text(done.getWindow().getDecorView(), R.id.content_tv));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent operate = shadowOf(done).getNextStartedActivity();
        assertEquals(OperationActivity.class.getName(), operate.getComponent().getClassName());
        assertEquals("RENT0005", operate.getStringExtra("code"));
        assertEquals("7G1B3C8QBZ00005", operate.getStringExtra("resId"));

        PayTrueActivity again = Robolectric.buildActivity(PayTrueActivity.class, paid).setup().get();
        // The tap starts the operation screen at once. Six more seconds start nothing further, so
        // the tap also ended the countdown.
        again.findViewById(R.id.save_tv).performClick();
        assertEquals("RENT0005", shadowOf(again).getNextStartedActivity().getStringExtra("code"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(again).getNextStartedActivity());

        // leaving by the title bar's back arrow before the countdown ends opens nothing later
        ActivityController<PayTrueActivity> back = Robolectric.buildActivity(PayTrueActivity.class, paid).setup();
        ((cn.dlc.commonlibrary.ui.widget.TitleBar) back.get().findViewById(R.id.titlebar)).leftText.performClick();
        // The back arrow finishes the activity. After destroy and six idle seconds, nothing has
        // been started.
        assertTrue(back.get().isFinishing());
        back.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(back.get()).getNextStartedActivity());
    }

    /** The user's unpaid orders whose payment went out by a given way (1 Alipay, 2 WeChat). */
    static int myOrders(int user, int payType) {
        // Counts state-1, 60-minute orders of this user. Orders with no pay_type are skipped
        // before the field is read, so get() is never called on a missing key.
        int n = 0;
        synchronized (StandIns.backend) {
            for (JsonObject o : StandIns.backend.orders()) {
                if (o.get("user_id").getAsInt() == user && o.get("state").getAsInt() == 1 && o.has("pay_type")
                        && o.get("pay_type").getAsInt() == payType && o.get("duration").getAsInt() == 60) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void selectAddressDialogWheelsAndAddressParser() throws Exception {
        // The activity only gives a Context to the dialog and to AddressParser. The address tree
        // comes from the backend through DeviceHttp.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<AddressBean.NodesBeanXX> tree = new ArrayList<>();
        // On success the callback fills tree. On failure it stays empty, and the wait below fails
        // after 10 s.
        DeviceHttp.get().adress(new MyStringCallback() {
            @Override
            public void onSuccess(String s) {
                tree.addAll(new com.google.gson.Gson().fromJson(s, AddressBean.class).nodes);
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
            }
        });
        StandIns.waitFor(() -> !tree.isEmpty());
        SelectAddressDialog dialog = new SelectAddressDialog(activity);
        // Six slots, filled by the listener in order: province, city and district names, then
        // their three ids.
        String[] picked = new String[6];
        dialog.setSelectAddressListener((p, c, d, pid, cid, did) -> {
            String[] got = {p, c, d, pid, cid, did};
            System.arraycopy(got, 0, picked, 0, 6);
        });
        dialog.show();
        dialog.updateView(tree);
        // Province 0, then city 1, then a switch to province 2 resets the city wheel to that
        // province's first city, 三亚市, so the earlier city choice is not carried over.
        wheelItem(dialog, R.id.wheel_provice, 0).performClick();
        wheelItem(dialog, R.id.wheel_city, 1).performClick();
        wheelItem(dialog, R.id.wheel_provice, 2).performClick();
        assertEquals("三亚市", ((TextView) wheelItem(dialog, R.id.wheel_city, 0)).getText().toString());
        // District index 1 of that city. Confirm passes names and ids to the listener and closes
        // the dialog.
        wheelItem(dialog, R.id.wheel_area, 1).performClick();
        dialog.findViewById(R.id.save_tv).performClick();
        assertEquals("海南省 三亚市 天涯区 460000 460200 460204", String.join(" ", picked));
        assertFalse(dialog.isShowing());

        // Parsed with only the activity as input. The first province is 北京市 with id 110000, and
        // its first city's first area is 东城区.
        List<Province> provinces = AddressParser.getProvinces(activity);
        assertEquals("北京市", provinces.get(0).getName());
        assertEquals(110000, provinces.get(0).getProvinceId());
        assertEquals("东城区", provinces.get(0).getCities().get(0).getArea().get(0).getName());
    }

    static View wheelItem(Dialog dialog, int wheel, int index) {
        // The wheel's first child holds the item views, so index counts items inside that
        // container, not children of the wheel itself.
        return ((ViewGroup) ((ViewGroup) dialog.findViewById(wheel)).getChildAt(0)).getChildAt(index);
    }
}
