/*
 * Robolectric tests of feedback from the mine tab, run in native graphics mode so the pictures
 * MineFlow writes are real PNG files. A test logs in a fresh user through MineFlow, writes
 * pictures, picks them with ImageGridActivity through MineFlow.pick, and views and deletes them in
 * PlusImageActivity, with results handed back by hand. sent() then waits for the backend to hold
 * the feedback, and assertStored compares each uploaded picture's bytes with its file.
 */
package com.dalvorio.underwaterrobot.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.StandIns;
import com.dalvorio.underwaterrobot.device.activity.MainActivity;
import com.dalvorio.underwaterrobot.mine.activity.FeedbackActivity;
import com.dalvorio.underwaterrobot.mine.activity.PlusImageActivity;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** Feedback from the mine tab: a type, content, up to three pictures viewed and deleted, sent with their urls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {
    /**
     * Runs before each test; sent() and assertStored read the feedback and stored files from
     * StandIns.backend.
     */
    @Before
    public void standIns() throws Exception {
        StandIns.start();
    }

    /** Mine tab → feedback: type 设备故障, three pictures, the first viewed large and deleted, sent with the other two. */
    /** ButterKnife's click debouncer is re-enabled by a post to the main looper; run it before the looper is reset. */
    @Test
    public void feedbackWithTypeAndPicturesSent() throws Exception {
        // A user of its own lets mineTab wait for this exact nickname.
        MineFlow.loginNewUser("反馈者");
        List<File> pics = MineFlow.pictures("fb-a.png", "fb-b.png", "fb-c.png");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MineFlow.mineTab(main, "反馈者").findViewById(R.id.facebook_tv).performClick();
        FeedbackActivity feedback = MineFlow.next(main.get(), FeedbackActivity.class);
        ShadowLooper.idleMainLooper();
        RecyclerView types = feedback.findViewById(R.id.recycler);
        // Position 2 is the type that the sent row's title checks below. The click marks that
        // row's title view as selected.
        types.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(types.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.title).isSelected());
        ((EditText) feedback.findViewById(R.id.content_tv)).setText("推进器有异响");
        ViewGroup apv = feedback.findViewById(R.id.apv_select_pic);
        // Child 0 is the add cell while the row is empty; clicking it starts the picker for a
        // result.
        apv.getChildAt(0).performClick();
        MineFlow.pick(feedback, pics);
        assertEquals(3, apv.getChildCount());

        // Clicking the first picture opens the viewer for a result. Its title 1/3 means picture
        // one of three; after the delete it reads 1/2, the first of the two left.
        apv.getChildAt(0).performClick();
        ShadowActivity.IntentForResult view = shadowOf(feedback).getNextStartedActivityForResult();
        PlusImageActivity plus = Robolectric.buildActivity(PlusImageActivity.class, view.intent).setup().get();
        TextView title = ((TitleBar) plus.findViewById(R.id.titlebar)).titleText;
        assertEquals("1/3", title.getText().toString());
        plus.findViewById(R.id.delete_tv).performClick();
        assertEquals("1/2", title.getText().toString());
        // Hands the viewer's result back by hand. Three children now means two pictures plus the
        // add cell that returns once the row is no longer full.
        shadowOf(feedback).receiveResult(view.intent, shadowOf(plus).getResultCode(), shadowOf(plus).getResultIntent());
        assertEquals(3, apv.getChildCount());

        feedback.findViewById(R.id.save_tv).performClick();
        // The first file was deleted, so pic1 and pic2 are the second and third files and pic3 is
        // absent.
        JsonObject row = sent("推进器有异响");
        assertEquals("设备故障", row.get("title").getAsString());
        assertStored(pics.get(1), row.get("pic1").getAsString());
        assertStored(pics.get(2), row.get("pic2").getAsString());
        assertNull(row.get("pic3"));
        StandIns.waitFor(feedback::isFinishing);
    }

    /**
     * Empty content is refused; the picker takes no more than the free places, a full row hides the add
     * cell and deleting frees one; no, one and three pictures are sent.
     */
    @Test
    public void pictureCountRulesAndEachCountSent() throws Exception {
        MineFlow.loginNewUser("计数者");
        List<File> pics = MineFlow.pictures("n-1.png", "n-2.png", "n-3.png", "n-4.png");
        FeedbackActivity none = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        none.findViewById(R.id.save_tv).performClick();
        ShadowLooper.idleMainLooper();
        // With empty content, save shows the toast and nothing is sent, so the screen stays open.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(none.isFinishing());
        ((EditText) none.findViewById(R.id.content_tv)).setText("无图反馈");
        none.findViewById(R.id.save_tv).performClick();
        JsonObject row = sent("无图反馈");
        // No type was tapped, so the row carries the type selected by default.
        assertEquals("功能建议", row.get("title").getAsString());
        assertNull(row.get("pic1"));

        FeedbackActivity three = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ViewGroup apv = three.findViewById(R.id.apv_select_pic);
        apv.getChildAt(0).performClick();
        // Two of three places are filled, so child 2 is the add cell and only one place is free.
        MineFlow.pick(three, pics.subList(0, 2));
        apv.getChildAt(2).performClick();
        ImageGridActivity picker = MineFlow.pick(three, pics.subList(2, 4));
        // Ticking two files where one place is free gives the one-picture toast, the done button
        // reads 1/1, and only the first ticked file, the third picture, is taken.
        assertEquals("最多选择1张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(1/1)", MineFlow.find(picker.getWindow().getDecorView(), Button.class).getText().toString());
        assertEquals(3, apv.getChildCount());
        // Three pictures fill the row, so no add cell remains. Each picture cell has two children;
        // the second is its delete button, and deleting the first picture frees a place.
        assertEquals(2, ((ViewGroup) apv.getChildAt(0)).getChildCount());
        ((ViewGroup) apv.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(3, apv.getChildCount());
        apv.getChildAt(2).performClick();
        // With one place free, only the fourth file is taken. The row then holds the second, third
        // and fourth files, in that order, which is what the sent row checks.
        MineFlow.pick(three, Arrays.asList(pics.get(3), pics.get(0)));
        ((EditText) three.findViewById(R.id.content_tv)).setText("三图反馈");
        three.findViewById(R.id.save_tv).performClick();
        row = sent("三图反馈");
        assertStored(pics.get(1), row.get("pic1").getAsString());
        assertStored(pics.get(2), row.get("pic2").getAsString());
        assertStored(pics.get(3), row.get("pic3").getAsString());

        FeedbackActivity one = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((ViewGroup) one.findViewById(R.id.apv_select_pic)).getChildAt(0).performClick();
        MineFlow.pick(one, pics.subList(0, 1));
        ((EditText) one.findViewById(R.id.content_tv)).setText("一图反馈");
        one.findViewById(R.id.save_tv).performClick();
        row = sent("一图反馈");
        assertStored(pics.get(0), row.get("pic1").getAsString());
        assertNull(row.get("pic2"));
        StandIns.waitFor(one::isFinishing);
    }

    /** Waits for the stand-in to hold the feedback with this content and returns it. */
    private static JsonObject sent(String content) throws Exception {
        // A one-element array lets the lambda hand the row out. The backend is read under its own
        // lock, the same lock MineFlow takes when adding users. If several rows match, the last
        // one wins.
        JsonObject[] row = new JsonObject[1];
        StandIns.waitFor(() -> {
            synchronized (StandIns.backend) {
                for (JsonObject f : StandIns.backend.feedback()) {
                    if (content.equals(f.get("content").getAsString())) {
                        row[0] = f;
                    }
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    private static void assertStored(File picture, String url) throws Exception {
        // The part of the url after the images prefix is the key of the stored file. The url also
        // serves as the failure message.
        assertArrayEquals(url, Files.readAllBytes(picture.toPath()), StandIns.backend.stored(url.substring("http://images.example/".length())));
    }
}
