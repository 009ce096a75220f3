/*
 * Robolectric tests of the app-open ad flow between MyApplication and MainActivity, driven through
 * the main looper and the process lifecycle. Each test starts with an empty
 * AppOpenAd.filledAdUnits, so every unit fails to load unless the test adds it. Results are read
 * from the application's attempt counter and current unit, from toasts, and from EventLogger's log
 * lines. toForeground plays a stop and restart, the path on which the ad is expected to be asked
 * for, and events collects the logged messages in order.
 */
package com.cynoto.whitenoise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {
    private MyApplication app;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // The unit list is static and outlives each test, so it is cleared before each one.
        AppOpenAd.filledAdUnits.clear();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // Only built here; each test chooses when to run setup and the ad request in onCreate.
        main = Robolectric.buildActivity(MainActivity.class);
    }

    @Test
    public void startObservesTheProcessAndLoadsAnAd() {
        AppOpenAd.filledAdUnits.add(app.adUnitId1);
        // setup runs create, start and resume, so onCreate's ad request happens here.
        main.setup();
        assertEquals(Lifecycle.State.RESUMED, ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
        // With the first unit filled, one attempt is enough and no other unit is tried.
        assertEquals(1, app.loadAttempts);
        assertTrue(app.isAdAvailable());
    }

    @Test
    public void loadChainTriesUnitsInTurnForThreeCycles() {
        main.setup();
        // With no unit filled, the assertions expect 15 attempts, five units over three cycles, by
        // the time setup returns, and no toast before adsEnabled is set.
        assertEquals(15, app.loadAttempts);
        assertNull(ShadowToast.getTextOfLatestToast());
        main.get().adsEnabled = true;
        toForeground();
        app.requestAd(main.get());
        assertEquals("open ad load started", ShadowToast.getTextOfLatestToast());
        List<String> units = new ArrayList<>();
        // The unit is read before each task, so the list shows the order of attempts: units one to
        // five, then units one to five again, with index 6 the second cycle's second unit and
        // index 9 its fifth.
        for (int i = 0; i < 15; i++) {
            units.add(app.currentAdUnitId);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(List.of(app.adUnitId1, app.adUnitId2, app.adUnitId3, app.adUnitId4, app.adUnitId5), units.subList(0, 5));
        assertEquals(app.adUnitId2, units.get(6));
        assertEquals(app.adUnitId5, units.get(9));
        assertEquals(15, app.loadAttempts);
        // After a whole chain has failed, the toast reports the total number of attempts.
        assertEquals("open ad failed total 15", ShadowToast.getTextOfLatestToast());
        assertFalse(app.isAdAvailable());

        // Now only the third unit fills, so the next chain is expected to stop there.
        AppOpenAd.filledAdUnits.add(app.adUnitId3);
        app.requestAd(main.get());
        shadowOf(Looper.getMainLooper()).runOneTask();
        app.requestAd(main.get());
        // Two attempts so far; idling lets the chain reach the third unit, which loads on attempt
        // 3 and names itself in the toast.
        assertEquals(2, app.loadAttempts);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, app.loadAttempts);
        assertTrue(app.isAdAvailable());
        assertEquals("onAdLoaded " + app.adUnitId3, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adShowsWhenTheAppReturnsToTheForeground() {
        AppOpenAd.filledAdUnits.add(app.adUnitId1);
        main.setup();
        // A known music volume, so the assertions below can see it muted while the ad shows and
        // restored afterwards.
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        toForeground();
        assertEquals(List.of("OpenAd asked 1", "OpenAd shown 1"), events());
        assertFalse(main.get().needsAdOnStart);
        // The next task after the show is expected to mute STREAM_MUSIC, and an idle looper to
        // restore the saved level of 7.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // A shown ad is used up.
        assertFalse(app.isAdAvailable());

        // The log is cleared so that events covers only the second round, in which the foreground
        // return and the direct showAd each log an ask and neither logs a show.
        ShadowLog.clear();
        toForeground();
        app.showAd(main.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("OpenAd asked 1", "OpenAd asked 1"), events());
        assertFalse(main.get().needsAdOnStart);
    }

    /** Sends the app to the background and back on MainActivity. */
    private void toForeground() {
        main.pause().stop();
        // The process lifecycle sends its stop after a delay, so the main looper's clock is moved
        // on by a second to let the process reach the background before the restart.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Confirms that MainActivity.onStop has flagged the ad before the return.
        assertTrue(main.get().needsAdOnStart);
        main.restart().resume();
    }

    private static List<String> events() {
        List<String> events = new ArrayList<>();
        // Only the messages are kept, in log order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventLogger")) {
            events.add(item.msg);
        }
        return events;
    }
}
