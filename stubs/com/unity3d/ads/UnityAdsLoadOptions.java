package com.unity3d.ads;

/** Stand-in for the Unity Ads SDK's load options (none are used). */
public class UnityAdsLoadOptions {
}
