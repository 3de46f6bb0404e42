/*
 * Checks that both operation screens open PhotoDeviceActivity on their own page, and that
 * PhotoActivity lists its sample images. albumFrom() builds the album activity an operation screen
 * started, then checks the selected page, the extra label, the two album fragments and the back
 * arrow. For page 0 it also checks that a logged-out user is kept off the network album, which is
 * why the first test logs out before anything else.
 */
package com.dalvorio.underwaterrobot.photo;

import static com.dalvorio.underwaterrobot.photo.LocalAlbumTest.collect;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.StandIns;
import com.dalvorio.underwaterrobot.device.activity.MainActivity;
import com.dalvorio.underwaterrobot.device.activity.OperationActivity;
import com.dalvorio.underwaterrobot.device.activity.PersonalOperationActivity;
import com.dalvorio.underwaterrobot.device.activity.PhotoDeviceActivity;
import com.dalvorio.underwaterrobot.photo.activity.PhotoActivity;
import com.dalvorio.underwaterrobot.photo.fragment.PhotoNetFragment;
import com.dalvorio.underwaterrobot.photo.fragment.PhotoPersonalFragment;
import com.dalvorio.underwaterrobot.utils.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** PhotoDeviceActivity opened from the operation screens, and PhotoActivity. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAlbumTest {
    @Before
    public void standIns() throws Exception {
        StandIns.start();
    }

    /** Builds the album screen that the operation screen started; checks its page and albums, then leaves by the back arrow. */
    private static void albumFrom(Activity operation, int page) {
        // The click on the operation screen must already have started the album.
        // getNextStartedActivity also takes the intent off the queue, so each call sees a new
        // start.
        Intent next = shadowOf(operation).getNextStartedActivity();
        assertEquals(PhotoDeviceActivity.class.getName(), next.getComponent().getClassName());
        PhotoDeviceActivity album = Robolectric.buildActivity(PhotoDeviceActivity.class, next).setup().get();
        assertEquals(page, ((ViewPager) album.findViewById(R.id.viewpager)).getCurrentItem());
        // yuan_2_tv shows only on the network page (1) and is hidden on the personal page (0).
        assertEquals(page == 1 ? View.VISIBLE : View.GONE, album.findViewById(R.id.yuan_2_tv).getVisibility());
        List<Fragment> albums = new ArrayList<>();
        // collect() searches child fragment managers too, so the album fragments are found however
        // they are nested; together there must be two.
        collect(album.getSupportFragmentManager(), PhotoPersonalFragment.class, albums);
        collect(album.getSupportFragmentManager(), PhotoNetFragment.class, albums);
        assertEquals(2, albums.size());
        if (page == 0) {
            // logged out, choosing the network album shows the login prompt and stays on the personal album
            ((ViewGroup) album.findViewById(R.id.alphaIndicator)).getChildAt(1).performClick();
            assertEquals("未登录", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_tv)).getText().toString());
            assertEquals(0, ((ViewPager) album.findViewById(R.id.viewpager)).getCurrentItem());
        }
        View back = album.findViewById(R.id.lift_img);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(album.isFinishing());
    }


    @Test
    public void operationScreensOpenTheAlbumOnTheirPage() throws Exception {
        // Logging out first makes albumFrom's page 0 branch meet the login prompt.
        UserHelper.get().logout();
        // standalone: from the start screen's standalone page to the standalone operation screen
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // save_tv on the start screen leads to the standalone operation screen. The wait peeks
        // without consuming until an activity start is queued.
        main.findViewById(R.id.save_tv).performClick();
        StandIns.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent personal = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalOperationActivity.class.getName(), personal.getComponent().getClassName());
        Activity standalone = Robolectric.buildActivity(PersonalOperationActivity.class, personal).setup().get();
        standalone.findViewById(R.id.save_photo_img).performClick();
        albumFrom(standalone, 0);

        // networked: the live window of the operation screen opens the network album
        Activity networked = Robolectric.buildActivity(OperationActivity.class,
                OperationActivity.newIntents(main, "res-1", "code-1", true)).setup().get();
        networked.findViewById(R.id.save_photo_img).performClick();
        albumFrom(networked, 1);
    }

    @Test
    public void photoActivityShowsItsList() throws Exception {
        // its sample images name an https host: they go to the stand-in and fail there, so nothing leaves 127.0.0.1
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(StandIns.backend.port()));
        try {
            PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class).setup().get();
            RecyclerView list = photos.findViewById(R.id.recycler);
            // The sample list holds six entries and is visible.
            assertEquals(6, list.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals("相册", ((cn.dlc.commonlibrary.ui.widget.TitleBar) photos.findViewById(R.id.titlebar)).titleText.getText().toString());
            // Glide logs the failed image loads; a log naming the sample host shows that a request
            // was made.
            StandIns.waitFor(() -> ShadowLog.getLogsForTag("Glide").stream().anyMatch(l -> l.msg.contains("timgsa.baidu.com")));
        } finally {
            // Cleared in finally so later tests are not proxied.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }
}
