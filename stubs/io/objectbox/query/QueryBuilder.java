// Stand-in for ObjectBox (io.objectbox:objectbox-java): builds a query over the objects of a Box
// from property conditions joined by and().
package io.objectbox.query;

import java.util.ArrayList;
import java.util.List;

import io.objectbox.Box;
import io.objectbox.Property;

public class QueryBuilder<T> {
    public enum StringOrder {
        CASE_INSENSITIVE,
        CASE_SENSITIVE
    }

    /** One condition: the row index of its property and a test on the stored value. */
    interface Condition {
        boolean matches(Object[] row);
    }

    private final Box<T> box;
    /** The conditions, joined by AND. */
    private final List<Condition> conditions = new ArrayList<>();

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    private QueryBuilder<T> add(Condition condition) {
        conditions.add(condition);
        return this;
    }

    public QueryBuilder<T> and() {
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        final int index = box.indexOf(property);
        return add(row -> row[index] instanceof Number && ((Number) row[index]).longValue() == value);
    }

    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        final int index = box.indexOf(property);
        return add(row -> Boolean.valueOf(value).equals(row[index]));
    }

    public QueryBuilder<T> equal(Property<T> property, String value, StringOrder order) {
        final int index = box.indexOf(property);
        return add(row -> stringEquals(row[index], value, order));
    }

    private static boolean stringEquals(Object stored, String value, StringOrder order) {
        if (stored == null || value == null) return false;
        return order == StringOrder.CASE_INSENSITIVE
                ? stored.toString().equalsIgnoreCase(value) : stored.toString().equals(value);
    }

    boolean matches(Object[] row) {
        for (Condition condition : conditions) {
            if (!condition.matches(row)) return false;
        }
        return true;
    }

    /**
     * Can be called again, each query sharing these same conditions; ObjectBox's builder allows
     * one build() and refuses later calls.
     */
    public Query<T> build() {
        return new Query<>(box, this);
    }
}
