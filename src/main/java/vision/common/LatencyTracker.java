package vision.common;

import java.util.HashMap;
import java.util.Map;

public class LatencyTracker {
    public static LatencyTracker instance = new LatencyTracker();
    public static String TYPE_LOAD = "Load";
    public static String TYPE_SERVER = "Server";

    public static String KEY_A = "A";
    public static String KEY_B = "B";

    public Map<String, Long> timestamps = new HashMap<String, Long>();

    /**
     * Keys take the form type-p1-p2, and recording the same key again overwrites the earlier time.
     */
    public synchronized void recordEvent(int type, String p1, String p2){
        timestamps.put(type + "-" + p1 + "-" + p2, System.currentTimeMillis());
    }
}
