// Stand-in for ObjectBox's Android data browser (io.objectbox:objectbox-android-objectbrowser),
// a debug-only web view of the store; the stand-in store has none, so start() answers false.
package io.objectbox.android;

import android.content.Context;

import io.objectbox.BoxStore;

public class AndroidObjectBrowser {
    private final BoxStore boxStore;

    public AndroidObjectBrowser(BoxStore boxStore) {
        this.boxStore = boxStore;
    }

    public boolean start(Context context) {
        return false;
    }
}
