package vision.common;

import java.util.HashMap;
import java.util.Map;

public class LatencyTracker {
    public static LatencyTracker instance = new LatencyTracker();
    public static String TYPE_LOAD = "Load";
    public static String TYPE_SERVER = "Server";

    public static String KEY_BEGIN = "A";
    public static String KEY_END = "B";

    public Map<String, Long> timestamps = new HashMap<String, Long>();

    /**
     * Keys take the form engineType-eventType-key, and recording the same key again overwrites the
     * earlier time.
     */
    public synchronized void recordEvent(int engineType, String eventType, String key){
        timestamps.put(engineType + "-" + eventType + "-" + key, System.currentTimeMillis());
    }
}
