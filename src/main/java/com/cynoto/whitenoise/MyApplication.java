/*
 * Keeps one app-open ad cached for the whole process and shows it when the app comes back to the
 * foreground. onCreate registers this object in two ways: as a per-activity callback, which
 * records the latest started activity, and as a process lifecycle observer, whose onStart shows
 * the ad if MainActivity asked for one. The inner OpenAdManager loads ads by rotating through five
 * ad unit IDs. It retries on failure up to a fixed total, and a loaded ad counts as usable for
 * four hours. While an ad is on screen the music stream is muted, and its saved level is restored
 * when the ad is dismissed.
 */
package com.cynoto.whitenoise;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    /**
     * Created in onCreate, and every method that touches it assumes onCreate has already run.
     */
    private OpenAdManager openAdManager;
    /**
     * Last started activity; onStart uses it as the target for showing an ad.
     */
    private Activity currentActivity;
    /**
     * Music stream level saved when an ad appears and written back when it is dismissed; the two
     * full-screen callbacks share it.
     */
    int savedVolume;
    /**
     * Number of ad unit IDs tried per cycle. The selection chain in loadAd picks among exactly
     * five IDs, so this value matches their count.
     */
    int adsPerCycle = 5;
    String adUnitId1 = "ca-app-pub-0000000000000000/0000000001";
    String adUnitId2 = "ca-app-pub-0000000000000000/0000000002";
    String adUnitId3 = "ca-app-pub-0000000000000000/0000000003";
    String adUnitId4 = "ca-app-pub-0000000000000000/0000000004";
    String adUnitId5 = "ca-app-pub-0000000000000000/0000000005";
    String currentAdUnitId = adUnitId1;
    /**
     * Attempts made in the current load run. requestAd resets it, and it is capped at
     * maxLoadCycles * adsPerCycle, which is 3 * 5 = 15 with the values here.
     */
    int loadAttempts = 0;
    int maxLoadCycles = 3;
    /**
     * Gates the debug toasts in loadAd and is refreshed from MainActivity.adsEnabled on each
     * process start.
     */
    boolean showToasts = false;
    AudioManager audioManager;

    /**
     * True only when an ad is cached and was loaded less than four hours ago.
     */
    public boolean isAdAvailable() {
        return openAdManager.isAdValid();
    }

    /**
     * Completion hook for a show request. It is called when no valid ad exists, or after the ad is
     * dismissed or fails to show.
     */
    public interface AdCallback {
        void onFinished();
    }

    /**
     * Starts a fresh run of up to 15 attempts. It is ignored while a load is in flight, so the
     * counter is never reset under a running chain; loadAd also returns early if a valid ad is
     * already cached.
     */
    public void requestAd(Activity activity) {
        if (openAdManager.isLoading) {
            return;
        }
        loadAttempts = 0;
        openAdManager.loadAd(activity);
    }

    /**
     * Shows the cached ad if it is valid; otherwise nothing happens, because the callback used
     * here ignores completion.
     */
    public void showAd(Activity activity) {
        openAdManager.showAdIfReady(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // The recorded activity is not replaced while an ad is on screen.
        if (!openAdManager.isShowing) {
            currentActivity = activity;
        }
    }

    @Override  public  void onCreate(@NonNull LifecycleOwner owner) { DefaultLifecycleObserver.super.onCreate(owner); }
    @Override  public  void onDestroy(@NonNull LifecycleOwner owner) { DefaultLifecycleObserver.super.onDestroy(owner); }
    @Override  public  void onPause(@NonNull LifecycleOwner owner) { DefaultLifecycleObserver.super.onPause(owner); }
    @Override  public  void onResume(@NonNull LifecycleOwner owner) { DefaultLifecycleObserver.super.onResume(owner); }

    /**
     * Runs when the app as a whole comes to the foreground. Only MainActivity is handled: its
     * adsEnabled flag becomes the toast switch, and a pending needsAdOnStart request is served
     * once and then cleared.
     */
    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        if (currentActivity instanceof MainActivity) {
            showToasts = ((MainActivity) currentActivity).adsEnabled;
            if (((MainActivity) currentActivity).needsAdOnStart) {
                try {
                    // Blocks the calling thread for 100 ms before showing; an exception here only
                    // cuts the pause short.
                    Thread.sleep(100);
                } catch (Exception e) {

                }
                // The request flag is cleared on the next line whether or not a valid ad was
                // actually shown.
                openAdManager.showAdIfReady(currentActivity);
                ((MainActivity) currentActivity).needsAdOnStart = false;
            }
        }
    }

    @Override  public  void onStop(@NonNull LifecycleOwner owner) { DefaultLifecycleObserver.super.onStop(owner); }

    @Override  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override  public void onActivityResumed(Activity activity) { }
    @Override  public void onActivityStopped(Activity activity) {}
    @Override  public void onActivityPaused(Activity activity) {}
    @Override  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override  public void onActivityDestroyed(Activity activity) {}

    @Override
    public void onCreate() {
        super.onCreate();
        // Both registrations feed the ad flow: the activity callbacks track currentActivity, and
        // the process observer triggers onStart.
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Used to mute and then restore the music stream around an ad.
        audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        openAdManager = new OpenAdManager();
    }

    /**
     * Holds the single cached AppOpenAd plus flags for an in-flight load and for an ad on screen;
     * both the outer class and the ad SDK callbacks read and change this state.
     */
    private class OpenAdManager {
        private AppOpenAd appOpenAd = null;
        private boolean isLoading = false;
        private boolean isShowing = false;
        /**
         * Wall-clock time of the last successful load; it is zero until then, when appOpenAd is
         * still null anyway.
         */
        private long loadTimeMillis;

        public OpenAdManager() {
            loadTimeMillis = 0;
        }

        private boolean isAdValid() {
            return appOpenAd != null && wasLoadedWithin(4);
        }

        /**
         * Requests one ad and, on failure, requests again from its own callback. A single call can
         * therefore run a chain of attempts until one loads or the run reaches maxLoadCycles *
         * adsPerCycle.
         */
        private void loadAd(Context context) {
            if (isLoading || isAdValid()) {
                return;
            }
            // An equality test is enough to stop the run, because loadAttempts starts at zero and
            // grows by exactly one per attempt.
            if (loadAttempts == (maxLoadCycles * adsPerCycle)) {
                if (showToasts) {
                    Toast.makeText(getApplicationContext(), "open ad failed total " + (maxLoadCycles * adsPerCycle), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // The start toast appears only on the first attempt of a run.
            if (loadAttempts == 0 && showToasts) {
                Toast.makeText(getApplicationContext(), "open ad load started", Toast.LENGTH_SHORT).show();
            }
            loadAttempts++;
            // Picks the ad unit from the attempt's position within a cycle of five. Example: for
            // attempt 6, 6 / 5 * 5 + 1 = 6, so adUnitId1 is chosen; for attempt 5, 5 / 5 * 5 = 5,
            // none of the +1 to +4 tests match, and the else branch picks adUnitId5.
            if (loadAttempts == (loadAttempts / adsPerCycle * adsPerCycle + 1)) {
                currentAdUnitId = adUnitId1;
            } else if (loadAttempts == (loadAttempts / adsPerCycle * adsPerCycle + 2)) {
                currentAdUnitId = adUnitId2;
            } else if (loadAttempts == (loadAttempts / adsPerCycle * adsPerCycle + 3)) {
                currentAdUnitId = adUnitId3;
            } else if (loadAttempts == (loadAttempts / adsPerCycle * adsPerCycle + 4)) {
                currentAdUnitId = adUnitId4;
            } else {
                currentAdUnitId = adUnitId5;
            }
            // Set before the asynchronous load, so requestAd and further loadAd calls return early
            // until a callback clears it.
            isLoading = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(context, currentAdUnitId, request, new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull AppOpenAd ad) {
                    appOpenAd = ad;
                    isLoading = false;
                    // Starts the four-hour validity window that isAdValid checks.
                    loadTimeMillis = (new Date()).getTime();
                    if (showToasts) {
                        Toast.makeText(context, "onAdLoaded " + currentAdUnitId, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Cleared before retrying; otherwise the retry would hit the isLoading guard
                    // and the chain would stop.
                    isLoading = false;
                    loadAd(context);
                }
            });
        }

        private void showAdIfReady(Activity activity) {
            showAdWithCallback(activity, new AdCallback() {
                @Override public void onFinished() { }
            });
        }

        /**
         * Every request is logged, including ones that end up not showing. A request made while an
         * ad is already on screen returns without calling adCallback.
         */
        private void showAdWithCallback(Activity activity, final AdCallback adCallback) {
            if (activity instanceof MainActivity) {
                ((MainActivity)activity).analytics.logEvent("OpenAd asked", 1);
            }
            if (isShowing) {
                return;
            }
            if (!isAdValid()) {
                adCallback.onFinished();
                return;
            }
            // Each callback resets the state so a later request can load or show again. appOpenAd
            // is dropped after use, so another ad must be loaded through requestAd.
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            appOpenAd = null;
                            isShowing = false;
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
                            adCallback.onFinished();
                        }

                        // This path leaves the stream volume untouched.
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            appOpenAd = null;
                            isShowing = false;
                            adCallback.onFinished();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Saves the current music level and then mutes it while the ad is
                            // displayed.
                            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                        }
                    });
            // Marked before show, so onActivityStarted and later requests see the ad as on screen
            // right away.
            isShowing = true;
            appOpenAd.show(activity);
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).analytics.logEvent("OpenAd shown", 1);
            }
        }

        /** Check if ad was loaded less than n hours ago. */
        private boolean wasLoadedWithin(long numHours) {
            // Example: with numHours 4 the limit is 3,600,000 * 4 = 14,400,000 ms, so an ad loaded
            // 4 hours and 1 ms ago is rejected.
            long dateDifference = (new Date()).getTime() - this.loadTimeMillis;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }
    }
}
