package com.ralvotec.instadownloader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FullScreenWhatsapp extends AppCompatActivity implements View.OnClickListener{
    Button save_btn,share_btn;
    GeneralData generalData =GeneralData.getInstance();
    ImageView whts_img;
    VideoView video;
    /**
     * Read from the "URL" extra; stays null when the intent carries no extras.
     */
    String URL;
    /**
     * Static so the static copy helpers can show toasts. It holds the most recently created
     * instance of this activity until that instance is destroyed.
     */
    static Context context;
    /**
     * Static so the static copy helpers can dismiss it. It is dropped with its activity in
     * onDestroy, so a later instance builds its own.
     */
    private static AlertDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_whatsapp);
        findIds();
        // Stored after the views are set up; the static helpers use it for their toasts.
        context=this;
        if (getIntent().getExtras()!=null){
            URL = getIntent().getExtras().getString("URL");
        }
        // The flag lives in the shared GeneralData singleton, so it must be set before this
        // activity starts.
        if (generalData.isVideo){
            video.setVideoURI(Uri.parse(URL));
            video.requestFocus();
            video.start();
            video.setVisibility(View.VISIBLE);
            whts_img.setVisibility(View.GONE);
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(video);
            video.setMediaController(mediaController);
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mediaController.getLayoutParams();
            // Scaled from the 1280 reference; on a screen whose Height is 1920, this is
            // 1920*200/1280 = 300 px.
            mlp.bottomMargin = generalData.getHeight(200);
        }
        else {
            whts_img.setVisibility(View.VISIBLE);
            video.setVisibility(View.GONE);
            Glide.with(this).load(URL).into(whts_img);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the statics only if this is the instance that stored them, so destroying an older
        // instance does not wipe a newer one's context or dialog.
        if (context == this) {
            context = null;
            dialog = null;
        }
    }

    private void findIds() {
        whts_img = findViewById(R.id.whts_img);
        video = findViewById(R.id.video);
        save_btn = findViewById(R.id.save_btn);
        share_btn = findViewById(R.id.share_btn);
        setScreen();
    }

    private void setScreen() {
        // for content layout
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) whts_img.getLayoutParams();
        // getWidth(720) equals Width, so the media area is a square as wide as the screen, e.g.
        // 1080x1080 for Width 1080.
        params.width = params.height = generalData.getWidth(720);
        // The same LayoutParams object is given to the video, so whichever view is visible gets
        // the same square.
        video.setLayoutParams(params);

        save_btn.setOnClickListener(this);
        share_btn.setOnClickListener(this);
        ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams)save_btn.getLayoutParams();
        // Width 1080 and Height 1920 give 1920*95/1280 = 142 px by 1080*200/720 = 300 px buttons.
        params1.height = generalData.getHeight(95);
        params1.width = generalData.getWidth(200);
        params1.leftMargin = generalData.getWidth(100);
        params1.bottomMargin = generalData.getHeight(10);

        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams)share_btn.getLayoutParams();
        params2.height = generalData.getHeight(95);
        params2.width = generalData.getWidth(200);
        params2.rightMargin  = generalData.getWidth(100);
        params2.bottomMargin = generalData.getHeight(10);

    }

    @Override
    public void onClick(View view) {
        if (view == save_btn){
            if (generalData.isVideo) {
                // The dialog is shown before the copy because copyFile dismisses it in its finally
                // block; reversing the order would leave it open.
                setProgressDialog();
                copyFileOrDirectory(URL, Environment.getExternalStorageDirectory() + "/WhatsAppStatus/Videos");

            }
            else {
                setProgressDialog();
                copyFileOrDirectory(URL, Environment.getExternalStorageDirectory() + "/WhatsAppStatus");

            }
        }
        else if (view == share_btn){
            // The MIME type follows the same flag that chose the video or image view.
            if (generalData.isVideo)
            shareDialogue("video/*");
            else shareDialogue("image/*");
        }
    }
    private void shareDialogue(String type) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(type);
        // The URL string is passed as the stream Uri unchanged.
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(URL));
        startActivity(Intent.createChooser(share, "Share via"));
    }
    /**
     * Each copy is named "Whatsapp_" plus the source name; a directory recurses with its own
     * prefixed path as the destination. For example, directory S holding x.jpg ends up as
     * dst/Whatsapp_S/Whatsapp_x.jpg. Any exception, including the IOException from copyFile or a
     * null list() result, is caught here and answered with a dismiss and a toast.
     */
    public static   void  copyFileOrDirectory(String srcDir, String dstDir) {

        try {
            File src = new File(srcDir);
            File dst = new File(dstDir, "Whatsapp_" + src.getName());

            if (src.isDirectory()) {

                String files[] = src.list();
                for (int i = 0; i < files.length; i++) {
                    copyFileOrDirectory(new File(src, files[i]).getPath(), dst.getPath());

                }
            } else {
                copyFile(src, dst);
            }
        }catch (Exception e){
            e.printStackTrace();
            DismissDialogue();
            Toast.makeText(context, "Something Went to Wrong", Toast.LENGTH_LONG).show();
        }
    }

    public static void copyFile(File sourceFile, File destFile) throws IOException {
        // Creates missing parent folders so the first save can create the WhatsAppStatus tree.
        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();

        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        FileChannel source = null;
        FileChannel destination = null;

        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            // Copies the whole source from position 0; FileOutputStream truncates first, so an
            // existing copy is overwritten.
            destination.transferFrom(source, 0, source.size());
            // The toast runs once per copied file and always names the WhatsAppStatus root folder.
            Toast.makeText(context, "Saved in "+ Environment.getExternalStorageDirectory() + "/WhatsAppStatus", Toast.LENGTH_LONG).show();
        } finally {

            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
            // Dismisses in finally so the dialog closes on success or failure; an exception still
            // propagates to copyFileOrDirectory's catch.
            DismissDialogue();
        }
    }
    /**
     * Builds the dialog on this instance's first call only; later calls just show it again if it
     * is hidden.
     */
    public void setProgressDialog() {
        if (dialog == null){
            LinearLayout llPadding = new LinearLayout(this);
            llPadding.setOrientation(LinearLayout.HORIZONTAL);
            // The 30 px padding is fixed and not scaled by GeneralData.
            llPadding.setPadding(30, 30, 30, 30);
            llPadding.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            llParam.gravity = Gravity.CENTER;
            llPadding.setLayoutParams(llParam);

            ProgressBar progressBar = new ProgressBar(this);
            progressBar.setIndeterminate(true);
            progressBar.setPadding(0, 0, 30, 0);
            progressBar.setLayoutParams(llParam);

            // The label width is scaled from the 720 reference; for example, Width 1080 gives 450
            // px.
            LinearLayout.LayoutParams llParam2 = new LinearLayout.LayoutParams(
                    generalData.getWidth(300),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            llParam2.gravity = Gravity.CENTER;

            TextView tvText = new TextView(this);
            tvText.setText("Saving ...");
            tvText.setTextColor(Color.parseColor("#000000"));
            tvText.setTextSize(20);
            tvText.setLayoutParams(llParam2);

            llPadding.addView(progressBar);
            llPadding.addView(tvText);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Being cancelable lets the user close the dialog with back while the copy is still
            // running.
            builder.setCancelable(true);
            builder.setView(llPadding);

            dialog = builder.create();
            dialog.show();
            // The window attributes are changed after show(), so the dialog shrinks to wrap its
            // content.
            if (dialog.getWindow() != null) {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(layoutParams);
            }

        }
        else {
            if (!dialog.isShowing())
                dialog.show();

        }
    }
    /**
     * The null check covers a save that fails before any dialog exists; errors from dismiss are
     * logged and swallowed.
     */
    private static void DismissDialogue() {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
