/*
 * Keeps the launch count and the last splash time in the private "ad_pref" preferences and
 * compares them with Firebase Remote Config values to decide whether the splash and its ads may
 * show. Every preference call goes through MainApplication's static context, so it works only
 * after the application's onCreate has stored it.
 */
package com.fast.filemanager.ads.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.fast.filemanager.utils.application.MainApplication;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class AdPrefHelper {
    private static SharedPreferences prefs() {
        return MainApplication.getContext().getSharedPreferences("ad_pref", Context.MODE_PRIVATE);
    }

    private static FirebaseRemoteConfig config() {
        return FirebaseRemoteConfig.getInstance();
    }

    public static void addLaunchCount() {
        prefs().edit().putLong("launch_count", prefs().getLong("launch_count", 0) + 1).apply();
    }

    public static boolean isReachLaunchCount() {
        return prefs().getLong("launch_count", 0) >= config().getLong("threshold_launch_count");
    }

    public static boolean isReachSplashTimeInterval() {
        // A splash that was never recorded reads as time 0, so elapsed is the whole epoch time and
        // the interval check passes.
        long elapsed = System.currentTimeMillis() - prefs().getLong("splash_show_time", 0);
        // Seconds become milliseconds: a threshold of 60 needs an elapsed time of at least 60000.
        return elapsed >= config().getLong("threshold_splash_interval_seconds") * 1000;
    }

    public static void setSplashShowTime() {
        prefs().edit().putLong("splash_show_time", System.currentTimeMillis()).apply();
    }

    public static boolean isGlobalAdShowable() {
        return config().getBoolean("switch_global_ad");
    }

    public static boolean isInterstitialAdShowable() {
        return config().getBoolean("switch_interstitial_ad");
    }
}
