/*
 * Walks the personal data screen from the mine tab's avatar, with Robolectric in native graphics
 * mode so decoded avatar bitmaps carry real pixels. Each test logs in a new user through MineFlow
 * and opens PersonalDataActivity from MainActivity. It may pick a picture through choose() and
 * MineFlow.pick, then presses the title bar's right button to save and checks the user JsonObject
 * the backend keeps. The paths covered are avatar plus name, avatar alone, name alone, an empty
 * name refused, missing profile fields and a picture whose upload fails.
 */
package com.dalvorio.underwaterrobot.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.StandIns;
import com.dalvorio.underwaterrobot.device.activity.MainActivity;
import com.dalvorio.underwaterrobot.mine.activity.PersonalDataActivity;
import com.dalvorio.underwaterrobot.mine.bean.UserInfoBean;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** Personal data from the mine tab: avatar from the album or the camera, nickname, the save paths. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalDataTest {
    @Before
    public void standIns() throws Exception {
        StandIns.start();
    }

    /** Mine tab → avatar → the stored name and phone show; album picture and new name saved; the tab shows both. */
    /** ButterKnife's click debouncer is re-enabled by a post to the main looper; run it before the looper is reset. */
    @Test
    public void albumAvatarAndNicknameSavedAndShownOnMineTab() throws Exception {
        // The returned JsonObject is the backend's record, so later reads of headurl and nickname
        // see what the save sent.
        JsonObject user = MineFlow.loginNewUser("老潜水员");
        List<File> pics = MineFlow.pictures("album-a.png");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View tab = MineFlow.mineTab(main, "老潜水员");
        tab.findViewById(R.id.head_img).performClick();
        PersonalDataActivity personal = MineFlow.next(main.get(), PersonalDataActivity.class);
        EditText name = personal.findViewById(R.id.name_et);
        // The screen is filled from the stored profile: the login name and the record's phone.
        assertEquals("老潜水员", name.getText().toString());
        assertEquals(user.get("phone").getAsString(), ((TextView) personal.findViewById(R.id.phone_tv)).getText().toString());

        choose(personal, R.id.album_tv);
        MineFlow.pick(personal, pics);
        name.setText("深海小李");
        ((TitleBar) personal.findViewById(R.id.titlebar)).rightImage.performClick();
        // The save completes asynchronously, and isFinishing turning true marks its end.
        StandIns.waitFor(personal::isFinishing);

        String url = user.get("headurl").getAsString();
        assertTrue(url, url.startsWith("http://images.example/"));
        // The url prefix checked above is 22 characters long, so substring(22) leaves the key the
        // upload was stored under; its bytes must equal the picked file's.
        assertArrayEquals(Files.readAllBytes(pics.get(0).toPath()), StandIns.backend.stored(url.substring(22)));
        assertEquals("深海小李", user.get("nickname").getAsString());
        // Pausing and resuming the main screen makes the mine tab load the profile again.
        main.pause().resume();
        StandIns.waitFor(() -> "深海小李".contentEquals(((TextView) tab.findViewById(R.id.name_tv)).getText()));
        ImageView head = tab.findViewById(R.id.head_img);
        // Waits for the image loader to put a bitmap in place, then compares its centre pixel with
        // the expected colour.
        StandIns.waitFor(() -> head.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) head.getDrawable()).getBitmap()
                .getPixel(head.getWidth() / 2, head.getHeight() / 2) == 0xFF2050A0);
        tab.findViewById(R.id.head_img).performClick();
        // The avatar click passes the profile as the Serializable "bean" extra, whose headurl must
        // now be the new url.
        UserInfoBean.DataBean shown = (UserInfoBean.DataBean) shadowOf(main.get()).getNextStartedActivity().getSerializableExtra("bean");
        assertEquals(url, shown.headurl);
    }

    /** Camera picture with the name unchanged: only the avatar is saved and the screen closes without the name's reply. */
    @Test
    public void cameraAvatarSavedWithoutNameRequest() throws Exception {
        JsonObject user = MineFlow.loginNewUser("摄影师");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MineFlow.mineTab(main, "摄影师").findViewById(R.id.head_img).performClick();
        PersonalDataActivity personal = MineFlow.next(main.get(), PersonalDataActivity.class);
        choose(personal, R.id.take_photo_tv);
        // Passes null instead of album files for the camera choice.
        MineFlow.pick(personal, null);
        // Toasts are cleared just before saving, so the zero count below covers only the save.
        ShadowToast.reset();
        ((TitleBar) personal.findViewById(R.id.titlebar)).rightImage.performClick();
        StandIns.waitFor(personal::isFinishing);
        String url = user.get("headurl").getAsString();
        // A camera picture is uploaded under a .jpg url with non-empty stored bytes, while the
        // nickname stays as it was.
        assertTrue(url, url.endsWith(".jpg") && StandIns.backend.stored(url.substring(22)).length > 0);
        assertEquals("摄影师", user.get("nickname").getAsString());
        // No toast shows, so no name reply arrived; a name save toasts on success, as the next
        // test checks.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** An empty nickname is refused without a request; a changed name alone saves only the name. */
    @Test
    public void emptyNicknameRefusedAndNameOnlySave() throws Exception {
        JsonObject user = MineFlow.loginNewUser("旧名字");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MineFlow.mineTab(main, "旧名字").findViewById(R.id.head_img).performClick();
        PersonalDataActivity personal = MineFlow.next(main.get(), PersonalDataActivity.class);
        EditText name = personal.findViewById(R.id.name_et);
        View save = ((TitleBar) personal.findViewById(R.id.titlebar)).rightImage;

        name.setText("");
        save.performClick();
        // The refusal needs no request: running the main looper is enough for the toast to appear,
        // and the screen stays open.
        ShadowLooper.idleMainLooper();
        assertEquals("请输入您的昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(personal.isFinishing());

        name.setText("新名字");
        save.performClick();
        StandIns.waitFor(personal::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新名字", user.get("nickname").getAsString());
        // The avatar url is untouched because nothing was picked.
        assertEquals("http://images.example/seed-avatar-1.png", user.get("headurl").getAsString());
    }

    /** A profile with no avatar url saves a typed name; one with no nickname saves a picked picture and a typed name. */
    @Test
    public void profileWithoutAvatarOrNicknameSaves() throws Exception {
        JsonObject user = MineFlow.loginNewUser("无头像");
        // The record is shared with the backend, so it is changed under the backend's lock.
        synchronized (StandIns.backend) {
            // Without headurl the profile has no avatar url, yet a typed name still saves.
            user.remove("headurl");
        }
        List<File> pics = MineFlow.pictures("bare-a.png");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View tab = MineFlow.mineTab(main, "无头像");
        tab.findViewById(R.id.head_img).performClick();
        PersonalDataActivity personal = MineFlow.next(main.get(), PersonalDataActivity.class);
        ((EditText) personal.findViewById(R.id.name_et)).setText("有名字");
        ((TitleBar) personal.findViewById(R.id.titlebar)).rightImage.performClick();
        StandIns.waitFor(personal::isFinishing);
        assertEquals("有名字", user.get("nickname").getAsString());

        synchronized (StandIns.backend) {
            user.remove("nickname");
        }
        main.pause().resume();
        // After the reload, a profile without a nickname shows an empty name on the tab.
        StandIns.waitFor(() -> ((TextView) tab.findViewById(R.id.name_tv)).getText().length() == 0);
        tab.findViewById(R.id.head_img).performClick();
        personal = MineFlow.next(main.get(), PersonalDataActivity.class);
        choose(personal, R.id.album_tv);
        MineFlow.pick(personal, pics);
        ((EditText) personal.findViewById(R.id.name_et)).setText("新名字");
        ((TitleBar) personal.findViewById(R.id.titlebar)).rightImage.performClick();
        StandIns.waitFor(personal::isFinishing);
        assertEquals("新名字", user.get("nickname").getAsString());
        // The picked PNG is also stored under a .jpg url.
        assertTrue(user.get("headurl").getAsString().endsWith(".jpg"));
    }

    /** A picked picture too large to copy that cannot be decoded: Save says the upload failed and keeps the screen open. */
    @Test
    public void undecodableLargePictureNotSaved() throws Exception {
        JsonObject user = MineFlow.loginNewUser("坏图片");
        // A file in the public Pictures folder holding 500,000 zero bytes, which is not an image.
        File broken = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "broken.jpg");
        broken.getParentFile().mkdirs();
        Files.write(broken.toPath(), new byte[500000]);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MineFlow.mineTab(main, "坏图片").findViewById(R.id.head_img).performClick();
        PersonalDataActivity personal = MineFlow.next(main.get(), PersonalDataActivity.class);
        choose(personal, R.id.album_tv);
        MineFlow.pick(personal, Arrays.asList(broken));
        ((TitleBar) personal.findViewById(R.id.titlebar)).rightImage.performClick();
        // The failure is reported by toast, the screen stays open and the stored avatar url is
        // unchanged.
        StandIns.waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(personal.isFinishing());
        assertEquals("http://images.example/seed-avatar-1.png", user.get("headurl").getAsString());
    }

    /**
     * Opens the avatar choice dialog from head_fl, clicks the given option (album_tv or
     * take_photo_tv) and checks that the dialog closes itself.
     */
    private static void choose(PersonalDataActivity personal, int choice) {
        personal.findViewById(R.id.head_fl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(choice).performClick();
        assertFalse(dialog.isShowing());
    }
}
