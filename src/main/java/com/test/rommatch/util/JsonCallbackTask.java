/*
 * Runnable that parses a JSON string with Gson into the given model class and hands the result, as
 * a BaseModel wrapped by OptionalValue.ofNullable, to a ResultConsumer.
 */
package com.test.rommatch.util;

import com.google.gson.Gson;
import com.test.rommatch.bean.BaseModel;

import unnamed.OptionalValue;
import unnamed.ResultConsumer;

public final class JsonCallbackTask implements Runnable {

    public final ResultConsumer callback;

    public final String json;

    public final Class modelClass;

    public final void run() {
        // A fresh Gson is built per run; a parse exception is not caught here and escapes run() on
        // whichever thread executes it.
        callback.accept(OptionalValue.ofNullable((BaseModel) (new Gson()).fromJson(json, modelClass)));
    }

    public JsonCallbackTask(ResultConsumer callback, String json, Class modelClass) {
        this.callback = callback;
        this.json = json;
        this.modelClass = modelClass;
    }
}
