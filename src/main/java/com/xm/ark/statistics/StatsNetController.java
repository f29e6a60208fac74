package com.xm.ark.statistics;

import android.content.Context;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONObject;

import unnamed.StatisticsDispatcher;

public class StatsNetController extends BaseNetController {

    protected StatsNetController(Context context) {
        super(context);
    }

    /**
     * Hands the event to the statistics dispatcher.
     *
     * @param eventName name of event.
     * @param eventData entity of event data.
     */
    private void persistEvent(String eventName, JSONObject eventData) {
        StatisticsDispatcher.getInstance(mContext).recordEvent(eventName, eventData);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    public void submitEvent(String eventName, JSONObject eventData) {
        persistEvent(eventName, eventData);
    }
}
