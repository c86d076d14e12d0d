/*
 * Shows a splash screen with a skip countdown and, when the ad preferences allow, an interstitial
 * ad before MainActivity opens; otherwise MainActivity opens at once. A Handler drives the flow:
 * message 1 carries the remaining seconds and reposts itself each second, message 2 is the skip
 * tap, and both end in launchMain. The mAdShowed flag, set by SplashAdListener when an ad loads or
 * opens, blocks those paths, so the main screen opens when the ad closes. The listener holds the
 * activity through a SoftReference and uses the application context when the activity is gone or
 * finishing.
 */
package com.fast.filemanager.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.fast.filemanager.R;
import com.fast.filemanager.ads.InterstitialAdWrapper;
import com.fast.filemanager.ads.helper.AdPrefHelper;
import com.fast.filemanager.utils.application.MainApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.ref.SoftReference;

public class SplashActivity extends AppCompatActivity {
    private int mCountSec;
    private boolean mSkipped;
    private boolean mAdShowed;
    private TextView mTvSkip;
    private SplashAdListener mAdListener;
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                int seconds = (int) msg.obj;
                // After a skip, the next tick's launchMain() sees the splash finishing.
                if (seconds < 0 || mSkipped) {
                    launchMain();
                } else {
                    updateCountView(seconds);
                    // The count is decremented before each repost, so a start value of 3 shows 3,
                    // 2, 1 and 0, and the tick carrying -1 launches the main screen.
                    postDelayed(
                            () -> Message.obtain(mHandler, 1, --mCountSec).sendToTarget(),
                            1000
                    );
                }
            } else if (msg.what == 2) {
                launchMain();
            }
        }
    };

    private void updateCountView(int seconds) {
        if (mTvSkip.getVisibility() != View.VISIBLE) {
            mTvSkip.setVisibility(View.VISIBLE);
        }
        mTvSkip.setText(getString(R.string.skip_sec, seconds));
    }

    private void launchMain() {
        // While an ad is on screen the countdown and skip paths do nothing; onAdClosed clears this
        // flag and launches the main screen instead. A finishing splash has launched it already.
        if (mAdShowed || isFinishing()) return;
        launchMain(this);
        finish();
    }

    /**
     * Being static, it can be called by the listener with only the application context, and a
     * non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    private static void launchMain(Context context) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launch count or splash interval check fails, no layout is set and the main
        // screen opens immediately.
        if (isShowable()) {
            initViews();
            loadAd();
        } else {
            launchMain();
        }
    }

    private boolean isShowable() {
        return AdPrefHelper.isReachLaunchCount() &&
                AdPrefHelper.isReachSplashTimeInterval();
    }

    private void initViews() {
        setContentView(easy.file.manager.R.layout.layout_splash);
        mTvSkip = findViewById(easy.file.manager.R.id.tv_skip);
        mTvSkip.setOnClickListener(v -> {
            mSkipped = true;
            Message.obtain(mHandler, 2).sendToTarget();
        });
        // The countdown length comes from remote config; 0 shows 0 once and launches one second
        // later, while a negative value launches on the first tick.
        mCountSec = (int) FirebaseRemoteConfig.getInstance()
                .getLong("threshold_splash_count_seconds");
        Message.obtain(mHandler, 1, mCountSec).sendToTarget();
        AdPrefHelper.setSplashShowTime();
    }

    private void loadAd() {
        if (AdPrefHelper.isGlobalAdShowable()
                && AdPrefHelper.isInterstitialAdShowable()) {
            mAdListener = new SplashAdListener(this);
            MobileAds.initialize(this, getString(R.string.ad_app_id));
            InterstitialAdWrapper.getInstance().init(this);
            // onAdLoaded calls showAd again with the same listener and treats a return of 0 as a
            // shown ad.
            InterstitialAdWrapper.getInstance().showAd(mAdListener);
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping pending ticks stops a queued countdown message from calling launchMain after
        // the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        InterstitialAdWrapper.getInstance().destroy();
        super.onDestroy();
    }

    private void setAdShowed(boolean adShowed) {
        mAdShowed = adShowed;
    }

    private boolean isSkipped() {
        return mSkipped;
    }

    static class SplashAdListener extends AdListener {
        /**
         * A SoftReference lets the activity be reclaimed while the ad SDK still holds this
         * listener; getReference then returns null.
         */
        SoftReference<SplashActivity> reference;

        SplashAdListener(SplashActivity splashActivity) {
            reference = new SoftReference<>(splashActivity);
        }

        @Override
        public void onAdClosed() {
            Log.d("SplashAdListener", "onAdClosed");
            SplashActivity activity = getReference();

            // With no usable activity, MainActivity is started from the application context, which
            // launchMain(Context) gives a new task flag.
            if (activity == null || activity.isFinishing()) {
                launchMain(MainApplication.getContext());
            } else {
                // The flag must be cleared first, or launchMain would return without doing
                // anything.
                activity.setAdShowed(false);
                activity.launchMain();
            }
        }

        @Override
        public void onAdLoaded() {
            Log.d("SplashAdListener", "onAdLoaded");
            SplashActivity activity = getReference();
            // An ad that loads after a skip, or while the splash is finishing, is not shown.
            if (activity != null && !activity.isFinishing() && !activity.isSkipped()) {
                if (InterstitialAdWrapper.getInstance().showAd(this) == 0) {
                    activity.setAdShowed(true);
                }
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.d("SplashAdListener", "onAdFailedToLoad " + errorCode);
        }

        @Override
        public void onAdLeftApplication() {
            Log.d("SplashAdListener", "onAdLeftApplication");
        }

        @Override
        public void onAdOpened() {
            Log.d("SplashAdListener", "onAdOpened");
            SplashActivity activity = getReference();
            // Marking the ad as on screen here also covers an ad opened without passing through
            // onAdLoaded, so the countdown cannot finish the splash beneath it.
            if (activity != null && !activity.isFinishing() && !activity.isSkipped()) {
                activity.setAdShowed(true);
            }
        }

        @Override
        public void onAdClicked() {
            Log.d("SplashAdListener", "onAdClicked");
        }

        @Override
        public void onAdImpression() {
            Log.d("SplashAdListener", "onAdImpression");
        }

        public SplashActivity getReference() {
            return reference != null ? reference.get() : null;
        }
    }
}
