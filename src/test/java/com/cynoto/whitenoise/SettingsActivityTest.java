/*
 * Robolectric tests of SettingsActivity as opened from MainActivity. Each test starts main with
 * the colour red and a fade-out of 7, opens Settings by clicking the main screen's button and
 * building the activity from the intent that click started, then drives Settings' views. It checks
 * the intents, dialogs, log lines and visibility that result. The remote settings are cleared
 * first because EventLogger's RemoteConfig is static and would carry values from one test to the
 * next. click returns the next intent Robolectric recorded, or null.
 */
package com.cynoto.whitenoise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import analytics.EventLogger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private MainActivity main;
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity settings;

    @Before
    public void setUp() {
        EventLogger.getRemoteConfig().values.clear();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.color = Color.RED;
        main.fadeOutSeconds = 7;
    }

    /** Opens Settings from the main screen's button. */
    private void openSettings() {
        main.findViewById(R.id.settings_button).performClick();
        // Settings is built from the very intent main started, so it gets whatever extras main put
        // there, here red and 7, as the next assertions check.
        controller = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        settings = controller.get();
    }

    private int previewColor() {
        // The preview's background must be a ColorDrawable, or the cast throws.
        return ((ColorDrawable) settings.findViewById(R.id.color_preview).getBackground()).getColor();
    }

    private Intent click(int id) {
        settings.findViewById(id).performClick();
        // Gives null when the click started no activity.
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void settingsRoundTripsColourAndFadeOut() {
        openSettings();
        assertEquals(Color.RED, previewColor());
        assertEquals("Fade out: 7", ((Button) settings.findViewById(R.id.fade_out_button)).getText().toString());
        // The fields are set directly, bypassing the dialogs that the other tests cover.
        settings.selectedColor = Color.BLUE;
        settings.fadeOutSeconds = 30;
        // Back is expected to finish Settings with a result that carries the chosen values.
        settings.onBackPressed();
        // Robolectric does not deliver the result by itself; this hands the recorded code and
        // intent to main's onActivityResult, matched to the original request.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertEquals(Color.BLUE, ((ColorDrawable) main.findViewById(R.id.main_layout).getBackground()).getColor());
        // Reopening shows the values main kept from the result, blue and 30, which proves they are
        // sent back out on the next launch.
        openSettings();
        assertEquals(Color.BLUE, previewColor());
        assertEquals(30, settings.fadeOutSeconds);
    }

    @Test
    public void colourDialogSetsTheColourOnlyOnOk() {
        openSettings();
        click(R.id.color_preview);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, settings.selectedColor);
        assertEquals(Color.RED, previewColor());
        click(R.id.color_preview);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // A press at (0, 0) on the picker's saturation and brightness square, which the assertions
        // expect to choose white once OK is pressed.
        dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.WHITE, settings.selectedColor);
        assertEquals(Color.WHITE, previewColor());
    }

    @Test
    public void fadeOutListChecksTheCurrentValue() {
        openSettings();
        click(R.id.fade_out_button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The list is expected to hold 7 seconds at position 4 and 10 at position 5, so the
        // checked item follows the current value both before and after the change.
        assertEquals(4, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(5);
        assertEquals(10, settings.fadeOutSeconds);
        assertEquals("Fade out: 10", ((Button) settings.findViewById(R.id.fade_out_button)).getText().toString());
        click(R.id.fade_out_button);
        assertEquals(5, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
    }

    @Test
    public void shareOffersTheStoreLink() {
        openSettings();
        Intent chooser = click(R.id.share_button);
        // The send intent arrives wrapped in a chooser, under EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("White Noise", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.whitenoise", send.getStringExtra(Intent.EXTRA_TEXT));
        // The share is expected to be logged as the event share with the value 1.
        assertEquals("share 1", ShadowLog.getLogsForTag("EventLogger").get(0).msg);
    }

    @Test
    public void contactMailsSupportOnlyWhenAMailAppAnswers() {
        openSettings();
        // With no app resolving a mailto SENDTO intent, the click starts nothing.
        assertNull(click(R.id.contact_button));
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail";
        mail.activityInfo.name = "mail.Compose";
        // Registers a mail activity for exactly that intent, so the next click can resolve it.
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mail);
        shadowOf(settings.getSystemService(PowerManager.class)).setIsPowerSaveMode(true);
        // Power saving and this label are set before the click, so the subject asserted below is
        // built with them.
        MainActivity.batteryTrackingLabel = 2;
        Intent intent = click(R.id.contact_button);
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:", intent.getDataString());
        assertEquals("support@whitenoise.example", intent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("White Noise 1.0 pt2-", intent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void batteryOptimisationRequestAndExemption() {
        openSettings();
        // The first click on the button is expected to start the system request to ignore battery
        // optimisations for this package.
        Intent request = click(R.id.battery_opt_button);
        assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", request.getAction());
        assertEquals("package:com.cynoto.whitenoise", request.getDataString());
        // From here on, starting an activity that nothing resolves throws, so the second click
        // takes its error path.
        shadowOf(settings.getApplication()).checkActivities(true);
        click(R.id.battery_opt_button);
        // The attempt and the error are both logged, in that order.
        assertEquals("battery opt 1", ShadowLog.getLogsForTag("EventLogger").get(0).msg);
        assertEquals("battery opt error 1", ShadowLog.getLogsForTag("EventLogger").get(1).msg);
        shadowOf(settings.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(settings.getPackageName(), true);
        // Once the app is exempt, a pause and resume are expected to hide the button and its text,
        // so the check runs on resume.
        controller.pause().resume();
        assertEquals(View.GONE, settings.findViewById(R.id.battery_opt_button).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.battery_opt_text).getVisibility());
    }

    @Test
    public void mrecShowsOnResumeUnlessTurnedOffRemotely() {
        openSettings();
        // The MREC view's visibility is the only sign of the ad here: visible after resume, gone
        // after pause.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.appodealBannerView).getVisibility());
        controller.pause();
        assertEquals(View.GONE, settings.findViewById(R.id.appodealBannerView).getVisibility());
        // Set before the second opening, so the new Settings sees the value from its start and is
        // expected to keep the view gone.
        EventLogger.getRemoteConfig().values.put("Admob", "1");
        openSettings();
        assertEquals(View.GONE, settings.findViewById(R.id.appodealBannerView).getVisibility());
    }
}
