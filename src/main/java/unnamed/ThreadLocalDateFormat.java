/*
 * Builds each thread's SimpleDateFormat from the stored pattern and locale on that thread's first
 * get().
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A date format of one pattern for each thread ({@link SimpleDateFormat} is not thread-safe).
 */
final class ThreadLocalDateFormat extends ThreadLocal<SimpleDateFormat> {

    private final Locale locale;
    private final String pattern;

    ThreadLocalDateFormat(Locale locale, String pattern) {
        this.locale = locale;
        this.pattern = pattern;
    }

    @Override
    protected SimpleDateFormat initialValue() {
        try {
            // An invalid pattern yields null. ThreadLocal keeps that null for the thread, so later
            // get() calls return null without retrying.
            return new SimpleDateFormat(pattern, locale);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
