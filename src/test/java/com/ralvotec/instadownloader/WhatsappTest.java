/*
 * Covers the chooser's storage request and navigation, PermissionsUtils' three paths, and the
 * WhatsApp status viewer. The viewer is fed from files placed in the same WhatsApp/Media/.Statuses
 * folder that WhatsappTab reads. A status is tapped by its name in the list, and the full-screen
 * screen it opens is checked for display, saving and sharing. The isVideo flag in the GeneralData
 * singleton links the list tap to how the full-screen screen shows the file.
 */
package com.ralvotec.instadownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.VideoView;

import com.ralvotec.instadownloader.utils.PermissionsUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class WhatsappTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Same path WhatsappTab lists, so files written here show up in its list.
     */
    private final File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    /**
     * Only the bytes and the .mp4 name matter here: the player is checked for its URI, and the
     * save is checked by byte comparison, so nothing needs to decode this.
     */
    private final byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};

    @Test
    public void chooserAsksForStorageAndOpensBothSavers() throws Exception {
        ChooseInstaWhatsapp chooser = AppFlow.chooser();
        ShadowActivity.PermissionsRequest request = shadowOf(chooser).getLastRequestedPermission();
        // The chooser asks for storage on creation with request code 1, since this test grants
        // nothing.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);
        AppFlow.idle();
        LinearLayout banner = chooser.findViewById(R.id.banner_fb);
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertTrue(banner.getChildAt(1) instanceof com.google.android.gms.ads.AdView);

        chooser.findViewById(R.id.insta_lin).performClick();
        // getNextStartedActivity takes each intent off the queue, so each assertion sees the
        // screen its own click started.
        assertEquals(InstaActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        chooser.findViewById(R.id.whatsapp_lin).performClick();
        assertEquals(WhatsappTab.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permissionsUtilsGrantedDeniedAndRationale() throws Exception {
        ChooseInstaWhatsapp chooser = AppFlow.chooser();
        // Not granted and no rationale to show: the request goes out at once with the given code
        // and the call returns false.
        assertFalse(PermissionsUtils.checkAndRequest(chooser, STORAGE, 7, "why", null));
        assertEquals(7, shadowOf(chooser).getLastRequestedPermission().requestCode);

        shadowOf(chooser.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        final boolean[] cancelled = {false};
        DialogInterface.OnClickListener onCancel = (dialog, which) -> cancelled[0] = true;
        assertFalse(PermissionsUtils.checkAndRequest(chooser, STORAGE, 8, "why", onCancel));
        AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("why", shadowOf(explanation).getMessage().toString());
        explanation.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppFlow.idle();
        assertTrue(cancelled[0]);
        // Cancel runs the caller's listener and sends no request, so the last request code is
        // still 7.
        assertEquals(7, shadowOf(chooser).getLastRequestedPermission().requestCode);
        assertFalse(PermissionsUtils.checkAndRequest(chooser, STORAGE, 8, "why", onCancel));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.idle();
        // OK in the explanation dialog is what sends the request, here with code 8.
        assertEquals(8, shadowOf(chooser).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Once granted, the call returns true and requests nothing, so 8 stays the last code.
        assertTrue(PermissionsUtils.checkAndRequest(chooser, STORAGE, 9, "why", null));
        assertEquals(8, shadowOf(chooser).getLastRequestedPermission().requestCode);
    }

    private WhatsappTab openStatusList() throws Exception {
        ChooseInstaWhatsapp chooser = AppFlow.chooser();
        chooser.findViewById(R.id.whatsapp_lin).performClick();
        return AppFlow.next(chooser, WhatsappTab.class);
    }

    private File[] placeStatuses() throws Exception {
        statuses.mkdirs();
        File photo = new File(statuses, "photo1.jpg");
        File clip = new File(statuses, "clip1.mp4");
        Files.write(photo.toPath(), AppFlow.jpeg());
        Files.write(clip.toPath(), video);
        // A hidden file the list must skip, which is why two statuses are expected, not three.
        Files.write(new File(statuses, ".nomedia").toPath(), new byte[0]);
        // Photo first, clip second; the tests pick the save folder and share type by this index.
        return new File[]{photo, clip};
    }

    private FullScreenWhatsapp tap(WhatsappTab tab, File status) {
        ListView list = tab.findViewById(R.id.status_list);
        // listFiles gives no set order, so the row is found by its file name rather than its
        // position.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).equals(status.getName())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        // The tapped status must reach the full-screen screen as its absolute path in the URL
        // extra.
        FullScreenWhatsapp full = AppFlow.next(tab, FullScreenWhatsapp.class);
        assertEquals(status.getAbsolutePath(), full.getIntent().getStringExtra("URL"));
        return full;
    }

    @Test
    public void statusListOpensPhotoAndVideo() throws Exception {
        File[] placed = placeStatuses();
        WhatsappTab tab = openStatusList();
        assertEquals(2, ((ListView) tab.findViewById(R.id.status_list)).getAdapter().getCount());

        FullScreenWhatsapp photo = tap(tab, placed[0]);
        // isVideo comes from the .mp4 suffix, so the jpg leaves it false.
        assertFalse(GeneralData.getInstance().isVideo);
        ImageView image = photo.findViewById(R.id.whts_img);
        // The photo is decoded from the file path in the background, hence the wait.
        AppFlow.waitFor(() -> image.getDrawable() != null);

        FullScreenWhatsapp clip = tap(tab, placed[1]);
        assertTrue(GeneralData.getInstance().isVideo);
        ShadowVideoView player = shadowOf((VideoView) clip.findViewById(R.id.video));
        assertEquals(placed[1].getAbsolutePath(), player.getVideoURIString());
        // The video is played straight from the status file path and started on opening.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    @Test
    public void missingOrEmptyStatusFolderShowsMessage() throws Exception {
        // Pass 0 runs with no folder, where listFiles returns null; pass 1 runs after mkdirs with
        // an empty folder. Both must show the empty text.
        for (int pass = 0; pass < 2; pass++) {
            WhatsappTab tab = openStatusList();
            assertEquals(0, ((ListView) tab.findViewById(R.id.status_list)).getAdapter().getCount());
            assertEquals(View.VISIBLE, tab.findViewById(R.id.empty_txt).getVisibility());
            statuses.mkdirs();
        }
    }

    @Test
    public void fullScreenSavesAndShares() throws Exception {
        File[] placed = placeStatuses();
        WhatsappTab tab = openStatusList();
        String[] folders = {"WhatsAppStatus", "WhatsAppStatus/Videos"};
        String[] types = {"image/*", "video/*"};
        for (int i = 0; i < 2; i++) {
            FullScreenWhatsapp full = tap(tab, placed[i]);
            full.findViewById(R.id.save_btn).performClick();
            // The copy keeps the status name behind a Whatsapp_ prefix, e.g.
            // WhatsAppStatus/Videos/Whatsapp_clip1.mp4 for the clip.
            File copy = new File(Environment.getExternalStorageDirectory(), folders[i] + "/Whatsapp_" + placed[i].getName());
            assertArrayEquals(Files.readAllBytes(placed[i].toPath()), Files.readAllBytes(copy.toPath()));
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Saved in "));
            // Its own progress dialog, not the one of the screen closed before.
            assertSame(full, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());

            full.findViewById(R.id.share_btn).performClick();
            // Share goes through a chooser that wraps the ACTION_SEND intent, read back from
            // EXTRA_INTENT.
            Intent chooser = shadowOf(full).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(types[i], share.getType());
            // The stream is the status file's own path parsed as a Uri, not the saved copy.
            assertEquals(Uri.parse(placed[i].getAbsolutePath()), share.getParcelableExtra(Intent.EXTRA_STREAM));
            // The screen is destroyed before the next pass, so the next pass's latest dialog must
            // come from the new screen.
            new Instrumentation().callActivityOnDestroy(full);
        }
    }
}
