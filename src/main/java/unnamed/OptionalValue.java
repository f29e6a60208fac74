/*
 * Small optional type: one shared EMPTY instance stands for every empty value, and a stored value
 * is never null, so presence is a plain null check.
 */
package unnamed;

/**
 * A result that holds a value or is empty.
 */
public final class OptionalValue<T> {

    private static final OptionalValue<?> EMPTY = new OptionalValue<>(null);

    private final T value;

    private OptionalValue(T value) {
        this.value = value;
    }

    public static <T> OptionalValue<T> of(T value) {
        // of rejects null with a NullPointerException, whereas ofNullable turns null into the
        // shared empty instance.
        if (value == null) {
            throw new NullPointerException();
        }
        return new OptionalValue<>(value);
    }

    public static <T> OptionalValue<T> ofNullable(T value) {
        return value == null ? empty() : new OptionalValue<>(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> OptionalValue<T> empty() {
        // The cast only changes the type parameter; EMPTY holds null, so no T is ever read from
        // it.
        return (OptionalValue<T>) EMPTY;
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
