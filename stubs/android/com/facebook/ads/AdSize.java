// Stand-in for the Facebook Audience Network SDK (no ad network here): nothing ever loads.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50(50), BANNER_HEIGHT_90(90);

    /** The banner's height in dp; its width is the parent's. */
    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
