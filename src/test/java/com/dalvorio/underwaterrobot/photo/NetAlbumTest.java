/*
 * Drives MainActivity's album tab under Robolectric to check the network page. The first test
 * shows that a logged-out user gets a "not logged in" dialog that leads to LoginActivity while the
 * pager stays on page 0. The second test seeds StandIns.backend with one user's 14 files (12
 * photos, 2 videos) and logs in. It then pages through the photos, opens both viewers, deletes two
 * photos in edit mode and saves photos and videos to external storage. Its steps build on each
 * other: selections, edit mode and the server's file list carry from one step to the next.
 */
package com.dalvorio.underwaterrobot.photo;

import static com.dalvorio.underwaterrobot.photo.LocalAlbumTest.albumTab;
import static com.dalvorio.underwaterrobot.photo.LocalAlbumTest.cell;
import static com.dalvorio.underwaterrobot.photo.LocalAlbumTest.list;
import static com.dalvorio.underwaterrobot.photo.LocalAlbumTest.photoTab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;


import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.StandIns;
import com.dalvorio.underwaterrobot.login.Accounts;
import com.dalvorio.underwaterrobot.device.activity.MainActivity;
import com.dalvorio.underwaterrobot.login.activity.LoginActivity;
import com.dalvorio.underwaterrobot.mine.activity.PlusImageActivity;
import com.dalvorio.underwaterrobot.photo.activity.VideoViewActivity;
import com.dalvorio.underwaterrobot.photo.adapter.PhotoNetTypeAdapter;
import com.dalvorio.underwaterrobot.photo.fragment.PhotoNetTypeFragment;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The network album: the login gate, the user's server files by type with paging, viewers, delete and save. */
@RunWith(RobolectricTestRunner.class)
public class NetAlbumTest {
    @Before
    public void standIns() throws Exception {
        // Runs before each test, so every test starts from StandIns.start(); both tests then rely
        // on StandIns.waitFor and the second on StandIns.backend.
        StandIns.start();
    }

    /**
     * The network page is child 1 of the photo tab's alphaIndicator; the tests check the tap's
     * effect through the pager, which shows 1 when the page opens and stays 0 when it is refused.
     */
    private static void netPage(ActivityController<MainActivity> main) {
        ViewGroup tabs = photoTab(main).getView().findViewById(R.id.alphaIndicator);
        tabs.getChildAt(1).performClick();
    }

    private static ViewPager pager(ActivityController<MainActivity> main) {
        return photoTab(main).getView().findViewById(R.id.viewpager);
    }


    @Test
    public void loggedOutTheNetPageAsksForLogin() throws Exception {
        // Logging out first makes the login gate appear whatever an earlier test left behind.
        UserHelper.get().logout();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        albumTab(main, Fragment.class);
        netPage(main);
        // The dialog raised by the tap has the title "not logged in".
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("未登录", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(0, pager(main).getCurrentItem());
        // Confirming the dialog starts LoginActivity, yet the pager is still on 0, so the network
        // page never shows without a login.
        dialog.findViewById(R.id.save_tv).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, pager(main).getCurrentItem());
    }

    @Test
    public void loggedInTheNetPageListsPagesOpensDeletesAndSaves() throws Exception {
        String phone = "13800008801";
        int uid = 8801;
        List<JsonObject> files = StandIns.backend.files();
        // Seeding takes the backend's lock, the same lock the later count of the user's files
        // takes.
        synchronized (StandIns.backend) {
            JsonObject user = new JsonObject();
            user.addProperty("id", uid);
            user.addProperty("phone", phone);
            user.addProperty("account", phone);
            user.addProperty("pass_word", "880101");
            user.addProperty("nickname", "相册用户");
            StandIns.backend.users().add(user);
            // Ids run "881" to "8812" for the photos (type 0), whose file alternates by i % 2 + 1:
            // i = 3 gives seed-photo-2. Ids 8813 (seed-video-1) and 8814 (gone.mp4) are the videos
            // (type 1).
            for (int i = 1; i <= 14; i++) {
                JsonObject f = new JsonObject();
                f.addProperty("id", "88" + i);
                f.addProperty("user_id", uid);
                f.addProperty("type", i > 12 ? 1 : 0);
                f.addProperty("url", i > 12 ? "http://files.example/" + (i == 14 ? "gone.mp4" : "seed-video-1.mp4")
                        : "http://files.example/seed-photo-" + (i % 2 + 1) + ".png");
                files.add(f);
            }
        }
        // The login uses the seeded phone and password, so the network page opens instead of the
        // dialog.
        Accounts.login(phone, "880101");

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        List<Fragment> pages = albumTab(main, PhotoNetTypeFragment.class);
        netPage(main);
        // Entering the page shows the toast saying the network album keeps files only 7 days, and
        // the pager moves to 1.
        assertEquals("网络相册只保存7天，请及时保存在本地", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pager(main).getCurrentItem());
        NetPage photos = new NetPage(pages.get(0));
        // The first page holds 10 photos, newest id first, so row 0 is 8812 and the page ends at
        // 883.
        StandIns.waitFor(() -> photos.adapter.getItemCount() == 10);
        assertEquals("8812", photos.adapter.getItem(0).id);
        // The second page adds the remaining 882 and 881 (12 in all); a third load-more finds
        // nothing, shows "no more data" and adds no rows.
        photos.refresh.startLoadMore();
        StandIns.waitFor(() -> photos.adapter.getItemCount() == 12);
        photos.refresh.startLoadMore();
        StandIns.waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, photos.adapter.getItemCount());

        // Cell 1 (8811) opens PlusImageActivity with all 12 photo URLs; its title "2/12" is the
        // 0-based position 1 shown 1-based.
        cell(list(pages.get(0)), 1).performClick();
        Intent large = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(12, large.getStringArrayListExtra("img_list").size());
        PlusImageActivity viewer = Robolectric.buildActivity(PlusImageActivity.class, large).setup().get();
        assertEquals("2/12", ((cn.dlc.commonlibrary.ui.widget.TitleBar) viewer.findViewById(R.id.titlebar)).titleText.getText().toString());

        ((ViewGroup) pages.get(1).getParentFragment().getView().findViewById(R.id.net_tablayout)).getChildAt(1).performClick();
        // The tap on net_tablayout's child 1 just above shows the video list, which holds only the
        // two type-1 files.
        NetPage videos = new NetPage(pages.get(1));
        StandIns.waitFor(() -> videos.adapter.getItemCount() == 2);
        // Newest first, cell 1 is 8813, so the player receives seed-video-1's URL as "path";
        // setting the activity up checks that it starts with that intent.
        cell(list(pages.get(1)), 1).performClick();
        Intent play = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://files.example/seed-video-1.mp4", play.getStringExtra("path"));
        Robolectric.buildActivity(VideoViewActivity.class, play).setup();

        // edit mode: deleting with nothing chosen is refused, then two chosen photos are deleted on the server
        photoTab(main).getView().findViewById(R.id.et_img).performClick();
        // Edit mode, switched on by et_img just above, shows the photo page's bt_ll bar.
        StandIns.waitFor(() -> photos.bar.getVisibility() == View.VISIBLE);
        // With nothing chosen, confirming the delete dialog only shows "choose files to delete".
        photos.bar.findViewById(R.id.delete_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save_tv).performClick();
        StandIns.waitFor(() -> "请选择要删除的文件".equals(ShadowToast.getTextOfLatestToast()));
        // In edit mode, taps choose cells instead of opening the viewer; cells 0 and 1 are 8812
        // and 8811.
        cell(list(pages.get(0)), 0).performClick();
        cell(list(pages.get(0)), 1).performClick();
        photos.bar.findViewById(R.id.delete_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save_tv).performClick();
        // After the delete the list reloads to the 10 photos left, led by 8810.
        StandIns.waitFor(() -> photos.adapter.getItemCount() == 10 && "8810".equals(photos.adapter.getItem(0).id));
        synchronized (StandIns.backend) {
            // The server keeps 12 of the user's 14 files: 14 minus the two deleted.
            assertEquals(12, files.stream().filter(f -> f.get("user_id").getAsInt() == uid).count());
        }

        // saving: chosen photos go into the gallery through Glide, each under a name of its own, saved
        // again as well; chosen videos are downloaded to lfmf. The end shows once the files are written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // External storage is marked mounted just above, so these directories can be written.
        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "underwaterrobot");
        File lfmf = new File(Environment.getExternalStorageDirectory(), "lfmf");
        // All 10 loaded photos are chosen for the save.
        for (int i = 0; i < 10; i++) {
            cell(list(pages.get(0)), i).performClick();
        }
        // The first save still has downloads running, so the waiting dialog stays up, and it ends
        // with ten pictures.
        assertEquals("下载图片完毕", save(photos, true));
        assertEquals(10, gallery.list().length);
        // the pictures are loaded by now, so they are written at once
        assertEquals("下载图片完毕", save(photos, false));
        // 20 files are 10 from each save.
        assertEquals(20, gallery.list().length);
        // the newest video is gone from the server: its failed download is reported, the next one is saved
        cell(list(pages.get(1)), 0).performClick();
        cell(list(pages.get(1)), 1).performClick();
        assertEquals("下载视频失败", save(videos, true));
        assertEquals(1, lfmf.listFiles().length);
        // Equal lengths show the whole stored video body reached the file.
        assertEquals(StandIns.backend.stored("seed-video-1.mp4").length, lfmf.listFiles()[0].length());
        // With cell 0 tapped once more, the save ends with "video download finished" and lfmf
        // gains a second file.
        cell(list(pages.get(1)), 0).performClick();
        assertEquals("下载视频完毕", save(videos, true));
        assertEquals(2, lfmf.listFiles().length);
    }

    /** Taps save in the page's bar, sees whether downloads still run (the waiting dialog stays); returns the toast shown when it closes. */
    private static String save(NetPage page, boolean running) throws Exception {
        // The latest dialog right after the tap is the waiting dialog. Its showing state tells
        // whether downloads were still pending; once it closes, the latest toast is the save's
        // result.
        page.bar.findViewById(R.id.save_tv).performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertEquals(running, waiting.isShowing());
        StandIns.waitFor(() -> !waiting.isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Gathers the adapter, refresh layout and edit bar of one network page fragment. The adapter
     * is read once here, so later checks see that adapter's rows.
     */
    private static class NetPage {
        final PhotoNetTypeAdapter adapter;
        final TwinklingRefreshLayout refresh;
        final View bar;

        NetPage(Fragment page) {
            adapter = (PhotoNetTypeAdapter) list(page).getAdapter();
            refresh = page.getView().findViewById(R.id.refreshLayout);
            bar = page.getView().findViewById(R.id.bt_ll);
        }
    }
}
