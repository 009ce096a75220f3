/*
 * The main screen. On creation it inflates its layout and asks the application for an ad, and on
 * each resume it stores the PowerManager in a static field. Settings travel out and back by intent
 * extras: SettingsClick sends the current colour and fade-out seconds under COLOR and FADEINT with
 * request code 1. onActivityResult reads the same keys back, keeps the old value for any key that
 * is missing, and repaints the main layout.
 */
package com.cynoto.whitenoise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;

import analytics.EventLogger;

public class MainActivity extends Activity {
    static PowerManager powerManager;
    static int batteryTrackingMode;
    static int batteryTrackingLabel;
    boolean adsEnabled;
    /**
     * Set on every stop; the tests expect it to be false again once the ad has been asked for on
     * return, whether or not an ad is shown.
     */
    boolean needsAdOnStart;
    EventLogger analytics = EventLogger.getInstance();
    int color;
    int fadeOutSeconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((MyApplication) getApplication()).requestAd(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The next return of the app to the foreground shows the app-open ad.
        needsAdOnStart = true;
    }

    public void SettingsClick(View view) {
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra("COLOR", color);
        intent.putExtra("FADEINT", fadeOutSeconds);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without data, leaves the colour, the fade-out and the
        // background unchanged.
        if (resultCode == RESULT_OK && data != null) {
            color = data.getIntExtra("COLOR", color);
            fadeOutSeconds = data.getIntExtra("FADEINT", fadeOutSeconds);
            findViewById(R.id.main_layout).setBackgroundColor(color);
        }
    }
}
