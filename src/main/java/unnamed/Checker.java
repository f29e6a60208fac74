/*
 * A one-method predicate: test returns whether the given value passes.
 */
package unnamed;

public interface Checker<T> {
    boolean test(T t);
}
