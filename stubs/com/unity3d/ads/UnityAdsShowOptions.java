package com.unity3d.ads;

/** Stand-in for the Unity Ads SDK's show options (none are used). */
public class UnityAdsShowOptions {
}
