// Stand-in for the Unity Ads SDK (no ad network here): nothing is ever loaded or ready.
// A banner load reports "no fill" to the listener on the main thread after loadBanner returns.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UnityBanners {
    private static IUnityBannerListener listener;

    public static void setBannerListener(IUnityBannerListener bannerListener) {
        listener = bannerListener;
    }

    public static void loadBanner(Activity activity, final String placementId) {
        Log.i("UnityBanners", "load " + placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onUnityBannerError("No fill for placement " + placementId);
            }
        });
    }
}
