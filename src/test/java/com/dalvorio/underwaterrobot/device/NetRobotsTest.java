/*
 * Covers the networked robot flow. The tests check the home banner's second page, which requires a
 * login and then fetches an access token, and the robot list in NetActivity with paging, refresh,
 * delete and its empty state. They also check the field checks and the add in AddDeviceActivity,
 * and filling that form from a scanned QR code. Users and robots are seeded into StandIns.backend,
 * and every access to its lists here synchronizes on the backend object. Results that depend on
 * backend replies are awaited with StandIns.waitFor instead of a single looper drain.
 */
package com.dalvorio.underwaterrobot.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.device.adapter.NetAdapter;
import com.dalvorio.underwaterrobot.StandIns;
import com.dalvorio.underwaterrobot.device.activity.AddDeviceActivity;
import com.dalvorio.underwaterrobot.device.activity.MainActivity;
import com.dalvorio.underwaterrobot.device.activity.NetActivity;
import com.dalvorio.underwaterrobot.device.activity.QrActivity;
import com.dalvorio.underwaterrobot.device.fragment.MainFragment;
import com.dalvorio.underwaterrobot.login.activity.LoginActivity;
import com.dalvorio.underwaterrobot.utils.UserHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhouwei.mzbanner.MZBannerView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetRobotsTest {
    /**
     * One day in milliseconds, 86,400,000, which is the token age that the refetch test straddles
     * by one minute either side.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Before
    public void standIns() throws Exception {
        StandIns.start();
    }

    /**
     * Drains the looper so the home fragment exists, moves the banner to item 1 and taps save_tv,
     * then returns whichever activity the tap started: LoginActivity or NetActivity.
     */
    private static Intent clickNetPage(MainActivity main) {
        ShadowLooper.idleMainLooper();
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(home instanceof MainFragment);
        ((ViewPager) ((MZBannerView) home.getView().findViewById(R.id.banner)).getChildAt(0)).setCurrentItem(1);
        home.getView().findViewById(R.id.save_tv).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * The id is code.hashCode(), and owners are written by Arrays.toString, so owners 52 gives
     * "[52]" and no owners gives "[]", which is an unbound robot the add test can claim.
     */
    private static void addRobot(String code, String password, int... owners) {
        synchronized (StandIns.backend) {
            StandIns.backend.robots().add(JsonParser.parseString("{\"id\":" + code.hashCode() + ",\"code\":\"" + code
                    + "\",\"password\":\"" + password + "\",\"v_sn\":\"SN" + code + "\",\"v_url\":\"\",\"state\":1,\"owners\":"
                    + java.util.Arrays.toString(owners) + "}").getAsJsonObject());
        }
    }

    /**
     * Checks only the first robot with this code, matching the user on word boundaries so that
     * "[52]" matches 52 but not 5. Returns false when no robot has the code.
     */
    private static boolean owns(String code, int user) {
        synchronized (StandIns.backend) {
            for (JsonObject r : StandIns.backend.robots()) {
                if (r.get("code").getAsString().equals(code)) {
                    return r.getAsJsonArray("owners").toString().matches(".*\\b" + user + "\\b.*");
                }
            }
        }
        return false;
    }

    @Test
    public void netPageFetchesAccessTokenAndOpensRobotList() throws Exception {
        UserHelper.get().logout();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), clickNetPage(main).getComponent().getClassName());

        NetUser.login(51);
        // After login the same tap opens NetActivity, and a token starting with "At_" is then
        // stored with the time it was fetched, which must be under ten seconds ago.
        assertEquals(NetActivity.class.getName(), clickNetPage(main).getComponent().getClassName());
        StandIns.waitFor(() -> UserHelper.get().getAccessToken().startsWith("At_"));
        assertTrue(System.currentTimeMillis() - Long.parseLong(UserHelper.get().getTimeMillis()) < 10000);
    }

    @Test
    public void accessTokenIsFetchedAgainOnlyAfterOneDay() throws Exception {
        NetUser.login(51);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserHelper.get().saveAccessToken("At_young");
        // The stored time is a day minus one minute old, so the token is still valid; the
        // half-second sleep and drain give any request time to land before checking that the token
        // is unchanged.
        UserHelper.get().saveTimeMillis(System.currentTimeMillis() - DAY + 60000 + "");
        clickNetPage(main);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals("At_young", UserHelper.get().getAccessToken());

        // Now the token is a day plus one minute old, so opening the list must replace it.
        UserHelper.get().saveTimeMillis(System.currentTimeMillis() - DAY - 60000 + "");
        assertEquals(NetActivity.class.getName(), clickNetPage(main).getComponent().getClassName());
        StandIns.waitFor(() -> !"At_young".equals(UserHelper.get().getAccessToken()));
        assertTrue(UserHelper.get().getAccessToken().startsWith("At_"));
    }

    @Test
    public void robotListPagesLoadsMoreAndDeletes() throws Exception {
        // This creates eleven robots, UWR5211 to UWR5221, all owned by user 52. The first page
        // shows 10, one load-more adds the 11th, and a further load-more only shows the
        // no-more-data toast.
        for (int i = 1; i <= 11; i++) {
            addRobot("UWR52" + (10 + i), "pw", 52);
        }
        NetUser.login(52);
        NetActivity net = Robolectric.buildActivity(NetActivity.class).setup().get();
        RecyclerView recycler = net.findViewById(R.id.recycler);
        TwinklingRefreshLayout refresh = net.findViewById(R.id.refreshLayout);
        StandIns.waitFor(() -> recycler.getAdapter().getItemCount() == 10);

        refresh.startLoadMore();
        StandIns.waitFor(() -> recycler.getAdapter().getItemCount() == 11);
        refresh.startLoadMore();
        StandIns.waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, recycler.getAdapter().getItemCount());

        // Refresh goes back to the first page of 10.
        refresh.startRefresh();
        StandIns.waitFor(() -> recycler.getAdapter().getItemCount() == 10);
        // The RecyclerView creates row views only after measure and layout, so without these two
        // calls getChildAt(0) would be null.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        // The first row is expected to be UWR5211. After the delete it must no longer belong to
        // user 52, and the reloaded list must not start with it.
        recycler.getChildAt(0).findViewById(R.id.delete_tv).performClick();
        StandIns.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(owns("UWR5211", 52));
        StandIns.waitFor(() -> recycler.getAdapter().getItemCount() == 10
                && !"UWR5211".equals(((NetAdapter) recycler.getAdapter()).getItem(0).code));
    }

    @Test
    public void emptyListOffersAddingARobot() throws Exception {
        // User 53 owns no robots, so the list comes back empty.
        NetUser.login(53);
        NetActivity net = Robolectric.buildActivity(NetActivity.class).setup().get();
        ViewGroup empty = net.findViewById(R.id.emptyView);
        StandIns.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, net.findViewById(R.id.recycler).getVisibility());
        // The empty view's second child and the title bar's right image both start
        // AddDeviceActivity.
        empty.getChildAt(1).performClick();
        assertEquals(AddDeviceActivity.class.getName(), shadowOf(net).getNextStartedActivity().getComponent().getClassName());
        ((TitleBar) net.findViewById(R.id.titlebar)).rightImage.performClick();
        assertEquals(AddDeviceActivity.class.getName(), shadowOf(net).getNextStartedActivity().getComponent().getClassName());
        // pulling up with page still 1: the reply ends the load-more footer too
        TwinklingRefreshLayout refresh = net.findViewById(R.id.refreshLayout);
        refresh.startLoadMore();
        // The footer is taken as the refresh layout's last child; it hiding shows that the empty
        // reply also ended the load-more.
        View footer = refresh.getChildAt(refresh.getChildCount() - 1);
        StandIns.waitFor(() -> footer.getVisibility() == View.GONE);
    }

    @Test
    public void addRobotChecksFieldsThenAdds() throws Exception {
        // The robot has no owners, so a successful add is what binds it to user 54.
        addRobot("UWR5401", "5401aa");
        NetUser.login(54);
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        EditText code = add.findViewById(R.id.code_et), pw = add.findViewById(R.id.pass_world_et), pw2 = add.findViewById(R.id.two_pass_world_et);
        View save = add.findViewById(R.id.save_tv);
        // Each row gives code, password, confirmation and the expected toast. The checks run in
        // that order with equality last, so only the first failing check's toast appears.
        String[][] cases = {{"", "a", "a", "请输入机器码"}, {"UWR5401", "", "a", "请输入机器密码"},
                {"UWR5401", "a", "", "请确认机器密码"}, {"UWR5401", "5401aa", "5401ab", "请输入相同的密码！"}};
        for (String[] c : cases) {
            code.setText(c[0]);
            pw.setText(c[1]);
            pw2.setText(c[2]);
            save.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // The sleep and drain give any request started by the invalid attempts time to finish, so
        // the owns check proves that none of them added the robot.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertFalse(owns("UWR5401", 54));

        // The code and password are still UWR5401 and 5401aa from the last case, so correcting the
        // confirmation makes all fields valid.
        pw2.setText("5401aa");
        save.performClick();
        StandIns.waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(owns("UWR5401", 54));
    }

    @Test
    public void scanFillsTheThreeFieldsFromAQrCode() throws Exception {
        // Index i maps to x = i % 240 and y = i / 240, which gives the row-major order that
        // Bitmap.createBitmap expects.
        BitMatrix m = new QRCodeWriter().encode("{\"machine_code\":\"UWR5501\",\"password\":\"5501qr\"}", BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = m.get(i % 240, i / 240) ? Color.BLACK : Color.WHITE;
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888);
        File png = File.createTempFile("robot-qr", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The scan is expected to read the image at the path in this property, and the field
        // assertions depend on it decoding both values.
        System.setProperty("underwaterrobot.camera", png.getPath());

        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        add.findViewById(R.id.scan_img).performClick();
        ShadowLooper.idleMainLooper();
        // Without camera permission the first tap only requests it, which shows up both as the
        // recorded request and as the started permission intent.
        assertEquals(Manifest.permission.CAMERA, shadowOf(add).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(add).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        add.findViewById(R.id.scan_img).performClick();
        Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(QrActivity.class.getName(), scan.getComponent().getClassName());

        QrActivity qr = Robolectric.buildActivity(QrActivity.class, scan).setup().get();
        StandIns.waitFor(qr::isFinishing);
        // QrActivity finishes by itself with result code 1, the code AddDeviceActivity accepts,
        // and the same code is reused for the invalid scan below.
        assertEquals(1, shadowOf(qr).getResultCode());
        // The result is fed back by hand, and the one password is copied into both password
        // fields.
        shadowOf(add).receiveResult(scan, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        assertEquals("UWR5501", ((EditText) add.findViewById(R.id.code_et)).getText().toString());
        assertEquals("5501qr", ((EditText) add.findViewById(R.id.pass_world_et)).getText().toString());
        assertEquals("5501qr", ((EditText) add.findViewById(R.id.two_pass_world_et)).getText().toString());

        // a code that is not a robot's, such as a web address, is refused and the form stays
        shadowOf(add).receiveResult(scan, 1, new Intent().putExtra("result", "https://example.com/robot"));
        // The result code is the accepted one, so only the content is refused: the toast appears
        // and the code field keeps UWR5501.
        assertEquals("无效的二维码", ShadowToast.getTextOfLatestToast());
        assertEquals("UWR5501", ((EditText) add.findViewById(R.id.code_et)).getText().toString());
    }
}
