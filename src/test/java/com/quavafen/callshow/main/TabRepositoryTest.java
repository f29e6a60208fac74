/*
 * Saves two tabs to TabCache, then calls TabRepository.TabResponseCallback.onSuccess with null, as
 * if the server sent no answer. The success lambda must receive the two cached tabs in order, and
 * the error lambda must never be called.
 */
package com.quavafen.callshow.main;

import static org.junit.Assert.assertEquals;

import com.quavafen.callshow.bean.MainTabBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class TabRepositoryTest {

    @Test
    public void noAnswerFallsBackToTheCachedTabs() {
        TabCache.INSTANCE.saveTabs("[{\"id\":1,\"type\":2,\"index\":0,\"title\":\"Themes\"},{\"id\":2,\"type\":2,\"index\":1,\"title\":\"Ringtones\"}]");
        List<MainTabBean> got = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        // The lambdas return Unit.INSTANCE because a Kotlin function type called from Java must
        // return a value.
        new TabRepository.TabResponseCallback(
                list -> { got.addAll(list); return Unit.INSTANCE; },
                msg -> { errors.add(msg); return Unit.INSTANCE; }).onSuccess(null);

        assertEquals(0, errors.size());
        assertEquals(2, got.size());
        // The tab at position 1 is the index-1 tab, Ringtones.
        assertEquals("Ringtones", got.get(1).getTitle());
    }
}
