/*
 * Lets the user paste a post link, fetch a description of its media with Retrofit, preview it, and
 * save the picture or video into a folder named after the app on external storage. A tap on the
 * fetch button checks connectivity and calls GetDataInsta, whose asynchronous callback sets the
 * shared isVideo, imageLoaded and mUrlVideo fields. The save button later reads those fields in
 * saveInstaContent to choose between writing the shown bitmap as JPEG and downloading the video
 * URL on a background thread. One ProgressDialog field is shown while fetching or downloading and
 * is dismissed in each outcome. The banner slot falls back from the Facebook network to AdMob,
 * then to Unity, each time a load fails.
 */
package com.ralvotec.instadownloader;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InstaActivity extends AppCompatActivity implements View.OnClickListener {

    //region Declare
    EditText editUrl;
    Button getUrl, save_btn;
    ImageView imageView;
    VideoView videoView;
    private APIInterface apiInterface;
    private Call<GraphI> call;
    private ProgressDialog dialog;
    /**
     * Stays null until a Unity banner has loaded, and is cleared again on unload, so
     * LoadUnityBanner knows whether it needs to request one.
     */
    private View UnitybannerView;
    private String url = "";
    LinearLayout adViewFacebook;

    AdView BannerFacebook;
    /**
     * Shared singleton: onCreate writes the screen size into it, the layout code sizes views
     * through it, and GetDataInsta stores the trimmed link in it.
     */
    GeneralData generalData = GeneralData.getInstance();
    /**
     * isVideo, mUrlVideo and imageLoaded are written by the fetch callbacks and read by
     * saveInstaContent. mUrlVideo is only written in the video branch.
     */
    private boolean isVideo = false;
    private String mUrlVideo = "";
    private boolean imageLoaded = false;
    //endregion


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta);

        // The screen metrics are stored before findView runs, because the sizing calls made there
        // read them through generalData.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        generalData.Height = metrics.heightPixels;
        generalData.Width = metrics.widthPixels;

        findView();
        SetupFacebookAds();
    }

    private void findView() {
        editUrl = findViewById(R.id.editUrl);
        getUrl = findViewById(R.id.geturl);
        save_btn = findViewById(R.id.save_btn);
        imageView = findViewById(R.id.imageView);
        videoView = findViewById(R.id.videoView);

        getUrl.setOnClickListener(this);
        save_btn.setOnClickListener(this);

        // The preview stays hidden until a fetch succeeds and one of the response branches makes
        // it visible.
        imageView.setVisibility(View.GONE);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        // Width and height get the same value, so the preview area is square.
        params.height = params.width = generalData.getWidth(720);
        params.topMargin = generalData.getHeight(30);

        editUrl.setPadding(generalData.getWidth(5), 0, generalData.getWidth(5), generalData.getWidth(5));

        ConstraintLayout.LayoutParams urlParam = (ConstraintLayout.LayoutParams) editUrl.getLayoutParams();
        urlParam.height = generalData.getHeight(60);


        ConstraintLayout.LayoutParams geturlParam = (ConstraintLayout.LayoutParams) getUrl.getLayoutParams();
        geturlParam.height = generalData.getHeight(80);
        geturlParam.width = generalData.getWidth(250);
        geturlParam.topMargin = generalData.getHeight(40);
        geturlParam.rightMargin = generalData.getWidth(280);


        ConstraintLayout.LayoutParams savebtnParam = (ConstraintLayout.LayoutParams) save_btn.getLayoutParams();
        savebtnParam.height = generalData.getHeight(80);
        savebtnParam.width = generalData.getWidth(250);
        savebtnParam.leftMargin = generalData.getWidth(280);


        // Asks for write permission up front with request code 1. onClick asks again before each
        // save, so a denial here blocks nothing yet.
        PermissionsUtils.checkAndRequest(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1, getString(R.string.dialog_message_why_permission), null);
    }

    private void saveInstaContent() {
        if (!isVideo) {
            // imageLoaded is true only after a successful fetch. The drawable is then cast to
            // BitmapDrawable to get the pixels that are written out.
            if (imageLoaded && imageView.getDrawable() != null) {
                // A millisecond timestamp is used as the file name, so saves made at different
                // moments get different names.
                if (downloadPicture(((BitmapDrawable) imageView.getDrawable()).getBitmap(), System.currentTimeMillis() + ".jpg")) {
                    Toast.makeText(InstaActivity.this, R.string.photosaved, Toast.LENGTH_SHORT).show();
                    StartAct.showInterstitialFB();
                } else
                    Toast.makeText(InstaActivity.this, R.string.photofailedsaved, Toast.LENGTH_SHORT).show();

            } else
                Toast.makeText(InstaActivity.this, "Please first load valid contains and try again!", Toast.LENGTH_LONG).show();
        } else {
            // The progress dialog opened here is dismissed on the main thread by the runnable that
            // startDownloadVideo posts when the download ends.
            ShowDialogue();
            startDownloadVideo(mUrlVideo, System.currentTimeMillis() + ".mp4");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns true only if creating the file, compressing at JPEG quality 100 and flushing all
     * finish without an exception. The stream is closed in finally on both paths.
     */
    private boolean downloadPicture(Bitmap bitmap, String filename) {
        FileOutputStream out = null;
        try {

            // The target folder is the external storage root joined with the app_name string.
            // mkdirs creates it on the first save.
            File storagePath = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name) + File.separator);
            storagePath.mkdirs();
            File myImage = new File(storagePath, filename);
            out = new FileOutputStream(myImage);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs the network transfer off the main thread. The Handler is created on the calling thread,
     * so the result runnable runs there and can touch the dialog and show toasts.
     */
    private void startDownloadVideo(final String urlVideo, final String fileName) {

        // An empty URL returns at once, before any thread is created.
        if (urlVideo.equalsIgnoreCase("")) {
            return;
        }

        final Handler handler = new Handler();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean isDownload = downloadVideo(urlVideo, fileName);
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        DismissDialogue();
                        if (isDownload) {
                            Toast.makeText(InstaActivity.this, R.string.Videosaved, Toast.LENGTH_SHORT).show();
                            StartAct.showInterstitialFB();
                        } else
                            Toast.makeText(InstaActivity.this, R.string.Videofailedsaved, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Returns true only when connecting, reading and writing all complete without an exception. A
     * URL that does not open an HttpsURLConnection fails the cast and returns false.
     */
    private boolean downloadVideo(String urlVideo, String fileName) {
        boolean isSuccessFullVideoSave = false;

        FileOutputStream out = null;
        InputStream inp = null;

        try {

            File storagePath = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name) + File.separator);
            storagePath.mkdirs();
            File myVideo = new File(storagePath, fileName);

            URL url = new URL(urlVideo);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.connect();
            inp = urlConnection.getInputStream();
            out = new FileOutputStream(myVideo);

            // First writes whatever available() reports as readable without blocking. Math.max
            // turns a -1 end-of-stream result into a zero-length write. For example, if
            // available() is 0, the array is empty, read returns 0 and nothing is written.
            byte[] bArray = new byte[inp.available()];
            out.write(bArray, 0, Math.max(0, inp.read(bArray)));

            byte[] buffer = new byte[1024];
            int len1;

            // Copies the rest in chunks of up to 1024 bytes and stops when read returns -1 at the
            // end of the stream, or 0.
            while ((len1 = inp.read(buffer)) > 0) {
                out.write(buffer, 0, len1);
            }

            isSuccessFullVideoSave = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing the file does not keep
            // the connection stream from being closed.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inp != null) {
                try {
                    inp.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return isSuccessFullVideoSave;
    }

    @Override
    public void onClick(View view) {
        // The two checks are independent, but a view can match at most one of the buttons.
        if (view == getUrl) {
            if (isNetworkAvailable()) {
                GetDataInsta();
            } else {
                showInternetDialog(this);
            }
        }

        if (view == save_btn) {
            // saveInstaContent runs only when checkAndRequest returns true.
            if (PermissionsUtils.checkAndRequest(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1,
                    getString(R.string.dialog_message_why_permission), null)) {
                saveInstaContent();
            }
        }
    }

    private void GetDataInsta() {
        url = editUrl.getText().toString();
        if (!url.equalsIgnoreCase("")) {
            // Cuts off the query string, so "a/b?x=1" becomes "a/b". The trimmed link is what the
            // Retrofit client is built from.
            url = url.split("\\?")[0];
            generalData.Url = url;
            try {
                // A new client is built for each fetch from the link itself. Exceptions thrown
                // while building it fall into the outer catch and are reported as an invalid link.
                apiInterface = APIClient.getClient(url).create(APIInterface.class);
                call = apiInterface.getImageData();
                ShowDialogue();
                call.enqueue(new Callback<GraphI>() {
                    @Override
                    public void onResponse(Call<GraphI> call, Response<GraphI> response) {
                        try {
                            // A null body or missing nested field throws here. The catch below
                            // reports it as an invalid link and resets the flags.
                            if (response.body().graphql.shortcode_media.is_video) {
                                imageView.setVisibility(View.VISIBLE);
                                // Video posts get a bitmap preview loaded by Glide from the video
                                // URL, with source data cached on disk.
                                Glide.with(InstaActivity.this).asBitmap().
                                        load(response.body().graphql.shortcode_media.video_url).
                                        diskCacheStrategy(DiskCacheStrategy.DATA).
                                        into(imageView);
                                imageLoaded = true;
                                DismissDialogue();
                                isVideo = true;
                                // Kept for saveInstaContent, which passes it to
                                // startDownloadVideo.
                                mUrlVideo = response.body().graphql.shortcode_media.video_url;
                            } else {
                                imageView.setVisibility(View.VISIBLE);
                                DismissDialogue();
                                Glide.with(InstaActivity.this).
                                        load(response.body().graphql.shortcode_media.display_url).
                                        into(imageView);
                                imageLoaded = true;
                                isVideo = false;
                            }

                        } catch (Exception ex) {
                            // Resetting both flags makes a later save show the "load first" toast
                            // instead of saving leftover content.
                            ex.printStackTrace();
                            Toast.makeText(InstaActivity.this, "Please Enter valid Link", Toast.LENGTH_LONG).show();
                            DismissDialogue();
                            imageLoaded = false;
                            isVideo = false;
                        }
                    }

                    @Override
                    public void onFailure(Call<GraphI> call, Throwable t) {
                        // Called for network or parsing failures of the call. The response flags
                        // are reset in the same way as for a bad body.
                        Toast.makeText(InstaActivity.this, "Please Enter valid Link", Toast.LENGTH_LONG).show();
                        DismissDialogue();
                        imageLoaded = false;
                        isVideo = false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Please Enter valid Link", Toast.LENGTH_LONG).show();
                DismissDialogue();
                imageLoaded = false;
                isVideo = false;
            }
        } else {
            // Empty input never opens the dialog. The dismiss call simply does nothing unless a
            // dialog is showing.
            Toast.makeText(this, "Please Enter valid Link", Toast.LENGTH_LONG).show();
            DismissDialogue();
            imageLoaded = false;
            isVideo = false;
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must tap Retry. Retry checks the network again
     * and either fetches and closes, or closes and opens a new copy of this dialog. It repeats
     * until a connection is present.
     */
    public void showInternetDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.newcustom_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        FrameLayout frmNo = dialog.findViewById(R.id.frmNo);
        TextView title = dialog.findViewById(R.id.title_txt);
        title.setText("Check Your Internet");

        TextView subT = dialog.findViewById(R.id.msg_txt);
        subT.setText("Looks like your not connected with Internet" + "\n" + "Start Internet and Retry");

        CardView cardView = dialog.findViewById(R.id.cardview);
        FrameLayout frmMain = dialog.findViewById(R.id.main_frm);
        LinearLayout.LayoutParams Layoutparams = (LinearLayout.LayoutParams) cardView.getLayoutParams();
        Layoutparams.height = generalData.getHeight(250);
        ViewGroup.LayoutParams params = frmMain.getLayoutParams();
        params.width = generalData.getWidth(600);
        params.height = generalData.getHeight(390);
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) frmNo.getLayoutParams();
        params1.topMargin = generalData.getHeight(120);
        // The No and Rate frames are hidden, leaving only the Retry button, which is moved to the
        // left edge.
        frmNo.setVisibility(View.GONE);
        FrameLayout frmOk = dialog.findViewById(R.id.frmOk);
        TextView okTxt = dialog.findViewById(R.id.ok_txt);
        okTxt.setText("Retry");

        FrameLayout.LayoutParams params5 = (FrameLayout.LayoutParams) frmOk.getLayoutParams();
        params5.topMargin = generalData.getHeight(120);
        params5.leftMargin = 0;

        frmOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    GetDataInsta();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    showInternetDialog(InstaActivity.this);
                }
            }
        });

        FrameLayout frmRate = dialog.findViewById(R.id.frmRate);
        frmRate.setVisibility(View.GONE);


        dialog.show();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The dialog is created only on the first call, and ProgressDialog.show already displays it.
     * Later calls reuse the same instance and show it again.
     */
    private void ShowDialogue() {
        if (dialog == null) {
            dialog = ProgressDialog.show(this,"","Loading. Please wait...",true);
        }
        dialog.show();
    }

    /**
     * Exceptions thrown while dismissing are caught and only printed, so callbacks can call this
     * at any time.
     */
    private void DismissDialogue() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The Facebook banner goes into the banner_fb container. An error callback starts the AdMob
     * fallback, which adds its own view to the same container.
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

    }

    /**
     * Builds an AdMob banner in code with a test device set on the request and adds it to the
     * shared container. A load failure moves on to the Unity banner.
     */
    private void LoadAdmobBanner() {

        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner));
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                LoadUnityBanner();
            }
        });
        AdRequest request = new AdRequest.Builder()
                .addTestDevice("6BEEC28B9390FAFE489624EEEFE2672E")
                .build();
        adView.loadAd(request);
        adViewFacebook.addView(adView);
    }

    /**
     * Only requests a Unity banner when none is held. The listener stores the view when it
     * arrives.
     */
    private void LoadUnityBanner() {
        if (UnitybannerView == null) {
            UnityBanners.setBannerListener(new UnityBannerListener());
            UnityBanners.loadBanner(this, getResources().getString(R.string.unity_banner));
        }
    }

    /**
     * On load, stores the Unity view and adds it to the shared banner container. On unload, clears
     * the reference so LoadUnityBanner can request again. The other callbacks do nothing.
     */
    private class UnityBannerListener implements IUnityBannerListener {
        @Override
        public void onUnityBannerLoaded(String placementId, View view) {
            UnitybannerView = view;
            adViewFacebook.addView(view);
        }

        @Override
        public void onUnityBannerUnloaded(String placementId) {
            UnitybannerView = null;
        }

        public void onUnityBannerShow(String placementId) {
        }

        public void onUnityBannerClick(String placementId) {
        }

        public void onUnityBannerHide(String placementId) {
        }

        public void onUnityBannerError(String message) {
        }
    }
}
