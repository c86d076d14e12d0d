package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: nothing to initialize. */
public class MobileAds {
    public static void initialize(Context context, String appId) {}
}
