/*
 * A runnable entry point rather than a check: it resolves the launcher activity that the manifest
 * declares, starts it through Robolectric's full lifecycle, and prints the resulting view tree,
 * one line per view. Nothing is asserted, so it fails only if the launch or the printing throws.
 */
package com.cynoto.whitenoise;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a device would (the manifest's launcher activity) and prints its screen:
 * mvn -q test -Dtest=RunApp. Surefire's default includes skip it.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent names the activity class as a string, so the class is loaded by name
        // and no activity type is fixed here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup runs create through resume with the launch intent, so the activity receives that
        // intent's action and categories.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        System.out.println(type.getSimpleName() + ", the launcher, started from the manifest:");
        // The decor view is the window's root, so the output includes the framework's frame around
        // the app's own layout.
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // Views without an id print none; the others print their resource entry name after a #.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // isShown is false when the view or any of its ancestors is not visible, or when the view
        // is not attached to a window.
        System.out.println(indent + view.getClass().getSimpleName() + id + text + (view.isShown() ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            // Children print two spaces deeper than their parent, depth first, in child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
