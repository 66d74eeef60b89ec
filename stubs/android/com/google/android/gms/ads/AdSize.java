// Stand-in for the Google Mobile Ads SDK (no ad network here): nothing ever loads.
package com.google.android.gms.ads;

public enum AdSize {
    BANNER, MEDIUM_RECTANGLE
}
