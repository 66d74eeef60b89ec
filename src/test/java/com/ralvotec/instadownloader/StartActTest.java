/*
 * Checks the start screen and its back-button dialogs after launching it from the manifest. It
 * covers sizing from the screen metrics, the ad banners, the loading text that hides after a
 * delay, the exit dialog's choices, and the rate dialog's star-driven text, emoji and buttons. The
 * RATED flag in PreferenceManager is read to see which buttons record a rating.
 */
package com.ralvotec.instadownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActTest {

    @Test
    public void launchesFromManifest() throws Exception {
        // The manifest is expected to name PreferenceManager as the application class, so its
        // static rating flag lives for the whole run.
        assertTrue(RuntimeEnvironment.getApplication() instanceof PreferenceManager);
        StartAct start = AppFlow.launch();
        // The printed view tree is only for reading in the test output; nothing asserts on it.
        System.out.println("Launched " + start.getClass().getName() + " from the manifest, showing:");
        print(start.findViewById(android.R.id.content), "  ");

        DisplayMetrics metrics = new DisplayMetrics();
        start.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        GeneralData data = GeneralData.getInstance();
        // GeneralData must hold the display size once the screen is up, because sizes such as
        // getWidth(300) below are derived from it.
        assertEquals(metrics.widthPixels, data.Width);
        assertEquals(metrics.heightPixels, data.Height);
        assertEquals(data.getWidth(300), start.findViewById(R.id.play_btn).getLayoutParams().height);
        TextView loading = start.findViewById(R.id.loading);
        // getTextSize returns a float, hence the 0.01 tolerance against the derived size.
        assertEquals(data.getWidth(40), loading.getTextSize(), 0.01);

        // The banners are added by posted work, so the looper is drained before the banner's
        // children are inspected.
        AppFlow.idle();
        LinearLayout banner = start.findViewById(R.id.banner_fb);
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertTrue(banner.getChildAt(1) instanceof com.google.android.gms.ads.AdView);
        assertEquals("load " + start.getString(R.string.unity_banner),
                ShadowLog.getLogsForTag("UnityBanners").get(0).msg);

        assertEquals(View.VISIBLE, loading.getVisibility());
        // Advancing the clock by seven seconds runs the delayed step that hides the loading text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
        assertEquals(View.GONE, loading.getVisibility());

        start.findViewById(R.id.play_btn).performClick();
        AppFlow.next(start, ChooseInstaWhatsapp.class);
    }

    private static void print(View view, String indent) {
        // Only positive ids have a resource entry name to look up; other views print with no id.
        String id = view.getId() > 0 ? " " + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each nesting level adds two spaces, so the output shows the hierarchy.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    @Test
    public void exitDialogNoAndRate() throws Exception {
        StartAct start = AppFlow.launch();
        start.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        AppFlow.idle();
        LinearLayout banner = exit.findViewById(R.id.banner_fb);
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertTrue(banner.getChildAt(1) instanceof com.google.android.gms.ads.AdView);

        exit.findViewById(R.id.frmNo).performClick();
        assertFalse(exit.isShowing());
        // No must only close the dialog; the start screen keeps running.
        assertFalse(start.isFinishing());

        Dialog rate = openRateDialog(start);
        assertNotNull(rate.findViewById(R.id.rate_bar));
        assertTrue(rate.isShowing());
    }

    /**
     * Each call presses back again for a fresh exit dialog, then takes Rate; the rate dialog is
     * then the latest dialog.
     */
    private static Dialog openRateDialog(StartAct start) {
        start.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.frmRate).performClick();
        assertFalse(exit.isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rateDialogStarsAndButtons() throws Exception {
        StartAct start = AppFlow.launch();
        Dialog rate = openRateDialog(start);
        RatingBar bar = rate.findViewById(R.id.rate_bar);
        TextView suggestion = rate.findViewById(R.id.suggestion_txt);
        ImageView emoji = rate.findViewById(R.id.emoji_img);
        // Both arrays are indexed by the star count, e.g. 4 stars expects its_okay with the wow
        // emoji, and 0 expects give_rating with sad.
        int[] texts = {R.string.give_rating, R.string.dont_like, R.string.having_issue, R.string.suggestion,
                R.string.its_okay, R.string.love};
        int[] emojis = {R.drawable.sad, R.drawable.sad, R.drawable.sad, R.drawable.sad, R.drawable.wow, R.drawable.heart};
        // Ending on 0 checks that clearing the rating brings back the prompt after a non-zero
        // value.
        for (int stars : new int[]{1, 2, 3, 4, 5, 0}) {
            bar.setRating(stars);
            assertEquals(start.getString(texts[stars]), suggestion.getText().toString());
            assertEquals(emojis[stars], shadowOf(emoji.getDrawable()).getCreatedFromResId());
        }

        // Submitting with 0 stars only turns the suggestion text red and keeps the dialog open.
        rate.findViewById(R.id.rate_img).performClick();
        assertEquals(start.getColor(R.color.red), suggestion.getCurrentTextColor());
        assertTrue(rate.isShowing());

        bar.setRating(3);
        rate.findViewById(R.id.rate_img).performClick();
        assertEquals(start.getString(R.string.thanks_u), ShadowToast.getTextOfLatestToast());
        assertFalse(rate.isShowing());
        // A 3-star submission thanks the user, closes the dialog and sets the rated flag.
        assertTrue(PreferenceManager.GetRATED());

        rate = openRateDialog(start);
        ((RatingBar) rate.findViewById(R.id.rate_bar)).setRating(5);
        rate.findViewById(R.id.rate_img).performClick();
        // Five stars open the app's store page instead of the thank-you toast.
        Intent store = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.ralvotec.instadownloader", store.getDataString());
        assertFalse(rate.isShowing());

        rate = openRateDialog(start);
        rate.findViewById(R.id.close_img).performClick();
        assertFalse(rate.isShowing());
        assertFalse(start.isFinishing());

        rate = openRateDialog(start);
        rate.findViewById(R.id.later_img).performClick();
        // Later clears the rated flag that the 3-star submission set, and it finishes the start
        // screen, unlike close.
        assertFalse(PreferenceManager.GetRATED());
        assertTrue(start.isFinishing());
        assertFalse(rate.isShowing());
    }
}
