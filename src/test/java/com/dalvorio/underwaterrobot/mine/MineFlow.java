package com.dalvorio.underwaterrobot.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;


import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.StandIns;
import com.dalvorio.underwaterrobot.login.Accounts;
import com.dalvorio.underwaterrobot.device.activity.MainActivity;
import com.dalvorio.underwaterrobot.mine.fragment.MineFragment;
import com.dalvorio.underwaterrobot.utils.UserHelper;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/** Shared steps of the mine-tab tests: a user of their own, pictures on the device, the picker. */
final class MineFlow {
    private static int sNext = 0;

    private MineFlow() {
    }

    /** Adds a user of the test's own to the backend stand-in and logs in as it through LoginHttp. */
    static JsonObject loginNewUser(String nickname) throws Exception {
        int id = 4000 + sNext++;
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("phone", "1390000" + id);
        u.addProperty("account", "1390000" + id);
        u.addProperty("pass_word", "pw" + id);
        u.addProperty("nickname", nickname);
        u.addProperty("headurl", "http://images.example/seed-avatar-1.png");
        synchronized (StandIns.backend) {
            StandIns.backend.users().add(u);
        }
        UserHelper.get().logout();
        Accounts.login("1390000" + id, "pw" + id);
        return u;
    }

    /** Writes small real pictures into the device's Pictures folder; returns their files. */
    static List<File> pictures(String... names) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF000000 | (i * 0x404040 + 0x2050A0));
            files[i] = new File(dir, names[i]);
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return Arrays.asList(files);
    }

    /** MainActivity started, its mine tab chosen and loaded from get_user; returns the tab's view. */
    static View mineTab(ActivityController<MainActivity> main, String nickname) throws Exception {
        MainActivity activity = main.get();
        // The photo tab holds an alphaIndicator of its own, so the bar is taken from the layout's root.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(1)).getChildAt(2).performClick();
        View tab = null;
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                tab = f.getView();
            }
        }
        View view = tab;
        StandIns.waitFor(() -> nickname.contentEquals(((android.widget.TextView) view.findViewById(R.id.name_tv)).getText()));
        return view;
    }

    /** The activity that the given one started last, built from its intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the picker that `from` started for a result: ticks the given files in its grid, taps 完成 and
     * hands the result back to `from`.
     */
    static ImageGridActivity pick(Activity from, List<File> files) {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, request.intent).setup().get();
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        for (File file : grid == null ? Arrays.<File>asList() : files) {
            for (int i = 0; i < grid.getCount(); i++) {
                if (((ImageItem) grid.getItemAtPosition(i)).path.equals(file.getAbsolutePath())) {
                    grid.performItemClick(null, i, i);
                }
            }
        }
        if (grid != null) {
            find(picker.getWindow().getDecorView(), Button.class).performClick();
        }
        ShadowActivity shadow = shadowOf(picker);
        if (picker.isFinishing()) {
            shadowOf(from).receiveResult(request.intent, shadow.getResultCode(), shadow.getResultIntent());
        }
        return picker;
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
