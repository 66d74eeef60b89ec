/*
 * Drives the Instagram saver screen the way a user reaches it, from the launcher through the
 * chooser, against a local InstagramServer whose media folder is the test's temporary folder. It
 * then checks what the user sees: the loaded photo, the saved file's name and bytes, and the
 * toasts and dialogs for bad links and a lost network. Each test gets a fresh screen and a cleared
 * toast record, and the server is closed after each one.
 */
package com.ralvotec.instadownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.instagram.standin.InstagramServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InstaActivityTest {
    @Rule
    public TemporaryFolder media = new TemporaryFolder();
    private InstagramServer server;
    private InstaActivity insta;
    private ImageView imageView;

    @Before
    public void openInstagramSaver() throws Exception {
        // Tests write a post's media into this folder under the key they later pass to postLink.
        server = new InstagramServer(media.getRoot());
        // Granted before the chooser opens, so its storage permission check already passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChooseInstaWhatsapp chooser = AppFlow.chooser();
        chooser.findViewById(R.id.insta_lin).performClick();
        insta = AppFlow.next(chooser, InstaActivity.class);
        imageView = insta.findViewById(R.id.imageView);
        // Cleared so toasts from the launch path cannot satisfy a later getTextOfLatestToast
        // assertion.
        ShadowToast.reset();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    private void fetch(String link) {
        ((EditText) insta.findViewById(R.id.editUrl)).setText(link);
        insta.findViewById(R.id.geturl).performClick();
    }

    private File[] saved() {
        return new File(Environment.getExternalStorageDirectory(), insta.getString(R.string.app_name)).listFiles();
    }

    @Test
    public void photoPostIsShownAndSavedAsJpeg() throws Exception {
        Files.write(new File(media.getRoot(), "photo1.jpg").toPath(), AppFlow.jpeg());
        // The query string checks that a shared link carrying parameters still resolves to the
        // post.
        fetch(server.postLink("photo1") + "?igshid=abc");
        AppFlow.waitFor(() -> imageView.getDrawable() != null);
        assertEquals(View.VISIBLE, imageView.getVisibility());
        // On screen: the banners below leave the photo's row room.
        AppFlow.idle();
        // One more idle lets layout run, so a zero height here means the row got no room.
        assertTrue(imageView.getHeight() > 0 && ((View) imageView.getParent()).getHeight() > 0);

        insta.findViewById(R.id.save_btn).performClick();
        // No wait is needed here: the photo toast is expected right after the click, unlike the
        // video save below.
        assertEquals(insta.getString(R.string.photosaved), ShadowToast.getTextOfLatestToast());
        File[] saved = saved();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("\\d+\\.jpg"));
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void videoPostIsDownloadedOverHttps() throws Exception {
        // A fixed seed makes the 300,000 bytes the same on every run, and random content makes any
        // truncated or reordered copy fail the byte comparison below.
        byte[] video = new byte[300_000];
        new Random(7).nextBytes(video);
        Files.write(new File(media.getRoot(), "clip1.mp4").toPath(), video);
        fetch(server.postLink("clip1"));
        AppFlow.waitFor(() -> imageView.getVisibility() == View.VISIBLE);

        insta.findViewById(R.id.save_btn).performClick();
        // The video save finishes in the background, so the test waits for its toast before it
        // reads the file.
        AppFlow.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(insta.getString(R.string.Videosaved), ShadowToast.getTextOfLatestToast());
        File[] saved = saved();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("\\d+\\.mp4"));
        assertArrayEquals(video, Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void badLinksMissingPostsAndNoNetwork() throws Exception {
        insta.findViewById(R.id.save_btn).performClick();
        assertEquals("Please first load valid contains and try again!", ShadowToast.getTextOfLatestToast());

        // The toast is checked with no wait, so these links must be rejected before any network
        // work starts.
        for (String link : new String[]{"", "not a link"}) {
            ShadowToast.reset();
            fetch(link);
            assertEquals("Please Enter valid Link", ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        // A well-formed link to a post with no media written fails only after the request, hence
        // the wait, and it leaves the image hidden.
        fetch(server.postLink("missing"));
        AppFlow.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please Enter valid Link", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, imageView.getVisibility());
        // The post answers, but its image never reaches the screen: Save must not crash.
        Files.write(new File(media.getRoot(), "broken.jpg").toPath(), new byte[]{1, 2, 3});
        fetch(server.postLink("broken"));
        AppFlow.waitFor(() -> imageView.getVisibility() == View.VISIBLE);
        insta.findViewById(R.id.save_btn).performClick();
        assertEquals("Please first load valid contains and try again!", ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) insta.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the fetch shows its offline dialog at once.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Files.write(new File(media.getRoot(), "photo2.jpg").toPath(), AppFlow.jpeg());
        fetch(server.postLink("photo2"));
        Dialog offline = ShadowDialog.getLatestDialog();
        assertEquals("Check Your Internet", ((TextView) offline.findViewById(R.id.title_txt)).getText().toString());
        // Pressing OK while still offline must close this dialog and open a new one, not reuse it.
        offline.findViewById(R.id.frmOk).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertFalse(offline.isShowing());
        assertTrue(again != offline && again.isShowing());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back, OK closes the dialog and retries the load; the drawable is still
        // null right after the click because the image arrives in the background.
        again.findViewById(R.id.frmOk).performClick();
        assertFalse(again.isShowing());
        assertNull(imageView.getDrawable());
        AppFlow.waitFor(() -> imageView.getDrawable() != null);
    }
}
