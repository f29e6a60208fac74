// Stand-in for ObjectBox (io.objectbox:objectbox-java): the objects of one entity class. Values
// are read from and written to the entity fields named by the EntityInfo's properties; reads give
// new objects, as ObjectBox does. put() assigns ids from 1 up to objects whose id is 0.
package io.objectbox;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.objectbox.query.QueryBuilder;

public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> entityInfo;
    private final File file;
    private final LinkedHashMap<Long, Object[]> rows = new LinkedHashMap<>();
    private long lastId;

    Box(BoxStore store, EntityInfo<T> entityInfo, File file) {
        this.store = store;
        this.entityInfo = entityInfo;
        this.file = file;
        load();
    }

    public BoxStore getStore() {
        return store;
    }

    public synchronized long put(T entity) {
        Property<T>[] properties = entityInfo.getAllProperties();
        Property<T> idProperty = entityInfo.getIdProperty();
        long id = entityInfo.getIdGetter().getId(entity);
        if (id == 0) {
            id = ++lastId;
            setValue(entity, idProperty, id);
        } else if (id > lastId) {
            lastId = id;
        }
        Object[] row = new Object[properties.length];
        for (int i = 0; i < properties.length; i++) {
            row[i] = getValue(entity, properties[i]);
        }
        rows.put(id, row);
        save();
        return id;
    }

    @SafeVarargs
    public final synchronized void put(T... entities) {
        for (T entity : entities) put(entity);
    }

    public synchronized void put(Collection<T> entities) {
        for (T entity : entities) put(entity);
    }

    /**
     * Rows come back in the LinkedHashMap's first-insertion order, whereas ObjectBox returns them
     * by ascending id; the two orders match only while ids are first put in rising order.
     */
    public synchronized List<T> getAll() {
        List<T> list = new ArrayList<>(rows.size());
        for (Object[] row : rows.values()) list.add(toEntity(row));
        return list;
    }

    public synchronized boolean remove(long id) {
        boolean removed = rows.remove(id) != null;
        if (removed) save();
        return removed;
    }

    public synchronized boolean remove(T entity) {
        return remove(entityInfo.getIdGetter().getId(entity));
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** For queries: the stored value of a property in each row, keyed by id. */
    public synchronized Map<Long, Object[]> rows() {
        return new LinkedHashMap<>(rows);
    }

    /** For queries: where a property stands in a stored row. */
    public int indexOf(Property<T> property) {
        Property<T>[] properties = entityInfo.getAllProperties();
        for (int i = 0; i < properties.length; i++) {
            if (properties[i] == property || properties[i].id == property.id) return i;
        }
        throw new IllegalArgumentException(property + " is not a property of " + entityInfo.getEntityClass());
    }

    public synchronized T toEntity(Object[] row) {
        try {
            // Only a no-argument constructor is used here, whereas ObjectBox can also build an
            // entity through a constructor that takes all of its properties.
            Constructor<T> constructor = entityInfo.getEntityClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            Property<T>[] properties = entityInfo.getAllProperties();
            for (int i = 0; i < properties.length; i++) setValue(entity, properties[i], row[i]);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + entityInfo.getEntityClass(), e);
        }
    }

    private Object getValue(T entity, Property<T> property) {
        try {
            return property.field(entityInfo.getEntityClass()).get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void setValue(T entity, Property<T> property, Object value) {
        Field field = property.field(entityInfo.getEntityClass());
        try {
            field.set(entity, convert(field.getType(), value));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object convert(Class<?> type, Object value) {
        if (value == null || value == JSONObject.NULL) {
            if (type == boolean.class) return false;
            if (type.isPrimitive()) return convert(type, 0L);
            return null;
        }
        if (type == long.class || type == Long.class) return ((Number) value).longValue();
        if (type == int.class || type == Integer.class) return ((Number) value).intValue();
        if (type == short.class || type == Short.class) return ((Number) value).shortValue();
        if (type == byte.class || type == Byte.class) return ((Number) value).byteValue();
        if (type == double.class || type == Double.class) return ((Number) value).doubleValue();
        if (type == float.class || type == Float.class) return ((Number) value).floatValue();
        if (type == boolean.class || type == Boolean.class) return value;
        if (type == String.class) return value.toString();
        return value;
    }

    private void load() {
        if (file == null || !file.exists()) return;
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            JSONArray array = new JSONArray(text);
            Property<T>[] properties = entityInfo.getAllProperties();
            int idIndex = indexOf(entityInfo.getIdProperty());
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Object[] row = new Object[properties.length];
                for (int p = 0; p < properties.length; p++) {
                    String key = String.valueOf(properties[p].id);
                    Object value = object.isNull(key) ? null : object.get(key);
                    row[p] = convert(properties[p].type, value);
                }
                long id = ((Number) row[idIndex]).longValue();
                rows.put(id, row);
                lastId = Math.max(lastId, id);
            }
        } catch (IOException | JSONException | RuntimeException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    private void save() {
        if (file == null) return;
        try {
            Property<T>[] properties = entityInfo.getAllProperties();
            JSONArray array = new JSONArray();
            for (Object[] row : rows.values()) {
                JSONObject object = new JSONObject();
                for (int p = 0; p < properties.length; p++) {
                    object.put(String.valueOf(properties[p].id), row[p] == null ? JSONObject.NULL : row[p]);
                }
                array.put(object);
            }
            File temp = new File(file.getPath() + ".tmp");
            try (FileOutputStream out = new FileOutputStream(temp)) {
                out.write(array.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (!temp.renameTo(file)) {
                Files.move(temp.toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }
}
