// Stand-in for Fabric (crash reporting, not served): with() only accepts the kits.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
