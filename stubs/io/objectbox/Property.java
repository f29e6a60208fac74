// Stand-in for ObjectBox (io.objectbox:objectbox-java): one stored property of an entity, as the
// generated "Entity_" classes declare it. The store finds the entity's Java field by this
// property's name; where the generated code leaves the name empty, by the name of the static
// field of the "Entity_" class that holds this property (the generator names both alike).
package io.objectbox;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class Property<ENTITY> implements Serializable {
    public final EntityInfo<ENTITY> entity;
    public final int ordinal;
    public final int id;
    public final Class<?> type;
    public final String name;
    public final boolean isId;
    public final String dbName;
    private transient Field field;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name,
                    boolean isId, String dbName) {
        this.entity = entity;
        this.ordinal = ordinal;
        this.id = id;
        this.type = type;
        this.name = name;
        this.isId = isId;
        this.dbName = dbName;
    }

    /** The Java name of this property (the entity field it is stored from). */
    public String getName() {
        if (name != null && !name.isEmpty()) return name;
        if (entity != null) {
            for (Field f : entity.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) || !Property.class.isAssignableFrom(f.getType())) continue;
                try {
                    f.setAccessible(true);
                    if (f.get(null) == this && !f.getName().startsWith("__")) return f.getName();
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return "";
    }

    /** The field of the entity class that holds this property's value. */
    synchronized Field field(Class<?> entityClass) {
        if (field != null) return field;
        String fieldName = getName();
        for (Class<?> c = entityClass; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                field = f;
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalStateException("No field " + fieldName + " in " + entityClass.getName());
    }

    @Override
    public String toString() {
        return "Property \"" + getName() + "\" (ID: " + id + ")";
    }
}
