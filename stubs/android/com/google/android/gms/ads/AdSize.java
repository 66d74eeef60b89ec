// Stand-in for the Google Mobile Ads SDK (no ad network here): nothing ever loads.
package com.google.android.gms.ads;

public enum AdSize {
    BANNER(50), MEDIUM_RECTANGLE(250);

    /** The banner's height in dp; its width is the parent's. */
    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
