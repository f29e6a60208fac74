package unnamed;

public interface Matcher2<T> {
    boolean test(T t);
}
