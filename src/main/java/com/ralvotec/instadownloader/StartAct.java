/*
 * Runs the start screen: it records the display size, starts the Google and Facebook ad SDKs, sets
 * up Unity ads, and opens ChooseInstaWhatsapp from the play button. For about seven seconds after
 * creation, the first AdMob or Unity interstitial ready while the static isShowads flag is still
 * true is shown once and clears the flag; the 7000 ms timer, a finished Unity ad and a Unity ready
 * callback also clear it. Banners fall through Facebook, then AdMob, then Unity, all in the
 * banner_fb container. The static show methods use the activity, loading view and interstitials
 * stored in onCreate, so they need a StartAct to have been created first. Back opens an exit
 * dialog that can lead to a rating dialog.
 */
package com.ralvotec.instadownloader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.UnityServices;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdListenerAdapter;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class StartAct extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static so the static ad callbacks can hide it; it points at the view of the most recently
     * created StartAct.
     */
    static TextView loading;
    /**
     * Auto-show window flag: true at class load, set false once an interstitial has been shown
     * automatically or the timer in findIds expires, so at most one ad is shown without a caller
     * asking.
     */
    private static boolean isShowads = true;
    public static InterstitialAd interstitialAdFb;
    public static com.google.android.gms.ads.InterstitialAd interstitialAdmob;
    /**
     * Replaced by a fresh lookup in UnityAdsShow before each show, because the lookup in
     * SetupUnityAds can run before the placement is ready.
     */
    private static PlacementContent unityInterstitialAd;
    /**
     * The most recently created StartAct, used by the static show methods to read resources and as
     * the host for Unity ads.
     */
    private static Activity activity;
    ImageView play_btn;
    AdView BannerFacebook;
    LinearLayout adViewFacebook;
    GeneralData generalData = GeneralData.getInstance();
    private View UnitybannerView;
    /**
     * Set each time showRateDialog builds a dialog, and read by its button listeners and by rateUs
     * to dismiss it.
     */
    private Dialog rate_dialog;
    /**
     * One listener instance is kept so SetupUnityAds passes the same object each time the activity
     * is created.
     */
    final IUnityMonetizationListener unityMonetizationListener = new UnityMonetizationListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Stored before any ad setup so static callbacks fired later can reach this activity.
        activity = this;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen size goes on the shared GeneralData instance before findIds runs, since the
        // sizing in setupScreen and showDialoge goes through that instance.
        generalData.Height = displayMetrics.heightPixels;
        generalData.Width = displayMetrics.widthPixels;

        MobileAds.initialize(this, getResources().getString(R.string.app_ids));
        AudienceNetworkAds.initialize(this);

        // Order matters: views must be found before the banner setup adds to them, and
        // SetupFacebookAds creates interstitialAdFb, which loadInterstialAdsFb dereferences
        // without a null check.
        findIds();
        SetupFacebookAds();
        SetupUnityAds();
        SetupAdmobInterstitial();
        loadInterstialAdsFb();
    }

    private void findIds() {
        play_btn = findViewById(R.id.play_btn);
        loading = findViewById(R.id.loading);

        setupScreen();
        // After 7000 ms the auto-show window closes and the loading text is hidden, whether or not
        // any ad appeared; an interstitial that loads later is kept for showInterstitialFB
        // instead.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isShowads = false;
                loading.setVisibility(View.GONE);
            }
        }, 7000);
    }

    /**
     * Needs play_btn and loading already found; the button is made square, both sides set from
     * generalData.getWidth(300), and the text size is given in raw pixels so it scales the same
     * way.
     */
    private void setupScreen() {
        ConstraintLayout.LayoutParams layoutParams;
        layoutParams = (ConstraintLayout.LayoutParams) play_btn.getLayoutParams();
        layoutParams.height = layoutParams.width = generalData.getWidth(300);
        loading.setTextSize(TypedValue.COMPLEX_UNIT_PX, generalData.getWidth(40));


        loading.setOnClickListener(this);
        play_btn.setOnClickListener(this);
    }

    /**
     * Each call inflates and builds a new dialog and overwrites rate_dialog, so the listeners
     * below always close the dialog built by this call.
     */
    private void showRateDialog() {
        View view = getLayoutInflater().inflate(R.layout.rate_dialog, null);
        final TextView title_txt = view.findViewById(R.id.title_txt);
        final TextView descTxt = view.findViewById(R.id.desc_txt);
        final TextView suggestion_txt = view.findViewById(R.id.suggestion_txt);
        final ImageView later_img = view.findViewById(R.id.later_img);
        final ImageView rate_img = view.findViewById(R.id.rate_img);
        final ImageView close_img = view.findViewById(R.id.close_img);
        final ImageView emoji_img = view.findViewById(R.id.emoji_img);
        final RatingBar rate_bar = view.findViewById(R.id.rate_bar);

        rate_bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float rating is truncated, so 3.5 stars picks case 3 and 0.5 picks case 0;
                // only the text and emoji change, and nothing is saved here.
                switch ((int) rating) {
                    case 0:
                        suggestion_txt.setTextColor(getResources().getColor(R.color.gray));
                        suggestion_txt.setText(getResources().getString(R.string.give_rating));
                        emoji_img.setImageDrawable(getResources().getDrawable(R.drawable.sad));
                        break;
                    case 1:
                        suggestion_txt.setTextColor(getResources().getColor(R.color.gray));
                        suggestion_txt.setText(R.string.dont_like);
                        emoji_img.setImageDrawable(getResources().getDrawable(R.drawable.sad));
                        break;
                    case 2:
                        suggestion_txt.setTextColor(getResources().getColor(R.color.gray));
                        suggestion_txt.setText(R.string.having_issue);
                        emoji_img.setImageDrawable(getResources().getDrawable(R.drawable.sad));
                        break;
                    case 3:
                        suggestion_txt.setTextColor(getResources().getColor(R.color.gray));
                        suggestion_txt.setText(R.string.suggestion);
                        emoji_img.setImageDrawable(getResources().getDrawable(R.drawable.sad));
                        break;
                    case 4:
                        suggestion_txt.setTextColor(getResources().getColor(R.color.gray));
                        suggestion_txt.setText(R.string.its_okay);
                        emoji_img.setImageDrawable(getResources().getDrawable(R.drawable.wow));
                        break;
                    case 5:
                        suggestion_txt.setTextColor(getResources().getColor(R.color.gray));
                        suggestion_txt.setText(R.string.love);
                        emoji_img.setImageDrawable(getResources().getDrawable(R.drawable.heart));
                        break;
                }
            }
        });

        /*********LATER IMG**********/

        later_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the app as not rated, then closes the activity as well as the dialog.
                PreferenceManager.SetRATED(false);
                finish();
                rate_dialog.dismiss();
            }
        });

        /*********CLOSE IMG**********/

        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate_dialog.dismiss();
            }
        });

        /*********RATE US IMG **********/

        rate_img.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // 0 stars turns the prompt red and keeps the dialog open, 1 to 4 stars thank the
                // user and close it, and 5 stars sends them to the store through rateUs, which
                // also closes it.
                switch ((int) rate_bar.getRating()) {
                    case 0:
                        suggestion_txt.setTextColor(getResources().getColor(R.color.red));
                        suggestion_txt.setText(R.string.give_rating);
                        break;
                    case 1:
                        Toast.makeText(getApplicationContext(), getString(R.string.thanks_u), Toast.LENGTH_LONG).show();
                        if (rate_dialog.isShowing())
                            rate_dialog.dismiss();
                        break;
                    case 2:
                        Toast.makeText(getApplicationContext(), getString(R.string.thanks_u), Toast.LENGTH_LONG).show();
                        if (rate_dialog.isShowing())
                            rate_dialog.dismiss();
                        break;
                    case 3:
                        Toast.makeText(getApplicationContext(), getString(R.string.thanks_u), Toast.LENGTH_LONG).show();
                        if (rate_dialog.isShowing())
                            rate_dialog.dismiss();
                        break;
                    case 4:
                        Toast.makeText(getApplicationContext(), getString(R.string.thanks_u), Toast.LENGTH_LONG).show();
                        if (rate_dialog.isShowing())
                            rate_dialog.dismiss();
                        break;
                    case 5:
                        rateUs();
                        break;
                }
                // Checked on the raw float, so any non-zero rating records the app as rated; a
                // rating of 0.5 falls into case 0 above but is still recorded here.
                if (rate_bar.getRating() != 0) {
                    PreferenceManager.SetRATED(true);
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setCancelable(true);
        rate_dialog = builder.create();
        // The transparent background lets the inflated layout supply its own shape instead of the
        // default dialog frame.
        rate_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorTransparent)));
        rate_dialog.getWindow().getAttributes().windowAnimations = R.style.FadIn_FadOutAnimation;
        if (!rate_dialog.isShowing())
            rate_dialog.show();
    }

    @Override
    public void onBackPressed() {
        showDialoge(StartAct.this, true);
    }

    /**
     * Builds a fresh, non-cancelable exit dialog, so back and outside touches do nothing and only
     * the No, OK and Rate buttons close it; IsShowRate false hides the Rate button.
     */
    public void showDialoge(Activity activity, boolean IsShowRate) {
        FrameLayout.LayoutParams frameLayoutParams;
        ViewGroup.LayoutParams layoutParams;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.newcustom_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        FrameLayout frm_no = dialog.findViewById(R.id.frmNo);

        CardView cardview = dialog.findViewById(R.id.cardview);
        FrameLayout main_frm = dialog.findViewById(R.id.main_frm);

        LinearLayout banner_fb=dialog.findViewById(R.id.banner_fb);
        // The dialog gets its own banner chain, separate from the one on the start screen.
        setFbbannerDialogue(banner_fb);

        //start card setup
        LinearLayout.LayoutParams layoutParamscard = (LinearLayout.LayoutParams) cardview.getLayoutParams();
        // Card and frame sizes go through GeneralData, so the dialog scales with the screen size
        // recorded in onCreate.
        layoutParamscard.height = generalData.getHeight(250);
        //end card setup

        //start main frame setup
        layoutParams = main_frm.getLayoutParams();
        layoutParams.width = generalData.getWidth(600);
        layoutParams.height = generalData.getHeight(390);
        //end main frame setup

        // start no frame setup
        frameLayoutParams = (FrameLayout.LayoutParams) frm_no.getLayoutParams();
        frameLayoutParams.topMargin = generalData.getHeight(120);
        frm_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //end no frame setup

        //start OK frame setup

        FrameLayout frm_ok = dialog.findViewById(R.id.frmOk);
        frameLayoutParams = (FrameLayout.LayoutParams) frm_ok.getLayoutParams();
        frameLayoutParams.topMargin = generalData.getHeight(120);
        // OK ends the process with System.exit(0) after finishing, so no other activity in the
        // task survives.
        frm_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                finish();
                System.exit(0);
            }
        });
        //end OK frame setup
        FrameLayout frm_rate = dialog.findViewById(R.id.frmRate);
        if (!IsShowRate) {
            frm_rate.setVisibility(View.GONE);
        }
        // Rate closes this dialog first and then opens the rating dialog in its place.
        frm_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                showRateDialog();
            }
        });

        dialog.show();
    }

    /**
     * Facebook banner for the exit dialog; on a Facebook error an AdMob banner is added to the
     * same layout, and if that also fails the dialog is left with no banner, since this chain has
     * no Unity step.
     */
    private void setFbbannerDialogue(final LinearLayout banner_fb) {
        final AdView adView=new AdView(this,getResources().getString(R.string.fb_banner1), AdSize.BANNER_HEIGHT_50);
        banner_fb.addView(adView);
        // Registers the given device as a test device with the Audience Network before the load
        // request.
        AdSettings.addTestDevice("84d8b55e-8095-4b4d-b35c-3b37ffe510fc");
        adView.loadAd();
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                AdmobBannerDialogue(banner_fb);
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    /**
     * Adds an AdMob banner to the given layout; its failure callback only calls the parent, so the
     * chain ends here.
     */
    private void AdmobBannerDialogue(final LinearLayout bannerLayout) {
        final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner));
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

            }
        });
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("6BEEC28B9390FAFE489624EEEFE2672E").build();
        adView.loadAd(adRequest);
        bannerLayout.addView(adView);
    }

    /**
     * Tries the Play Store app first through the market scheme; if no activity handles that URI,
     * startActivity throws ActivityNotFoundException and the web store page is opened instead.
     */
    private void rateUs() {
        String package_name = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + package_name)));
        }
        // rate_dialog is null if the rating dialog was never built, hence the guard before
        // dismissing.
        if (rate_dialog != null) {
            if (rate_dialog.isShowing())
                rate_dialog.dismiss();
        }
    }


    /**
     * The start-screen banner chain begins here: a Facebook error moves to LoadAdmobBanner, and an
     * AdMob failure moves to LoadUnityBanner, each added to the same adViewFacebook container.
     */
    private void SetupFacebookAds() {
        adViewFacebook = findViewById(R.id.banner_fb);
        BannerFacebook = new AdView(this, getResources().getString(R.string.fb_banner1), AdSize.BANNER_HEIGHT_50);
        adViewFacebook.addView(BannerFacebook);
        AdSettings.addTestDevice("84d8b55e-8095-4b4d-b35c-3b37ffe510fc");
        BannerFacebook.loadAd();
        BannerFacebook.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                LoadAdmobBanner();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Only creates the Facebook interstitial; loading it is left to loadInterstialAdsFb,
        // called from onCreate after this.
        interstitialAdFb = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
    }

    /**
     * The AdMob banner is added next to the Facebook view that failed rather than in its place.
     */
    private void LoadAdmobBanner() {
        final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner));
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                LoadUnityBanner();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("6BEEC28B9390FAFE489624EEEFE2672E").build();
        adView.loadAd(adRequest);
        adViewFacebook.addView(adView);
    }

    /**
     * Creates the AdMob interstitial once per activity and starts its first load.
     */
    private void SetupAdmobInterstitial() {
        interstitialAdmob = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAdmob.setAdUnitId(getResources().getString(R.string.admob_interstitial));
        LoadAdmobInterstitial();
    }

    /**
     * Each call sends a new request and installs a new listener over the old one; closing an ad
     * calls this again, so a fresh ad is usually loading once the previous one is gone.
     */
    private void LoadAdmobInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("6BEEC28B9390FAFE489624EEEFE2672E").build();
        interstitialAdmob.loadAd(adRequest);
        interstitialAdmob.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Auto-shows only inside the start window and clears the flag first, so a Unity
                // ready callback arriving later cannot show a second ad.
                if (isShowads) {
                    isShowads = false;
                    interstitialAdmob.show();
                    loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                LoadAdmobInterstitial();
            }
        });
    }

    /**
     * Static so other screens can reload; it needs interstitialAdFb created by SetupFacebookAds. A
     * loaded Facebook ad is never shown automatically, only through showInterstitialFB or
     * UnityAdsShow.
     */
    public static void loadInterstialAdsFb() {
        interstitialAdFb.loadAd();
        interstitialAdFb.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloading on dismissal keeps a Facebook ad ready for the next show request.
                loadInterstialAdsFb();
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    /**
     * Preference order is Facebook, then AdMob, then Unity; if none is ready nothing is shown.
     * interstitialAdmob and activity must be set, since they are used without null checks.
     */
    public static void showInterstitialFB() {
        if (interstitialAdFb != null && interstitialAdFb.isAdLoaded()) {
            // A loaded but invalidated Facebook ad cannot be shown, so a fallback is shown and
            // Facebook is reloaded for next time.
            if (interstitialAdFb.isAdInvalidated()) {

                if (interstitialAdmob.isLoaded()) {
                    interstitialAdmob.show();
                }else if (UnityMonetization.isReady(activity.getResources().getString(R.string.InterstitialUnity))) {
                    UnityAdsShow();
                }
                loadInterstialAdsFb();
            }else{
                interstitialAdFb.show();
            }
        }
        else {
            if (interstitialAdmob.isLoaded()) {
                interstitialAdmob.show();
            }else if (UnityMonetization.isReady(activity.getResources().getString(R.string.InterstitialUnity))) {
                UnityAdsShow();
            }
        }
    }

    /**
     * The false argument turns off Unity test mode; this activity's listener receives the
     * readiness callbacks that may trigger the automatic show.
     */
    private void SetupUnityAds() {
        UnityMonetization.initialize(this, getResources().getString(R.string.unity_gameid), unityMonetizationListener, false);
        unityInterstitialAd = UnityMonetization.getPlacementContent(getResources().getString(R.string.InterstitialUnity));

    }

    @Override
    public void onClick(View v) {
        // Taps on the loading text are accepted but do nothing; only the play button navigates.
        if (v == loading) {
        } else if (v == play_btn) {
            startActivity(new Intent(this, ChooseInstaWhatsapp.class));
        }
    }

    /**
     * Uses its own order, Unity, then Facebook, then AdMob, unlike showInterstitialFB. The
     * placement is fetched again at show time and cast to ShowAdPlacementContent, so the
     * configured placement must be a show-ad placement.
     */
    public static void UnityAdsShow() {
        if (UnityMonetization.isReady(activity.getResources().getString(R.string.InterstitialUnity))) {
            unityInterstitialAd = UnityMonetization.getPlacementContent(activity.getResources().getString(R.string.InterstitialUnity));
            ((ShowAdPlacementContent) unityInterstitialAd).show(activity, new ShowAdListenerAdapter() {
                @Override
                public void onAdStarted(String placementId) {
                    super.onAdStarted(placementId);
                    System.out.println("UNITY SHOW 3 ");
                }
                @Override
                public void onAdFinished(String placementId, UnityAds.FinishState result) {
                    super.onAdFinished(placementId, result);
                    System.out.println("UNITY SHOW 2 "+result);
                    // A finished Unity ad also closes the auto-show window and hides the loading
                    // text, whatever the finish state.
                    isShowads = false;
                    loading.setVisibility(View.GONE);
                }
            });
        }else if (interstitialAdFb.isAdLoaded()) {
            interstitialAdFb.show();
        }else if (interstitialAdmob.isLoaded()) {
            interstitialAdmob.show();
        }
    }

    /**
     * Routes Unity readiness into the same one-time auto-show as the AdMob interstitial.
     */
    private class UnityMonetizationListener implements IUnityMonetizationListener {

        @Override
        public void onPlacementContentReady(String placementId, PlacementContent placementContent) {

            System.out.println("UNITY  onPlacementContentReady Initialized");

            // The flag is cleared before the readiness check, so a ready callback for a different
            // placement ends the auto-show window without showing anything.
            if (isShowads) {
                isShowads = false;
                System.out.println("UNITY SHOW 0 ");
                if (UnityMonetization.isReady(getResources().getString(R.string.InterstitialUnity))) {
                    System.out.println("UNITY SHOW 1 ");
                    UnityAdsShow();
                }
            }
        }

        @Override
        public void onPlacementContentStateChange(String placementID, PlacementContent placementContent,
                                                  UnityMonetization.PlacementContentState previousState, UnityMonetization.PlacementContentState newState
        ) {
        }

        @Override
        public void onUnityServicesError(UnityServices.UnityServicesError serviceError, String message) {
        }
    }

    /**
     * Loads only when no Unity banner is held; the listener is set on the UnityBanners class as a
     * whole, replacing any earlier one, and attaches the view once loaded.
     */
    private void LoadUnityBanner() {
        if (UnitybannerView == null) {
            UnityBanners.setBannerListener(new UnityBannerListener());
            UnityBanners.loadBanner(this, getResources().getString(R.string.unity_banner));
        }
    }

    /**
     * Keeps UnitybannerView in step with Unity's banner lifecycle so LoadUnityBanner can tell
     * whether a banner already exists.
     */
    private class UnityBannerListener implements IUnityBannerListener {
        @Override
        public void onUnityBannerLoaded(String placementId, View view) {
            UnitybannerView = view;
            // The Unity view joins the Facebook and AdMob views already in the same container.
            adViewFacebook.addView(view);
        }

        @Override
        public void onUnityBannerUnloaded(String placementId) {
            // Clearing the reference lets a later LoadUnityBanner call request a new banner.
            UnitybannerView = null;
        }

        @Override
        public void onUnityBannerShow(String placementId) {
        }

        @Override
        public void onUnityBannerClick(String placementId) {
        }

        @Override
        public void onUnityBannerHide(String placementId) {
        }

        @Override
        public void onUnityBannerError(String message) {
        }
    }

}
