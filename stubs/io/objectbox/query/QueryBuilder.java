// Stand-in for ObjectBox (io.objectbox:objectbox-java): builds a query over the objects of a Box
// from property conditions joined by and()/or() (and binds tighter, as in ObjectBox).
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

    public static final int DESCENDING = 1;

    /** One condition: the row index of its property and a test on the stored value. */
    interface Condition {
        boolean matches(Object[] row);
    }

    private final Box<T> box;
    /** Groups joined by OR; the conditions inside a group are joined by AND. */
    private final List<List<Condition>> groups = new ArrayList<>();
    private int orderIndex = -1;
    private boolean orderDescending;

    public QueryBuilder(Box<T> box) {
        this.box = box;
        groups.add(new ArrayList<>());
    }

    private QueryBuilder<T> add(Condition condition) {
        groups.get(groups.size() - 1).add(condition);
        return this;
    }

    public QueryBuilder<T> and() {
        return this;
    }

    public QueryBuilder<T> or() {
        groups.add(new ArrayList<>());
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        final int index = box.indexOf(property);
        return add(row -> row[index] instanceof Number && ((Number) row[index]).longValue() == value);
    }

    public QueryBuilder<T> notEqual(Property<T> property, long value) {
        final int index = box.indexOf(property);
        return add(row -> !(row[index] instanceof Number && ((Number) row[index]).longValue() == value));
    }

    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        final int index = box.indexOf(property);
        return add(row -> Boolean.valueOf(value).equals(row[index]));
    }

    public QueryBuilder<T> notEqual(Property<T> property, boolean value) {
        final int index = box.indexOf(property);
        return add(row -> !Boolean.valueOf(value).equals(row[index]));
    }

    public QueryBuilder<T> equal(Property<T> property, String value, StringOrder order) {
        final int index = box.indexOf(property);
        return add(row -> stringEquals(row[index], value, order));
    }

    public QueryBuilder<T> notEqual(Property<T> property, String value, StringOrder order) {
        final int index = box.indexOf(property);
        return add(row -> !stringEquals(row[index], value, order));
    }

    public QueryBuilder<T> order(Property<T> property) {
        return order(property, 0);
    }

    public QueryBuilder<T> orderDesc(Property<T> property) {
        return order(property, DESCENDING);
    }

    public QueryBuilder<T> order(Property<T> property, int flags) {
        orderIndex = box.indexOf(property);
        orderDescending = (flags & DESCENDING) != 0;
        return this;
    }

    private static boolean stringEquals(Object stored, String value, StringOrder order) {
        if (stored == null || value == null) return false;
        return order == StringOrder.CASE_INSENSITIVE
                ? stored.toString().equalsIgnoreCase(value) : stored.toString().equals(value);
    }

    boolean matches(Object[] row) {
        for (List<Condition> group : groups) {
            boolean all = true;
            for (Condition condition : group) {
                if (!condition.matches(row)) {
                    all = false;
                    break;
                }
            }
            if (all) return true;
        }
        return false;
    }

    public Query<T> build() {
        return new Query<>(box, this, orderIndex, orderDescending);
    }
}
