// Stand-in for Google Mobile Ads, which no registry here serves: no ad network is reachable.
// Like the SDK, it answers later, on the main thread: a load fails with no fill unless a test has
// put its ad unit in filledAdUnits; show reports the ad as shown, then as dismissed (closed at once).
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import java.util.HashSet;
import java.util.Set;

public class AppOpenAd {
    public static final Set<String> filledAdUnits = new HashSet<>();
    private FullScreenContentCallback callback;

    /**
     * The context and request are ignored here; only the ad unit id decides whether the load
     * succeeds.
     */
    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (filledAdUnits.contains(adUnitId)) {
                loadCallback.onAdLoaded(new AppOpenAd());
            } else {
                loadCallback.onAdFailedToLoad(new LoadAdError());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * The activity is ignored, so nothing is ever drawn on screen.
     */
    public void show(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(callback::onAdShowedFullScreenContent);
        handler.post(callback::onAdDismissedFullScreenContent);
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {}

        public void onAdFailedToLoad(LoadAdError loadAdError) {}
    }
}
