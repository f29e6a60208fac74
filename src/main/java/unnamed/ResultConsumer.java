/*
 * Single-method callback that takes one value; OptionalValue.ifPresent calls it only with a
 * non-null value.
 */
package unnamed;

/**
 * Receives one value.
 */
public interface ResultConsumer<T> {
    void accept(T value);
}
