// Stand-in for Glide's DiskCacheStrategy (Glide's aar needs the unserved support library); the
// Glide stand-in keeps no cache.
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    /**
     * Only DATA; Glide has more strategies.
     */
    DATA
}
