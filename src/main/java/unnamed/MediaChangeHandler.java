/*
 * Callback type for ContentChangeObserver events. onMediaChanged receives the self-change flag and
 * the URI that changed.
 */
package unnamed;

import android.net.Uri;

/**
 * Told by {@link ContentChangeObserver} when the media store changes at {@code uri}.
 */
public interface MediaChangeHandler extends ContentChangeObserver.ChangeListener {

    void onMediaChanged(boolean selfChange, Uri uri);
}
