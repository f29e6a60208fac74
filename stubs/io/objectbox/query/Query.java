// Stand-in for ObjectBox (io.objectbox:objectbox-java): a built query; each call runs it over
// the box's current objects.
package io.objectbox.query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.objectbox.Box;

public class Query<T> {
    private final Box<T> box;
    private final QueryBuilder<T> builder;
    private final int orderIndex;
    private final boolean orderDescending;

    Query(Box<T> box, QueryBuilder<T> builder, int orderIndex, boolean orderDescending) {
        this.box = box;
        this.builder = builder;
        this.orderIndex = orderIndex;
        this.orderDescending = orderDescending;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<Map.Entry<Long, Object[]>> matching() {
        List<Map.Entry<Long, Object[]>> list = new ArrayList<>();
        for (Map.Entry<Long, Object[]> entry : box.rows().entrySet()) {
            if (builder.matches(entry.getValue())) list.add(entry);
        }
        if (orderIndex >= 0) {
            list.sort((a, b) -> {
                Comparable x = (Comparable) a.getValue()[orderIndex];
                Comparable y = (Comparable) b.getValue()[orderIndex];
                int c = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                return orderDescending ? -c : c;
            });
        }
        return list;
    }

    public List<T> find() {
        List<T> result = new ArrayList<>();
        for (Map.Entry<Long, Object[]> entry : matching()) result.add(box.toEntity(entry.getValue()));
        return result;
    }

    public List<T> find(long offset, long limit) {
        List<T> all = find();
        if (offset >= all.size()) return Collections.emptyList();
        int end = limit <= 0 ? all.size() : (int) Math.min(all.size(), offset + limit);
        return new ArrayList<>(all.subList((int) offset, end));
    }

    public T findFirst() {
        List<Map.Entry<Long, Object[]>> list = matching();
        return list.isEmpty() ? null : box.toEntity(list.get(0).getValue());
    }

    public long[] findIds() {
        List<Map.Entry<Long, Object[]>> list = matching();
        long[] ids = new long[list.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = list.get(i).getKey();
        return ids;
    }

    public long count() {
        return matching().size();
    }

    public long remove() {
        long removed = 0;
        for (Map.Entry<Long, Object[]> entry : matching()) {
            if (box.remove(entry.getKey())) removed++;
        }
        return removed;
    }
}
