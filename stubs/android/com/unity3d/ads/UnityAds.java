// Stand-in for the Unity Ads SDK (no ad network here): nothing is ever loaded or ready.
package com.unity3d.ads;

public class UnityAds {
    public enum FinishState {
    }
}
