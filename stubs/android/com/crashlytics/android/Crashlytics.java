// Stand-in for the Crashlytics kit (crash reporting, not served): a plain kit object for Fabric.with.
package com.crashlytics.android;

public class Crashlytics {
}
