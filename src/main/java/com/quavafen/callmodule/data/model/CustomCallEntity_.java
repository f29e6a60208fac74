/*
 * Describes the CustomCallEntity schema to ObjectBox: its entity id, its names, eleven properties
 * with their ordinals and property ids, which property is the id, and where to find the cursor
 * factory and id getter. Every Property is built against the shared __INSTANCE, so the order of
 * the static fields matters: __INSTANCE must be created before the properties, and
 * __ALL_PROPERTIES after them. The interface methods return these static values.
 * CustomCallEntityCursor reads the property ids and the id getter from here.
 */
package com.quavafen.callmodule.data.model;

import android.os.Build;

import com.quavafen.callshow.StringDecoder;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox properties for entity <b>CustomCallEntity</b>.
 * Can be used for QueryBuilder and for referencing DB names.
 */
public final class CustomCallEntity_ implements EntityInfo<CustomCallEntity> {

    /**
     * getEntityId returns the literal 2 rather than this field, so both must be changed together.
     */
    public static final int __ENTITY_ID = 2;

    /**
     * Both names are produced by StringDecoder when the class loads.
     */
    public static final String __ENTITY_NAME = StringDecoder.decode("");

    public static final String __DB_NAME = StringDecoder.decode("");

    public static final Class<CustomCallEntity> __ENTITY_CLASS = CustomCallEntity.class;

    /**
     * A single factory instance serves every cursor request for this entity.
     */
    public static final CursorFactory<CustomCallEntity> __CURSOR_FACTORY = new CustomCallEntityCursor.Factory();

    /**
     * CustomCallEntityCursor shares this getter through its ID_GETTER field.
     */
    @Internal
    static final CustomCallEntityIdGetter __ID_GETTER = new CustomCallEntityIdGetter();

    /**
     * Declared before the Property fields because each one passes it to its constructor; static
     * fields initialize in textual order, so moving it below them would give them null.
     */
    public final static CustomCallEntity_ __INSTANCE = new CustomCallEntity_();

    /**
     * The arguments are the ordinal, the property id, the Java type and the name; true marks this
     * as the id property, and the last string is its database name.
     */
    public final static Property<CustomCallEntity> id = new Property<>(__INSTANCE, 0, 1, long.class,
            StringDecoder.decode(""), true, StringDecoder.decode(""));

    /**
     * Property ids run one ahead of the ordinals (acceptWay has ordinal 1 and id 2), and the
     * cursor writes values by id, so a changed id no longer matches data stored under the old one.
     */
    public final static Property<CustomCallEntity> acceptWay = new Property<>(__INSTANCE, 1, 2, int.class,
            StringDecoder.decode(""));

    public final static Property<CustomCallEntity> acceptRes = new Property<>(__INSTANCE, 2, 3, int.class,
            StringDecoder.decode(""));

    public final static Property<CustomCallEntity> rejectRes = new Property<>(__INSTANCE, 3, 4, int.class,
            StringDecoder.decode(""));

    /**
     * acceptPath, rejectPath and centerPath are the only properties the cursor skips when null;
     * the int properties are always written.
     */
    public final static Property<CustomCallEntity> acceptPath = new Property<>(__INSTANCE, 4, 5, String.class,
            StringDecoder.decode(""));

    public final static Property<CustomCallEntity> rejectPath = new Property<>(__INSTANCE, 5, 6, String.class,
            StringDecoder.decode(""));

    public final static Property<CustomCallEntity> wayId = new Property<>(__INSTANCE, 6, 7, int.class,
            StringDecoder.decode(""));

    public final static Property<CustomCallEntity> btnId = new Property<>(__INSTANCE, 7, 8, int.class,
            StringDecoder.decode(""));

    public final static Property<CustomCallEntity> centerRes = new Property<>(__INSTANCE, 8, 9, int.class,
            StringDecoder.decode(""));

    public final static Property<CustomCallEntity> centerPath = new Property<>(__INSTANCE, 9, 10, String.class,
            StringDecoder.decode(""));

    public final static Property<CustomCallEntity> type = new Property<>(__INSTANCE, 10, 11, int.class,
            StringDecoder.decode(""));

    /**
     * Index i must hold the property whose ordinal is i, so this order must follow the ordinals 0
     * to 10.
     */
    @SuppressWarnings("unchecked")
    public final static Property<CustomCallEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            acceptWay,
            acceptRes,
            rejectRes,
            acceptPath,
            rejectPath,
            wayId,
            btnId,
            centerRes,
            centerPath,
            type
    };

    /**
     * Points to the same object as id, so reference comparisons with id hold.
     */
    @SuppressWarnings("unchecked")
    public final static Property<CustomCallEntity> __ID_PROPERTY = id;

    @Override
    public Property<CustomCallEntity>[] getAllProperties() {
        Property<CustomCallEntity>[] properties = __ALL_PROPERTIES;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return properties;
    }

    @Override
    public CursorFactory<CustomCallEntity> getCursorFactory() {
        CursorFactory<CustomCallEntity> factory = __CURSOR_FACTORY;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return factory;
    }

    @Override
    public String getDbName() {
        // Returns __ENTITY_NAME, not __DB_NAME, just as getEntityName does.
        String name = __ENTITY_NAME;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return name;
    }

    @Override
    public Class<CustomCallEntity> getEntityClass() {
        Class<CustomCallEntity> entityClass = __ENTITY_CLASS;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return entityClass;
    }

    @Override
    public String getEntityName() {
        String name = __ENTITY_NAME;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return name;
    }

    @Override
    public int getEntityId() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        // Must stay equal to __ENTITY_ID.
        return 2;
    }

    @Override
    public IdGetter<CustomCallEntity> getIdGetter() {
        CustomCallEntityIdGetter getter = __ID_GETTER;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return getter;
    }

    @Override
    public Property<CustomCallEntity> getIdProperty() {
        Property<CustomCallEntity> property = __ID_PROPERTY;
        for (int i = 0; i < 10; i++) {}
        return property;
    }

    @Internal
    static final class CustomCallEntityIdGetter implements IdGetter<CustomCallEntity> {

        CustomCallEntityIdGetter() {
        }

        @Override
        public long getId(CustomCallEntity object) {
            // After a put, this is the id the cursor wrote back through setId.
            long id = object.getId();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return id;
        }
    }

}
