// Stand-in for the Facebook Audience Network SDK (no ad network here): nothing ever loads.
// A load reports "no fill" to the listener on the main thread after loadAd returns.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener listener;
    private final AdSize adSize;

    /**
     * Ignores the placement ID, which the real view requests ads for.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(AdView.this, AdError.NO_FILL);
            }
        });
    }

    /** Reserves the height of the ad size, as a banner does while its ad loads. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(adSize.height * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
