/*
 * Sets up app-wide state when the process starts: it stores the application as the static context,
 * installs Remote Config defaults for the splash countdown and the ad switches, then counts this
 * launch.
 */
package com.fast.filemanager.utils.application;

import android.app.Application;
import android.content.Context;

import com.fast.filemanager.ads.helper.AdPrefHelper;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

public class MainApplication extends Application {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before addLaunchCount, whose preference lookup goes through getContext.
        sContext = this;
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("threshold_splash_count_seconds", 3);
        defaults.put("switch_global_ad", true);
        defaults.put("switch_interstitial_ad", true);
        FirebaseRemoteConfig.getInstance().setDefaults(defaults);
        AdPrefHelper.addLaunchCount();
    }
}
