package unnamed;

/**
 * A result that holds a value or is empty.
 */
public final class ResultCallback2<T> {

    private static final ResultCallback2<?> EMPTY = new ResultCallback2<>(null);

    private final T value;

    private ResultCallback2(T value) {
        this.value = value;
    }

    public static <T> ResultCallback2<T> of(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return new ResultCallback2<>(value);
    }

    public static <T> ResultCallback2<T> ofNullable(T value) {
        return value == null ? empty() : new ResultCallback2<>(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> ResultCallback2<T> empty() {
        return (ResultCallback2<T>) EMPTY;
    }

    public T getOrDefault(T defaultValue) {
        return value != null ? value : defaultValue;
    }

    public void ifPresent(ResultConsumer<? super T> consumer) {
        if (value != null) {
            consumer.accept(value);
        }
    }
}
