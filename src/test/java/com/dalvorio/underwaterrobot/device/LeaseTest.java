package com.dalvorio.underwaterrobot.device;

import static org.junit.Assert.assertEquals;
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

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.StandIns;
import com.dalvorio.underwaterrobot.device.activity.LeaseActivity;
import com.dalvorio.underwaterrobot.device.activity.MainActivity;
import com.dalvorio.underwaterrobot.device.fragment.MainFragment;
import com.dalvorio.underwaterrobot.login.LoginHttp;
import com.dalvorio.underwaterrobot.login.bean.LoginBean;
import com.dalvorio.underwaterrobot.utils.UserHelper;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Renting from the home tab's 租赁版 page: the rentable list, regions, queueing, buying time. */
@RunWith(RobolectricTestRunner.class)
public class LeaseTest {
    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    /** A fresh user of this issue's own (id 6000+n), logged in through the app's login call. */
    static void login(int n) throws Exception {
        String phone = "1386660" + String.format("%04d", n);
        synchronized (StandIns.backend) {
            JsonObject u = new JsonObject();
            u.addProperty("id", 6000 + n);
            u.addProperty("phone", phone);
            u.addProperty("account", phone);
            u.addProperty("pass_word", "123456");
            u.addProperty("nickname", "租客" + n);
            StandIns.backend.users().add(u);
        }
        UserHelper.get().logout();
        LoginHttp.get().login(phone, "123456", new Bean01Callback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean bean) {
                UserHelper.get().saveUserInfo(bean);
            }

            @Override
            public void onFailure(String message, Throwable tr) {
            }
        });
        StandIns.waitFor(() -> UserHelper.get().getToken() != null && !UserHelper.get().getToken().isEmpty());
    }

    /** Home tab, banner on 租赁版, its button: LeaseActivity with the first page loaded. */
    static LeaseActivity openLease() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment home = null;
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
        LeaseActivity lease = Robolectric.buildActivity(LeaseActivity.class, next).setup().get();
        RecyclerView list = lease.findViewById(R.id.recycler);
        StandIns.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return lease;
    }

    /** The bound row view at a position (lays the list out tall enough to bind every row). */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 40000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listPagesAndFiltersByRegion() throws Exception {
        login(1);
        LeaseActivity lease = openLease();
        RecyclerView list = lease.findViewById(R.id.recycler);
        TwinklingRefreshLayout refresh = lease.findViewById(R.id.refreshLayout);
        assertEquals(10, list.getAdapter().getItemCount());
        // the rows' status rules: robot 2 has someone queued, robot 3 is sailing, robot 1 is free
        assertEquals("机器码:RENT0001", text(row(list, 0), R.id.title));
        assertEquals("空闲", text(row(list, 0), R.id.type_tv));
        assertEquals("繁忙中", text(row(list, 1), R.id.type_tv));
        assertEquals("排队人数:1", text(row(list, 1), R.id.number_tv));
        assertEquals("航行中", text(row(list, 2), R.id.type_tv));
        assertEquals("排队", text(row(list, 2), R.id.start_tv));
        refresh.startLoadMore();
        StandIns.waitFor(() -> list.getAdapter().getItemCount() == 12);
        refresh.startLoadMore();
        StandIns.waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.getAdapter().getItemCount());
        refresh.startRefresh();
        StandIns.waitFor(() -> list.getAdapter().getItemCount() == 10);

        TextView region = lease.findViewById(R.id.address_tv);
        region.performClick();
        StandIns.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.dalvorio.underwaterrobot.device.view.AddressDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        row(dialog.findViewById(R.id.province_recycler_view), 1).performClick();
        row(dialog.findViewById(R.id.province_city_view), 1).performClick();
        assertEquals("北仑区", text(row(dialog.findViewById(R.id.province_are_view), 0), R.id.title));
        dialog.findViewById(R.id.save_tv).performClick();
        assertEquals("浙江省宁波市北仑区", region.getText().toString());
        StandIns.waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("机器码:RENT0006", text(row(list, 0), R.id.title));

        region.performClick();
        StandIns.waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.quxiao_tv).performClick();
        assertEquals("全部", region.getText().toString());
        StandIns.waitFor(() -> list.getAdapter().getItemCount() == 10);
    }
}
