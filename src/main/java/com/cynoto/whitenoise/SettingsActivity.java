/*
 * Settings screen that edits the color and fade-out value passed in by the caller and hands them
 * back when the user presses Back. onCreate reads the COLOR and FADEINT extras into fields. The
 * click handlers change those fields through a color picker or a single-choice list, and
 * onBackPressed returns both with RESULT_OK. Other handlers request exemption from battery
 * optimization, open an email draft carrying app and battery details, and share a store link. A
 * remote config value decides whether an Appodeal MREC ad is shown on resume and hidden on pause.
 */
package com.cynoto.whitenoise;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;

import java.util.Arrays;

import analytics.EventLogger;

import yuku.ambilwarna.AmbilWarnaDialog;

public class SettingsActivity extends Activity {
    /**
     * The color and fade-out value travel between the caller and this screen; onBackPressed sends
     * both back.
     */
    int selectedColor;
    int fadeOutSeconds;
    LinearLayout colorPreview;
    Button fadeOutButton;
    Button batteryButton;
    TextView batteryText;
    /**
     * Remote config value. Any value other than "1" turns on the Appodeal MREC in onResume and
     * onPause.
     */
    String admobSetting = "0";

    /**
     * Opens the system prompt that exempts this package from battery optimization. If starting it
     * throws, the failure is logged as a separate event instead of escaping.
     */
    public void BatteryOptimizationClick(View view) {
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse("package:" + getPackageName()));
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            startActivity(intent);
            EventLogger.getInstance().logEvent("battery opt", 1);
        } catch (Exception e) {
            EventLogger.getInstance().logEvent("battery opt error", 1);
        }
    }

    public void ContactClick(View view) {
        // Stays empty if the package lookup fails, and the email is still prepared.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String appName = getApplicationInfo().loadLabel(getPackageManager()).toString();
        // The subject combines the app label, the version name and the batteryStatus code.
        String subject = appName + " " + versionName + " " + batteryStatus();
        sendEmail(new String[]{"support@whitenoise.example"}, subject);
    }

    /**
     * Opens a picker starting at the current color. Only OK updates selectedColor and the preview;
     * Cancel keeps both.
     */
    public void SelectColorClick(View view) {
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(SettingsActivity.this, selectedColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                // cancel was selected by the user
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // color was selected by the user
                colorPreview.setBackgroundColor(color);
                selectedColor = color;
            }

        });
        colorPicker.show();
    }

    public void SelectFadeOutClick(View v) {
        String[] items = {
                "0",
                "1",
                "2",
                "3",
                "5",
                "10",
                "15",
                "20",
                "30",
                "45",
                "60",
        };
        // The list holds strings, so the current value is matched as text. A value not in the
        // list, such as 7, preselects index 4, which is "5".
        int selIndex = Arrays.asList(items).indexOf(Integer.toString(fadeOutSeconds));
        if (selIndex == -1) {
            selIndex = 4;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
        builder.setTitle(getResources().getString(R.string.fade_out));
        builder.setSingleChoiceItems(items, selIndex, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // The chosen string is parsed back to an int and shown on the button; the caller
                // only receives it on Back.
                fadeOutSeconds = Integer.parseInt(items[item]);
                fadeOutButton.setText(getResources().getString(R.string.fade_out) + ": " + items[item]);
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Logs the share event, then offers a plain-text message with the app's store page link
     * through a chooser.
     */
    public void ShareClick(View view) {
        EventLogger.getInstance().logEvent("share", 1);
        String appId = "com.example.whitenoise";
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + appId);
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_title)));
    }

    public void sendEmail(String[] recipients, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // If no app handles mailto, nothing is started and the tap has no visible effect.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Builds a short code: "+" or "-" for whether battery optimization is ignored, prefixed by "t"
     * and the tracking label when batteryTrackingMode is 0, then by "p" in power save mode.
     * Example: not ignored, mode 1 and power save on gives "p-". It relies on
     * MainActivity.powerManager, which onResume fills in if it is null.
     */
    public String batteryStatus() {
        String status = MainActivity.powerManager.isIgnoringBatteryOptimizations(getPackageName()) ? "+" : "-";
        if (MainActivity.batteryTrackingMode == 0) {
            status = "t" + MainActivity.batteryTrackingLabel + status;
        }
        if (MainActivity.powerManager.isPowerSaveMode()) {
            status = "p" + status;
        }
        return status;
    }

    /**
     * The result is set before super finishes the activity, so the caller receives the edited
     * color and fade-out. No other method here sets a result.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("COLOR", selectedColor);
        data.putExtra("FADEINT", fadeOutSeconds);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Read once per creation, so onPause and onResume use the same value for the whole life of
        // this screen.
        admobSetting = EventLogger.getRemoteConfig().get("Admob", admobSetting);

        Bundle extras = getIntent().getExtras();
        // The caller must supply extras; a missing COLOR or FADEINT key reads as 0.
        selectedColor = extras.getInt("COLOR");
        colorPreview = findViewById(R.id.color_preview);
        colorPreview.setBackgroundColor(selectedColor);
        fadeOutSeconds = extras.getInt("FADEINT");
        fadeOutButton = findViewById(R.id.fade_out_button);
        fadeOutButton.setText(getResources().getString(R.string.fade_out) + ": " + Integer.toString(fadeOutSeconds));
        batteryButton = findViewById(R.id.battery_opt_button);
        batteryText = findViewById(R.id.battery_opt_text);
    }

    @Override
    public void onPause() {
        if (!admobSetting.equals("1")) {
            Appodeal.hide(this, Appodeal.MREC);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fills the shared static PowerManager if it is still null; batteryStatus depends on it
        // too.
        if (MainActivity.powerManager == null) {
            MainActivity.powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        }
        // Hides the battery button and its text once the exemption is granted; nothing here shows
        // them again.
        if (MainActivity.powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
            batteryButton.setVisibility(View.GONE);
            batteryText.setVisibility(View.GONE);
        }

        // The MREC goes into the layout's appodealBannerView under the "settings" placement, and
        // onPause hides it under the same condition.
        if (!admobSetting.equals("1")) {
            Appodeal.setMrecViewId(R.id.appodealBannerView);
            Appodeal.show(this, Appodeal.MREC, "settings");
        }
    }
}
