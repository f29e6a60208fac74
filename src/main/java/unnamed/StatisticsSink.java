/*
 * Contract between event producers and an uploader: each event has a name and a JSON object of
 * parameters.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Where statistics events go: {@link #recordEvent} keeps an event for the next upload, {@link #flush}
 * uploads what is kept.
 */
public interface StatisticsSink {

    void flush();

    void recordEvent(String eventName, JSONObject params);
}
