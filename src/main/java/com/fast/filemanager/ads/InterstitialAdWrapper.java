/*
 * Holds one interstitial ad for the whole process, which init must create before showAd is called.
 * showAd either shows an ad that is already loaded or starts a load. destroy drops the ad, so init
 * is needed again before the next showAd.
 */
package com.fast.filemanager.ads;

import android.content.Context;

import com.fast.filemanager.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdWrapper {
    private static final InterstitialAdWrapper INSTANCE = new InterstitialAdWrapper();
    private InterstitialAd mInterstitialAd;

    public static InterstitialAdWrapper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
    }

    /** 0: a loaded ad is shown; else one is requested, and its onAdLoaded calls back. */
    public int showAd(AdListener listener) {
        // Set before either branch, so the caller's listener gets the show callbacks or the later
        // onAdLoaded; it replaces any listener from an earlier call.
        mInterstitialAd.setAdListener(listener);
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            return 0;
        }
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        return 1;
    }

    public void destroy() {
        mInterstitialAd = null;
    }
}
