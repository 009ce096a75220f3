/*
 * Gives the app one shared logger and one shared settings map: getInstance and getRemoteConfig
 * each return an object built once, when the class loads, so every caller, tests included, sees
 * the same RemoteConfig values. logEvent writes one info line under the tag EventLogger, with the
 * name and value joined by a space, and the tests read those lines back from the log.
 */
package analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Logs the app's events to the Android log and holds its remote settings. */
public class EventLogger {
    private static final EventLogger instance = new EventLogger();
    private static final RemoteConfig remoteConfig = new RemoteConfig();

    public static EventLogger getInstance() {
        return instance;
    }

    public static RemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    public void logEvent(String name, int value) {
        Log.i("EventLogger", name + " " + value);
    }

    /**
     * The remote settings. No remote-configuration service is reachable here: the holder starts
     * empty, so the app runs on the defaults, and only a test fills it.
     */
    public static class RemoteConfig {
        public final Map<String, String> values = new HashMap<>();

        public String get(String key, String defaultValue) {
            // A key that is present with a null value gives null rather than the default, because
            // the check is containsKey and not a null test.
            return values.containsKey(key) ? values.get(key) : defaultValue;
        }
    }
}
