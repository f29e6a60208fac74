// Stand-in for ObjectBox (io.objectbox:objectbox-java): a built query; each call runs it over
// the box's current objects.
package io.objectbox.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.objectbox.Box;

public class Query<T> {
    private final Box<T> box;
    private final QueryBuilder<T> builder;

    Query(Box<T> box, QueryBuilder<T> builder) {
        this.box = box;
        // The builder is kept live, so conditions added to it after build() change this query;
        // ObjectBox closes its builder at build().
        this.builder = builder;
    }

    private List<Map.Entry<Long, Object[]>> matching() {
        List<Map.Entry<Long, Object[]>> list = new ArrayList<>();
        for (Map.Entry<Long, Object[]> entry : box.rows().entrySet()) {
            if (builder.matches(entry.getValue())) list.add(entry);
        }
        return list;
    }

    public List<T> find() {
        List<T> result = new ArrayList<>();
        for (Map.Entry<Long, Object[]> entry : matching()) result.add(box.toEntity(entry.getValue()));
        return result;
    }

    public T findFirst() {
        List<Map.Entry<Long, Object[]>> list = matching();
        return list.isEmpty() ? null : box.toEntity(list.get(0).getValue());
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
