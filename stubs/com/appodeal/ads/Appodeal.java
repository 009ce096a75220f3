// Stand-in for the Appodeal ad SDK, which no registry here serves. It shows no ads: show makes the
// view set by setMrecViewId visible in that activity, and hide makes it gone.
package com.appodeal.ads;

import android.app.Activity;
import android.view.View;

public class Appodeal {
    public static final int MREC = 256;
    private static int mrecViewId;

    public static void setMrecViewId(int viewId) {
        mrecViewId = viewId;
    }

    /**
     * Ignores adType and placement, unlike Appodeal, which shows the ad of that type.
     */
    public static void show(Activity activity, int adType, String placement) {
        activity.findViewById(mrecViewId).setVisibility(View.VISIBLE);
    }

    public static void hide(Activity activity, int adType) {
        activity.findViewById(mrecViewId).setVisibility(View.GONE);
    }
}
