// Stand-in for the Unity Ads SDK (no ad network here): nothing is ever loaded or ready.
package com.unity3d.services.monetization;

import android.app.Activity;

import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class UnityMonetization {
    public enum PlacementContentState {
    }

    /**
     * Never calls the listener, unlike Unity's.
     */
    public static void initialize(Activity activity, String gameId, IUnityMonetizationListener listener, boolean testMode) {
    }

    public static PlacementContent getPlacementContent(String placementId) {
        return null;
    }

    public static boolean isReady(String placementId) {
        return false;
    }
}
