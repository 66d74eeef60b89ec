// Stand-in for Glide 4 (its aar needs the unserved support library): one request at a time, that
// reads an http(s) URL or a file path off the main thread, decodes it with BitmapFactory and sets
// the bitmap into the ImageView on the main thread.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

public class Glide {
    private String source;

    public static Glide with(Context context) {
        return new Glide();
    }

    public Glide asBitmap() {
        return this;
    }

    public Glide load(String source) {
        this.source = source;
        return this;
    }

    /**
     * Ignored; nothing is cached, unlike Glide.
     */
    public Glide diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    /**
     * Unlike Glide, earlier loads into this view are not cancelled.
     */
    public void into(final ImageView imageView) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = source.startsWith("http") ? new URL(source).openStream() : new FileInputStream(source)) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
