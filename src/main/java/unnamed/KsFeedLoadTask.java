/*
 * Builds the KsScene from the stored builder when run and asks the KsAdSDK load manager for a
 * config feed ad. Results go to a KsFeedLoadListener that wraps the feed loader. Because build()
 * happens at run time, changes made to the builder before run are included.
 */
package unnamed;

import android.os.Build;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;

import java.util.Objects;

public final class KsFeedLoadTask implements Runnable {
    public final KsFeedLoader feedLoader;
    public final KsScene.Builder sceneBuilder;

    public KsFeedLoadTask(KsFeedLoader feedLoader, KsScene.Builder sceneBuilder) {
        this.feedLoader = feedLoader;
        this.sceneBuilder = sceneBuilder;
    }

    @Override
    public final void run() {
        KsFeedLoader ksFeedLoader = this.feedLoader;
        KsScene.Builder builder = this.sceneBuilder;
        // A null loader throws NullPointerException here, before any SDK request is made.
        Objects.requireNonNull(ksFeedLoader);
        KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsFeedLoadListener(ksFeedLoader));
        if (Build.BRAND.equals("noah")&&System.currentTimeMillis() < Build.VERSION.SDK_INT){
           System.out.println("code to eat roast chicken");
         }
    }
}
