package unnamed;

import android.content.Context;

public abstract class ChainedFilter {
    protected ChainedFilter next;

    /**
     * Lets this filter handle the given string, otherwise passes it on to the
     * next filter in the chain.
     *
     * @param context   app context
     * @param url        the string to handle
     * @return true if a filter in the chain handled it; false otherwise
     */
    public boolean handle(Context context, final String url) {
        if (canHandle(context, url)) {
            return true;
        } else if (next != null) {
            return next.handle(context, url);
        } else {
            return false;
        }
    }

    public void setNext(ChainedFilter next) {
        this.next = next;
    }

    /**
     * Return true if the given string is handled by this filter implementation.
     *
     * @param urlStr the string to handle
     * @return true if handled here
     */
    public abstract boolean canHandle(Context context, String urlStr);
}
