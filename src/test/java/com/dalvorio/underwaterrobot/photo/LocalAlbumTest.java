/*
 * Tests the personal album, which lists files in the app's external files folder by type, on
 * PhotoTypeFragment pages under the main screen's album tab. albumTab, collect, list, cell and
 * photoTab are static so other tests can share them: they open the tab, search nested fragment
 * managers and lay out a RecyclerView so a row's view exists. Each test sets dir first, creates
 * its files there with file(), then builds MainActivity so the album reads those files.
 */
package com.dalvorio.underwaterrobot.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;


import com.company.PlaySDK.IPlaySDK;
import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.StandIns;
import com.dalvorio.underwaterrobot.device.activity.MainActivity;
import com.dalvorio.underwaterrobot.mine.activity.PlusImageActivity;
import com.dalvorio.underwaterrobot.photo.activity.VideoViewbendiActivity;
import com.dalvorio.underwaterrobot.photo.adapter.PhotoTypeAdapter;
import com.dalvorio.underwaterrobot.photo.bean.PhotopBean;
import com.dalvorio.underwaterrobot.photo.fragment.PhotoFragment;
import com.dalvorio.underwaterrobot.photo.fragment.PhotoTypeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The personal album: the app's saved files listed by type, the viewers, and deleting in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class LocalAlbumTest {
    /**
     * The folder file() writes to; each test must set it before calling file().
     */
    private File dir;

    @Before
    public void standIns() throws Exception {
        StandIns.start();
    }


    private File file(String name) throws Exception {
        File f = new File(dir, name);
        // createNewFile returns false for a name that already exists, so reusing a name fails the
        // test.
        assertTrue(f.createNewFile());
        return f;
    }

    /** Opens the album tab of the main screen by its tab; returns the fragments of the given type under it, in page order. */
    static List<Fragment> albumTab(ActivityController<MainActivity> main, Class<? extends Fragment> page) {
        ViewGroup tabs = main.get().findViewById(R.id.alphaIndicator);
        // Child 1 of the bottom tab bar opens the album tab. Running the looper lets its fragments
        // be created before the search.
        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        List<Fragment> found = new ArrayList<>();
        collect(main.get().getSupportFragmentManager(), page, found);
        return found;
    }

    /**
     * Goes depth-first over each fragment and then its children, so found lists matches in the
     * managers' own order, parents before nested fragments.
     */
    static void collect(FragmentManager fm, Class<? extends Fragment> type, List<Fragment> found) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                found.add(f);
            }
            collect(f.getChildFragmentManager(), type, found);
        }
    }

    static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.recycler);
    }

    static View cell(RecyclerView list, int position) {
        // Measuring with spec 0 (UNSPECIFIED) and laying out a full-screen box binds the rows that
        // fit. A position outside them has no view holder, and the call then fails.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean portOpen(VideoViewbendiActivity player) {
        // Reads IPlaySDK's static map of ports and the player's own port field; the port counts as
        // open while it is a key in the map.
        Map<Integer, ?> ports = ReflectionHelpers.getStaticField(IPlaySDK.class, "sPorts");
        return ports.containsKey(ReflectionHelpers.<Integer>getField(player, "port"));
    }

    static PhotoFragment photoTab(ActivityController<MainActivity> main) {
        List<Fragment> found = new ArrayList<>();
        collect(main.get().getSupportFragmentManager(), PhotoFragment.class, found);
        // The first PhotoFragment found, which holds the edit button.
        return (PhotoFragment) found.get(0);
    }

    @Test
    public void savedFilesAreListedOpenedAndDeleted() throws Exception {
        dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // One picture, two recordings (.dav and .mp4), a .png sharing the .dav's base name and a
        // .txt. The assertions expect 1 photo and 2 videos, so the .png is not listed as a photo
        // and the .txt is ignored.
        file("20260101.jpg");
        File clip = file("20260102.dav");
        File thumb = file("20260102.png");
        file("20260103.mp4");
        file("notes.txt");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        List<Fragment> pages = albumTab(main, PhotoTypeFragment.class);
        RecyclerView photos = list(pages.get(0)), videos = list(pages.get(1));
        assertEquals(1, photos.getAdapter().getItemCount());
        PhotoTypeAdapter videoAdapter = (PhotoTypeAdapter) videos.getAdapter();
        assertEquals(2, videoAdapter.getItemCount());
        for (PhotopBean v : videoAdapter.getData()) {
            // Only the .dav recording gets its same-named .png as thumbnail; the .mp4 has none.
            assertEquals(v.path.equals(clip.getPath()) ? thumb.getPath() : null, v.viodeImg);
        }

        cell(photos, 0).performClick();
        Intent large = shadowOf(main.get()).getNextStartedActivity();
        PlusImageActivity viewer = Robolectric.buildActivity(PlusImageActivity.class, large).setup().get();
        // The viewer's title shows position over count: 1/1 for the single photo.
        assertEquals("1/1", ((cn.dlc.commonlibrary.ui.widget.TitleBar) viewer.findViewById(R.id.titlebar)).titleText.getText().toString());

        ((ViewGroup) pages.get(1).getParentFragment().getView().findViewById(R.id.tablayout)).getChildAt(1).performClick();
        // The two recordings may come in either order, so the clip's position is looked up.
        int clipAt = videoAdapter.getItem(0).path.equals(clip.getPath()) ? 0 : 1;
        cell(videos, clipAt).performClick();
        Intent play = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(VideoViewbendiActivity.class.getName(), play.getComponent().getClassName());
        ActivityController<VideoViewbendiActivity> played = Robolectric.buildActivity(VideoViewbendiActivity.class, play).setup();
        VideoViewbendiActivity player = played.get();
        // bPlay is true once playback starts and turns false when the empty file reaches its end.
        assertTrue(ReflectionHelpers.<Boolean>getField(player, "bPlay"));
        StandIns.waitFor(() -> !ReflectionHelpers.<Boolean>getField(player, "bPlay"));
        // leaving frees the player's port, after the file's end as well as before it
        ActivityController<VideoViewbendiActivity> left = Robolectric.buildActivity(VideoViewbendiActivity.class, play).setup();
        // This second player is left while it is still playing.
        assertTrue(portOpen(left.get()));
        played.destroy();
        left.destroy();
        // Destroying both activities removes each one's port from the map.
        assertFalse(portOpen(player));
        assertFalse(portOpen(left.get()));

        // edit: mark the recording, delete it with its thumbnail after confirming
        View editBar = pages.get(1).getView().findViewById(R.id.bt_ll);
        // The edit button is on the PhotoFragment, not on the type page; running the looper makes
        // the page's edit bar show.
        photoTab(main).getView().findViewById(R.id.et_img).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, editBar.getVisibility());
        cell(videos, clipAt).performClick();
        // In edit mode a click marks the cell instead of opening it.
        assertTrue(videoAdapter.getItem(clipAt).isSelect);
        editBar.findViewById(R.id.delete_tv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.save_tv).performClick();
        // Confirming deletes the clip and its same-named thumbnail, leaving only the .mp4.
        assertFalse(clip.exists());
        assertFalse(thumb.exists());
        assertEquals(1, videoAdapter.getItemCount());
        assertTrue(new File(dir, "20260103.mp4").exists());
    }

    @Test
    public void emptyFolderShowsEmptyViewAndGoneVideoFailsToOpen() throws Exception {
        dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        List<Fragment> pages = albumTab(main, PhotoTypeFragment.class);
        for (Fragment page : pages) {
            // With no files, each type page shows its empty view in place of the list.
            assertEquals(View.VISIBLE, page.getView().findViewById(R.id.emptyView).getVisibility());
            assertEquals(View.GONE, list(page).getVisibility());
        }
        // a recording saved meanwhile is listed on returning; removed before it is opened, it fails to play
        File clip = file("20260105.dav");
        // Pausing and resuming reads the folder again, so the new file is listed.
        main.pause().resume();
        RecyclerView videos = list(pages.get(1));
        assertEquals(View.VISIBLE, videos.getVisibility());
        // Deleted after being listed, so the cell still opens the player, now for a missing file.
        assertTrue(clip.delete());
        cell(videos, 0).performClick();
        Robolectric.buildActivity(VideoViewbendiActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        // The player logs the failed open under the tag "lxk".
        assertTrue(ShadowLog.getLogsForTag("lxk").stream().anyMatch(l -> l.msg.equals("PLAYOpenFile failed3")));
    }
}
