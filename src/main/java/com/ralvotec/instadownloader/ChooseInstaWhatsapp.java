/*
 * Shows two tappable panels: one opens InstaActivity and the other opens WhatsappTab. Their sizes
 * are scaled by GeneralData from a 720x1280 reference. onCreate binds and sizes the views, asks
 * for external-storage write permission with request code 1, calls StartAct.showInterstitialFB and
 * starts a banner chain. The chain tries a Facebook banner first; its error loads an AdMob medium
 * rectangle, and an AdMob load failure then loads a Unity banner. Every banner goes into the same
 * banner_fb container, so SetupFacebookAds must run first, because it is the only place that looks
 * that container up.
 */
package com.ralvotec.instadownloader;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.ralvotec.instadownloader.utils.PermissionsUtils;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

public class ChooseInstaWhatsapp extends AppCompatActivity implements View.OnClickListener{
    /**
     * adViewFacebook is the shared banner container for all three ad sources, not only Facebook's.
     */
    LinearLayout insta_lin,whatsapp_lin , adViewFacebook;
    ImageView insta_img,whatsapp_img;
    TextView insta_txt,whatsapp_txt;
    GeneralData  generalData =GeneralData.getInstance();
    AdView BannerFacebook;
    /**
     * Holds the Unity banner once it loads and is cleared when it unloads; LoadUnityBanner uses it
     * to avoid requesting a second banner.
     */
    private View UnitybannerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_instawhats);

        findById();

        // Request code 1 is the case that onRequestPermissionsResult checks.
        PermissionsUtils.checkAndRequest(ChooseInstaWhatsapp.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                1, getString(R.string.dialog_message_why_permission), null);
        StartAct.showInterstitialFB();
        SetupFacebookAds();

    }

    private void SetupFacebookAds() {
        // Must be looked up here before either fallback runs, since LoadAdmobBanner and the Unity
        // listener add their views to it without looking it up again.
        adViewFacebook = findViewById(R.id.banner_fb);

        BannerFacebook = new AdView(this, getResources().getString(R.string.fb_banner2), AdSize.BANNER_HEIGHT_90);
        adViewFacebook.addView(BannerFacebook);
        AdSettings.addTestDevice("84d8b55e-8095-4b4d-b35c-3b37ffe510fc"); //for test device
        BannerFacebook.loadAd();

        BannerFacebook.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // First fallback step: a failed Facebook load moves on to AdMob.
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

    }

    /**
     * Builds the AdMob view in code and adds it to the shared container; its failure listener
     * hands over to the Unity banner, the last step of the chain.
     */
    private void LoadAdmobBanner() {
        com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(this);
        mAdView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
        mAdView.setAdUnitId(getResources().getString(R.string.admob_banner));


        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                // Last fallback; a Unity error is ignored, so the chain ends here.
                LoadUnityBanner();
            }
        });


        AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("6BEEC28B9390FAFE489624EEEFE2672E")
                        .build();

        mAdView.loadAd(adRequest);
        adViewFacebook.addView(mAdView);
    }

    private void LoadUnityBanner() {
        // Skips the request while a Unity banner is still held, so a repeated failure does not add
        // a second view.
        if (UnitybannerView == null) {
            UnityBanners.setBannerListener(new UnityBannerListener());
            UnityBanners.loadBanner(ChooseInstaWhatsapp.this, getResources().getString(R.string.unity_banner));

        }
    }
    private class UnityBannerListener implements IUnityBannerListener {
        @Override
        public void onUnityBannerLoaded(String placementId, View view) {
            // Adds the loaded view to the shared container and keeps a reference so
            // LoadUnityBanner will not load again.
            UnitybannerView = view;
            adViewFacebook.addView(view);
        }

        @Override
        public void onUnityBannerUnloaded(String placementId) {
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
        public void onUnityBannerError(String s) {

        }
    }


    /**
     * Binds all six views, then calls setSize, which needs every one of them to be non-null.
     */
    private void findById() {
        insta_lin = findViewById(R.id.insta_lin);
        whatsapp_lin = findViewById(R.id.whatsapp_lin);
        insta_img = findViewById(R.id.insta_img);
        whatsapp_img = findViewById(R.id.whatsapp_img);
        insta_txt = findViewById(R.id.insta_txt);
        whatsapp_txt = findViewById(R.id.whatsapp_txt);
       setSize();
    }

    /**
     * Every size comes from the 720x1280 reference; for example, with GeneralData.Width 1080,
     * getWidth(90) = 1080*90/720 = 135 px of margin and getWidth(180) gives a 270 px square icon.
     * The casts depend on the layout placing each panel in a ConstraintLayout and each image in a
     * LinearLayout.
     */
    private void setSize() {

        ConstraintLayout.LayoutParams params= (ConstraintLayout.LayoutParams) insta_lin.getLayoutParams();
        params.leftMargin = generalData.getWidth(90);
        params.topMargin = generalData.getHeight(50);
        ConstraintLayout.LayoutParams params1= (ConstraintLayout.LayoutParams) whatsapp_lin.getLayoutParams();
        params1.rightMargin = generalData.getWidth(90);
        params1.topMargin = generalData.getHeight(50);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) whatsapp_img.getLayoutParams();
        params2.width = params2.height = generalData.getWidth(180);
        LinearLayout.LayoutParams param3 = (LinearLayout.LayoutParams) insta_img.getLayoutParams();
        param3.width = param3.height = generalData.getWidth(180);
        // Sizes are given in raw pixels because the value is already scaled; with width 1080, 33
        // becomes 1080*33/720 = 49 px after integer division.
        insta_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,generalData.getWidth(33));
        whatsapp_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,generalData.getWidth(33));


        // Click handling is registered only here, so the panels stay inert if setSize is not
        // reached.
        insta_lin.setOnClickListener(this);
        whatsapp_lin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Compares by reference against the bound panels; clicks on any other view do nothing.
        if (view == insta_lin){
            Intent i = new Intent(ChooseInstaWhatsapp.this, InstaActivity.class);
            startActivity(i);
        }
        else if (view == whatsapp_lin){
            Intent i = new Intent(ChooseInstaWhatsapp.this, WhatsappTab.class);
            startActivity(i);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is matched, and its branch returns without further action.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                return;
            }
        }
    }
}
