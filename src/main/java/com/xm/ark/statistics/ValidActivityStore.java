/*
 * Keeps a set of registered page names and checks a name against it; empty or unregistered names
 * count as invalid and get a formatted resource string.
 */
package com.xm.ark.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.base.BaseApplicationProxy;

import java.util.HashSet;
import java.util.Set;

class ValidActivityStore {
    private final Set<String> validNames = new HashSet<>();
    private static ValidActivityStore instance;

    private ValidActivityStore() {
    }

    static ValidActivityStore getInstance() {
        if (instance == null) {
            // Created on the first call; later calls return the same store.
            instance = new ValidActivityStore();
        }
        return instance;
    }

    void registerName(String pageId) {
        // Repeated names are stored once, since the set ignores duplicates.
        validNames.add(pageId);
    }

    void checkValidActivity(String screenName) {
        Context context = BaseApplicationProxy.getContext();

        // A null or empty name is invalid without consulting the set.
        boolean isValid = !TextUtils.isEmpty(screenName) && validNames.contains(screenName);
        if (!isValid) {
            // the formatted message is looked up but not used
            context.getResources().getString(R.string.activity_show_invalid_activity, screenName);
        }
    }
}
