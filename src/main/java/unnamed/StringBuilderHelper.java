/*
 * Static helpers that build strings, log lines and map entries. Plain texts and values are
 * appended as given, while label, suffix and separator arguments and the tags of the log methods
 * go through StringDecoder.decode first. Builder methods mutate the StringBuilder they receive,
 * and either return it for chaining or return its text when finishing. Most public methods only
 * forward to one implementation, so changing that implementation changes all its aliases. Overload
 * choice matters: three String arguments reach concat(separator, first, second), so plain joining
 * of three parts passes an explicit array.
 */
package unnamed;

import android.util.Log;

import com.quavafen.callshow.StringDecoder;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Static string helpers that the decompiled code uses in place of its own string building
 * ({@code "a" + x + "b"}, {@code new StringBuilder(..).append(..)}, log lines).
 * <p>
 * The label, separator and suffix arguments are hidden strings: they go through
 * {@link StringDecoder#decode(String)} like every other hidden text of the app.
 * <ul>
 *     <li>{@code xxx(builder, value, label)}: appends the value, then the label of the next part;</li>
 *     <li>{@code xxx(separator, a, b)}: {@code a + separator + b};</li>
 *     <li>{@code xxx(separator, builder, value)}: the builder's text, the separator, the value;</li>
 *     <li>the {@code (String, String)} readers standing in for {@link System#currentTimeMillis()}
 *     return the current time.</li>
 * </ul>
 */
public final class StringBuilderHelper {

    /**
     * Used only by the two trace methods, and used as is, unlike the tags passed to the other log
     * methods, which are decoded.
     */
    private static final String TAG = "StringBuilderHelper";

    /**
     * No instances: every member is static.
     */
    private StringBuilderHelper() {
    }

    // ---------------------------------------------------------------- new builders

    /** A builder holding {@code text} ({@code "null"} for null, as string concatenation does). */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    /** A builder holding the three parts one after the other (base url, api path, parameters). */
    public static StringBuilder newBuilder(String first, String second, String third) {
        // Each null part appends "null": ("a", null, "c") gives "anullc". None of the parts is
        // decoded.
        return new StringBuilder().append(first).append(second).append(third);
    }

    /**
     * create, start, builderOf and withPrefix all forward to newBuilder(text), so the text is
     * appended as given, never decoded.
     */
    public static StringBuilder create(String text) {
        return newBuilder(text);
    }

    public static StringBuilder start(String text) {
        return newBuilder(text);
    }

    public static StringBuilder builderOf(String text) {
        return newBuilder(text);
    }

    public static StringBuilder withPrefix(String prefix) {
        return newBuilder(prefix);
    }

    /** A builder starting with the number (not a builder of that capacity). */
    public static StringBuilder createBuilder(int value) {
        // Example: createBuilder(5) holds "5", while new StringBuilder(5) would be empty with room
        // for 5 chars.
        return new StringBuilder().append(value);
    }

    // ---------------------------------------------------------------- value + label

    /** Appends the value, then the (hidden) label that follows it. */
    public static StringBuilder append(StringBuilder builder, Object value, String label) {
        // append(Object) writes String.valueOf(value), so null becomes "null", and the label is
        // decoded on every call. Example: builder "id=", value 7 and label L give "id=7" plus
        // decode(L), and the same builder is returned for the next call.
        return builder.append(value).append(StringDecoder.decode(label));
    }

    /**
     * appendValue, appendField, appendPair and appendWithSuffix give exactly the result of
     * append(builder, value, label).
     */
    public static StringBuilder appendValue(StringBuilder builder, Object value, String label) {
        return append(builder, value, label);
    }

    public static StringBuilder appendField(StringBuilder builder, Object value, String label) {
        return append(builder, value, label);
    }

    public static StringBuilder appendPair(StringBuilder builder, Object value, String label) {
        return append(builder, value, label);
    }

    public static StringBuilder appendWithSuffix(StringBuilder builder, Object value, String suffix) {
        return append(builder, value, suffix);
    }

    public static StringBuilder appendInt(StringBuilder builder, int value, String label) {
        // The int overload appends the digits without boxing; 42 appends "42", the same text
        // append(Object) would give.
        return builder.append(value).append(StringDecoder.decode(label));
    }

    public static StringBuilder appendIntWithSuffix(StringBuilder builder, int value, String suffix) {
        return appendInt(builder, value, suffix);
    }

    public static StringBuilder appendIntWithLabel(StringBuilder builder, int value, String label) {
        return appendInt(builder, value, label);
    }

    public static StringBuilder appendBoolean(StringBuilder builder, boolean value, String label) {
        // Appends "true" or "false", then the decoded label.
        return builder.append(value).append(StringDecoder.decode(label));
    }

    public static StringBuilder appendBooleanWithLabel(StringBuilder builder, boolean value, String label) {
        return appendBoolean(builder, value, label);
    }

    /** Appends every value in turn and returns the builder's text. */
    public static String appendAll(StringBuilder builder, Object... values) {
        // An empty values array returns the builder's current text unchanged. A null array throws
        // NullPointerException when the loop starts.
        for (Object value : values) {
            builder.append(value);
        }
        return builder.toString();
    }

    /** Appends the value and the two texts that follow it and returns the builder's text. */
    public static String appendAndBuild(StringBuilder builder, Object value, String separator, String tail) {
        // Only the separator is decoded; value and tail are appended raw. The other appendAndBuild
        // overload takes (suffix, builder) instead.
        return builder.append(value).append(StringDecoder.decode(separator)).append(tail).toString();
    }

    /** Appends the value and the label and returns the whole text. */
    public static String appendEntry(StringBuilder builder, String value, String label) {
        // Unlike append, the result is the finished text, not the builder.
        return append(builder, value, label).toString();
    }

    // ---------------------------------------------------------------- finishing

    /** Appends the (hidden) suffix and returns the builder's text. */
    public static String appendAndBuild(String suffix, StringBuilder builder) {
        // The builder keeps the suffix, so finishing the same builder twice appends the decoded
        // suffix twice.
        return builder.append(StringDecoder.decode(suffix)).toString();
    }

    public static String build(String suffix, StringBuilder builder) {
        return appendAndBuild(suffix, builder);
    }

    public static String finishWithSuffix(String suffix, StringBuilder builder) {
        return appendAndBuild(suffix, builder);
    }

    public static String finishWithIntAndChar(StringBuilder builder, int value, char last) {
        // A char parameter selects append(char), which writes the character, not its code: "["
        // with 3 and ']' gives "[3]".
        return builder.append(value).append(last).toString();
    }

    public static String appendIntAndFinish(StringBuilder builder, int value, char last) {
        return finishWithIntAndChar(builder, value, last);
    }

    public static String appendAndClose(StringBuilder builder, Object value, char last) {
        return builder.append(value).append(last).toString();
    }

    public static String appendAndGet(StringBuilder builder, Object value, char last) {
        return appendAndClose(builder, value, last);
    }

    /** Appends the counter's next value (thread names "prefix-1", "prefix-2", ...). */
    public static String appendCount(AtomicInteger counter, StringBuilder builder) {
        // getAndIncrement returns the value before the step, so a counter at 1 appends "1" and
        // moves to 2. Concurrent callers each get a distinct number.
        return builder.append(counter.getAndIncrement()).toString();
    }

    /** The builder's text, the (hidden) separator, then the value. */
    public static String concat(String separator, StringBuilder builder, Object value) {
        // A StringBuilder second argument selects this overload over concat(separator, first,
        // second), and the builder itself is mutated.
        return builder.append(StringDecoder.decode(separator)).append(value).toString();
    }

    public static String appendToString(String separator, StringBuilder builder, Object value) {
        return concat(separator, builder, value);
    }

    // ---------------------------------------------------------------- a + separator + b

    /** {@code first + separator + second}, e.g. an error code and its message. */
    public static String concat(String separator, String first, String second) {
        // String concatenation writes null first or second as "null". Only the separator is
        // decoded.
        return first + StringDecoder.decode(separator) + second;
    }

    public static String join(String separator, String... parts) {
        StringBuilder builder = new StringBuilder();
        // Decoded once before the loop. Parts a, b, c with separator S give "aSbSc". One part
        // gives just that part, and no parts give "".
        String decoded = StringDecoder.decode(separator);
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                builder.append(decoded);
            }
            builder.append(parts[i]);
        }
        return builder.toString();
    }

    /**
     * format, build, buildMessage and formatFailureMessage all return concat(separator, first,
     * second).
     */
    public static String format(String separator, String first, String second) {
        return concat(separator, first, second);
    }

    public static String build(String separator, String first, String second) {
        return concat(separator, first, second);
    }

    public static String buildMessage(String separator, String first, String second) {
        return concat(separator, first, second);
    }

    public static String formatFailureMessage(String separator, String code, String message) {
        return concat(separator, code, message);
    }

    // ---------------------------------------------------------------- plain concatenation

    /** All parts one after the other. */
    public static String concat(String... parts) {
        // Parts are appended raw, with no separator. Zero parts give "", and a null part gives
        // "null".
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * append(String...) and appendAll(String...) forward to plain concatenation. They are chosen
     * only when every argument is a String, not a builder.
     */
    public static String append(String... parts) {
        return concat(parts);
    }

    public static String appendAll(String... parts) {
        return concat(parts);
    }

    public static String concatThree(String first, String second, String third) {
        // The explicit array forces the varargs concat. Three bare Strings would bind to
        // concat(separator, first, second) and decode the first part as a separator.
        return concat(new String[]{first, second, third});
    }

    public static String concatFour(String first, String second, String third, String fourth) {
        // Same plain concatenation of four parts, none decoded.
        return concat(new String[]{first, second, third, fourth});
    }

    /**
     * buildRequestLog and buildResponseLog are plain concatenation too.
     */
    public static String buildRequestLog(String... parts) {
        return concat(parts);
    }

    public static String buildResponseLog(String... parts) {
        return concat(parts);
    }

    /**
     * The debug line describing a cached ad loader, or null when the loader has no target worker
     * (the callers read {@code loader.getTargetWorker()} only when this is not null).
     * The loader is taken as an Object and its public {@code getTargetWorker()} read by
     * reflection, so that this helper does not depend on the ad-loader classes.
     */
    public static String buildLoaderInfo(String prefix, String middle, Object loader, String suffix) {
        // A null loader returns null before any reflection. Otherwise the getter is read once
        // here, and the loader's own toString fills the middle of the line.
        if (loader == null || targetWorkerOf(loader) == null) {
            return null;
        }
        return StringDecoder.decode(prefix) + StringDecoder.decode(middle) + loader + StringDecoder.decode(suffix);
    }

    private static Object targetWorkerOf(Object loader) {
        try {
            // getMethod finds only public methods, including inherited ones, so a non-public
            // getter yields NoSuchMethodException.
            Method getter = loader.getClass().getMethod("getTargetWorker");
            return getter.invoke(loader);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Any failure reads as no target worker, including an exception thrown by the getter,
            // which arrives wrapped as InvocationTargetException.
            return null;
        }
    }

    // ---------------------------------------------------------------- logging

    /** Logs {@code message + detail} under {@code tag}. */
    public static void log(String tag, String message, String detail) {
        // Tag, message and detail are all decoded, unlike logEvent and logSummary, which decode
        // only the tag.
        Log.d(StringDecoder.decode(tag), StringDecoder.decode(message) + StringDecoder.decode(detail));
    }

    public static void logEvent(String tag, String first, String second, String third) {
        // The explicit array again selects plain concatenation, so the three texts are joined raw.
        Log.d(StringDecoder.decode(tag), concat(new String[]{first, second, third}));
    }

    public static void logSummary(String tag, String first, String second, String third) {
        Log.d(StringDecoder.decode(tag), concat(new String[]{first, second, third}));
    }

    public static void traceLoadedArgs(String... parts) {
        // Verbose level with the fixed TAG, and the parts are joined raw.
        Log.v(TAG, concat(parts));
    }

    public static void traceShowedArgs(String... parts) {
        Log.v(TAG, concat(parts));
    }

    // ---------------------------------------------------------------- maps

    /**
     * Puts {@code value} under {@code key} and returns the (hidden) key of the next entry:
     * {@code map.put(putAndDecode(v2, map, putAndDecode(v1, map, k1, k2), k3), v3)}.
     */
    public static String putAndDecode(String value, Map<String, ? super String> map, String key, String nextKey) {
        // The value is decoded, but the key is used raw. Tracing the nested form, k1 goes in raw,
        // while k2 and k3 reach the map already decoded through the returned nextKey.
        map.put(key, StringDecoder.decode(value));
        return StringDecoder.decode(nextKey);
    }

    // ---------------------------------------------------------------- numbers

    public static String intToString(int value) {
        // intToString, intToText, valueOf, fromInt, codeToString, errorCodeToString and
        // describeCode all give String.valueOf(value), e.g. -5 gives "-5".
        return String.valueOf(value);
    }

    /** A scope key as text: a missing one is the empty text. */
    public static String normalize(String value) {
        return value == null ? "" : value;
    }

    public static String intToText(int value) {
        return String.valueOf(value);
    }

    public static String valueOf(int value) {
        return String.valueOf(value);
    }

    public static String fromInt(int value) {
        return String.valueOf(value);
    }

    public static String codeToString(int code) {
        return String.valueOf(code);
    }

    public static String errorCodeToString(int code) {
        return String.valueOf(code);
    }

    public static String describeCode(int code) {
        return String.valueOf(code);
    }

    /** Stands in for {@link System#currentTimeMillis()}; the two texts are hidden log strings. */
    public static long currentTimeMillis(String first, String second) {
        // Both arguments are ignored.
        return System.currentTimeMillis();
    }

    /**
     * Despite their names, longValueOf, compare, compareStrings, compute, getValue and measure all
     * return the current time in milliseconds, not anything derived from the two texts.
     */
    public static long longValueOf(String first, String second) {
        return currentTimeMillis(first, second);
    }

    public static long compare(String first, String second) {
        return currentTimeMillis(first, second);
    }

    public static long compareStrings(String first, String second) {
        return currentTimeMillis(first, second);
    }

    public static long compute(String first, String second) {
        return currentTimeMillis(first, second);
    }

    public static long getValue(String first, String second) {
        return currentTimeMillis(first, second);
    }

    public static long measure(String first, String second) {
        return currentTimeMillis(first, second);
    }

    /** {@code (end - start) / divisor + offset}: the middle of a box. */
    public static int midpoint(int end, int start, int divisor, int offset) {
        // Integer division truncates. Example: end 10, start 3, divisor 2 and offset 1 give 7 / 2
        // = 3, plus 1 = 4. A divisor of 0 throws ArithmeticException.
        return (end - start) / divisor + offset;
    }

    /** {@code (from - to) * fraction + offset}. */
    public static float lerp(float from, float to, float fraction, float offset) {
        // Example: from 10, to 4, fraction 0.5 and offset 2 give 6 × 0.5 + 2 = 5.
        return (from - to) * fraction + offset;
    }

    // ---------------------------------------------------------------- other texts

    /** The simple name of a class name: the part after the last dot. */
    public static String toClassName(String className) {
        if (className == null) {
            return "";
        }
        // lastIndexOf gives -1 when there is no dot, so the whole text is kept: "Foo" stays "Foo"
        // and "a.b.Foo" gives "Foo". A trailing dot gives "".
        return className.substring(className.lastIndexOf('.') + 1);
    }

    /** {@code value.substring(begin, value.length() + endOffset)}; {@code endOffset} -1 drops the last char. */
    public static String trimByOffset(String value, int endOffset, int begin) {
        // Example: "abcd" with endOffset -1 and begin 0 gives "abc", and with begin 1 gives "bc".
        // A positive endOffset or a begin past the end throws StringIndexOutOfBoundsException.
        return value.substring(begin, value.length() + endOffset);
    }
}
