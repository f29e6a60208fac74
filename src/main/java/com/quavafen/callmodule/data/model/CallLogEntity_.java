/*
 * Static metadata ObjectBox reads to map CallLogEntity: the entity id and names, one Property per
 * field, the id getter and the cursor factory. Every member is a static final set in textual
 * class-initialization order. __INSTANCE must therefore exist before the Property fields that
 * reference it, and __ALL_PROPERTIES must come after them, or these would capture nulls. The names
 * come from StringDecoder when the class loads, and the EntityInfo methods simply return these
 * statics.
 */
package com.quavafen.callmodule.data.model;

import com.quavafen.callshow.StringDecoder;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox properties for entity <b>CallLogEntity</b>.
 * Can be used for QueryBuilder and for referencing DB names.
 */
public final class CallLogEntity_ implements EntityInfo<CallLogEntity> {

    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = StringDecoder.decode("");

    public static final String __DB_NAME = StringDecoder.decode("");

    public static final Class<CallLogEntity> __ENTITY_CLASS = CallLogEntity.class;

    public static final CursorFactory<CallLogEntity> __CURSOR_FACTORY = new CallLogEntityCursor.Factory();

    @Internal
    static final CallLogEntityIdGetter __ID_GETTER = new CallLogEntityIdGetter();

    public final static CallLogEntity_ __INSTANCE = new CallLogEntity_();

    /**
     * The arguments are the entity info, the ordinal (the position in __ALL_PROPERTIES), the
     * property id (which CallLogEntityCursor.put sends with each value), the Java type and the
     * name. The id property also passes the is-id flag and a database name.
     */
    public final static Property<CallLogEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, StringDecoder.decode(""),
            true, StringDecoder.decode(""));

    public final static Property<CallLogEntity> callId = new Property<>(__INSTANCE, 1, 2, long.class, StringDecoder.decode(""));

    public final static Property<CallLogEntity> name = new Property<>(__INSTANCE, 2, 3, String.class, StringDecoder.decode(""));

    public final static Property<CallLogEntity> number = new Property<>(__INSTANCE, 3, 4, String.class, StringDecoder.decode(""));

    public final static Property<CallLogEntity> date = new Property<>(__INSTANCE, 4, 5, long.class, StringDecoder.decode(""));

    public final static Property<CallLogEntity> time = new Property<>(__INSTANCE, 5, 6, long.class, StringDecoder.decode(""));

    public final static Property<CallLogEntity> type = new Property<>(__INSTANCE, 6, 7, int.class, StringDecoder.decode(""));

    /**
     * Entries must follow each property's ordinal, from 0 for id to 6 for type.
     */
    @SuppressWarnings("unchecked")
    public final static Property<CallLogEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            callId,
            name,
            number,
            date,
            time,
            type
    };

    public final static Property<CallLogEntity> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<CallLogEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<CallLogEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CallLogEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CallLogEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CallLogEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id through the entity's getter. CallLogEntityCursor.getId delegates to this same
     * instance.
     */
    @Internal
    static final class CallLogEntityIdGetter implements IdGetter<CallLogEntity> {
        @Override
        public long getId(CallLogEntity object) {
            return object.getId();
        }
    }
}
