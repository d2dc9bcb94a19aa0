// Stand-in for the SClick library (not served by any registry here): drops repeated clicks.
package hk.ids.gws.android.sclick;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class SClick {

    private static final Map<String, Long> lastClicks = new HashMap<>();

    // false for a second click with the same tag within ms
    public static synchronized boolean check(String tag, long ms) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.get(tag);
        if (last != null && now >= last && now - last < ms) {
            return false;
        }
        lastClicks.put(tag, now);
        return true;
    }
}
