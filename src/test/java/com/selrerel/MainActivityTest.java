/*
 * Robolectric tests that start the app from MainActivity and check the disclaimer dialog it shows:
 * the video copied from assets into the files directory, and playback once the video is prepared.
 * They also cover the title and notice texts with their shared font, the two buttons, and the back
 * key. Each test calls launch first, which fills the shared fields from the most recent dialog.
 */
package com.selrerel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set only by launch, so every test must call it before reading these fields.
     */
    private Activity activity;
    private Dialog dialog;
    private LinearLayout layout;

    /** Starts the app from its launcher activity and takes the dialog's layout apart. */
    private void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dialog = ShadowDialog.getLatestDialog();
        // android.R.id.custom is the dialog's custom-view frame; its first child is the root
        // layout, whose children by index are video, title, notice and button row.
        layout = (LinearLayout) ((FrameLayout) dialog.findViewById(android.R.id.custom)).getChildAt(0);
    }

    private Button button(int index) {
        // Index 3 is the button row; index 0 is the exit button and index 1 the agree button.
        return (Button) ((LinearLayout) layout.getChildAt(3)).getChildAt(index);
    }

    @Test
    public void launchShowsDisclaimerDialog() throws Exception {
        launch();
        assertTrue(dialog.isShowing());

        VideoView video = (VideoView) layout.getChildAt(0);
        File copy = new File(activity.getFilesDir(), "JallaLio.mp4");
        assertEquals(copy.getPath(), shadowOf(video).getVideoPath());
        try (InputStream asset = activity.getAssets().open("JallaLio.mp4")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
        // Registers a 1000 ms duration for this path so the shadow player accepts it in prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(copy.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(copy.getPath());
        player.prepare();
        // Fires the listener the dialog set on the VideoView by hand, since Robolectric plays no
        // media; the next assert checks that this listener starts playback.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isPlaying());

        TextView title = (TextView) layout.getChildAt(1);
        TextView notice = (TextView) layout.getChildAt(2);
        assertEquals("免责申明", title.getText().toString());
        assertTrue(notice.getText().toString().startsWith("本人非作者"));
        // The font is checked through the shadow typeface's family name, which holds the asset
        // file it was built from.
        assertEquals("JallaLioFont.ttf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
        assertEquals(title.getTypeface(), notice.getTypeface());
        assertEquals("退出", button(0).getText().toString());
        assertEquals("同意", button(1).getText().toString());
    }

    @Test
    public void agreeClosesDialog() {
        launch();
        button(1).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitOpensLinkAndDialogStaysOpen() {
        launch();
        button(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://downloads.example/s/placeholder", intent.getDataString());
        // The exit button only starts the view intent; it does not dismiss the dialog.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void backLeavesDialogOpen() {
        launch();
        // Dialog.onBackPressed cancels only a cancelable dialog, so staying open shows it was made
        // non-cancelable.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void videoAlreadyInFilesDirIsReused() throws Exception {
        File existing = new File(RuntimeEnvironment.getApplication().getFilesDir(), "JallaLio.mp4");
        // The three bytes are written before launch; the later asserts show the existing copy is
        // used as is, not replaced by the asset.
        Files.write(existing.toPath(), new byte[] {1, 2, 3});
        launch();
        assertEquals(existing.getPath(), shadowOf((VideoView) layout.getChildAt(0)).getVideoPath());
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(existing.toPath()));
    }
}
