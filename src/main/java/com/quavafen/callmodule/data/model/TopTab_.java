/*
 * Describes the TopTab entity to ObjectBox: its entity number, its names, its cursor factory, its
 * ID getter and thirteen Property descriptors for building queries. Each Property carries its
 * position in __ALL_PROPERTIES, its property number, its Java type and its decoded database name.
 * The overridden getters only hand these static values to ObjectBox. The key is the long entityId
 * and not the int field called id, so both __ID_PROPERTY and TopTabIdGetter go through entityId.
 */
package com.quavafen.callmodule.data.model;

import com.quavafen.callshow.StringDecoder;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox properties for entity <b>TopTab</b>.
 * Can be used for QueryBuilder and for referencing DB names.
 */
public final class TopTab_ implements EntityInfo<TopTab> {

    /**
     * Must match the entity's number in the store's model, since ObjectBox identifies the entity
     * by it.
     */
    public static final int __ENTITY_ID = 4;

    public static final String __ENTITY_NAME = StringDecoder.decode("");

    public static final String __DB_NAME = StringDecoder.decode("");

    public static final Class<TopTab> __ENTITY_CLASS = TopTab.class;

    /**
     * ObjectBox gets its TopTab cursors through this factory.
     */
    public static final CursorFactory<TopTab> __CURSOR_FACTORY = new TopTabCursor.Factory();

    @Internal
    static final TopTabIdGetter __ID_GETTER = new TopTabIdGetter();

    /**
     * Must be created before the Property fields below, because each is built with it and static
     * fields initialize in source order.
     */
    public final static TopTab_ __INSTANCE = new TopTab_();

    /**
     * Arguments: owner, index in __ALL_PROPERTIES, property number, type, database name. This int
     * id is an ordinary column, not the ObjectBox key.
     */
    public final static Property<TopTab> id = new Property<>(__INSTANCE, 0, 1, int.class, StringDecoder.decode(""));

    public final static Property<TopTab> categoryId = new Property<>(__INSTANCE, 1, 2, String.class, StringDecoder.decode(""));

    /**
     * The extra true marks entityId as the ID property, whose value the store assigns on put; the
     * last argument is its database name.
     */
    public final static Property<TopTab> entityId = new Property<>(__INSTANCE, 2, 3, long.class, StringDecoder.decode(""),
            true, StringDecoder.decode(""));

    public final static Property<TopTab> tabName = new Property<>(__INSTANCE, 3, 4, String.class, StringDecoder.decode(""));

    public final static Property<TopTab> tabType = new Property<>(__INSTANCE, 4, 5, int.class, StringDecoder.decode(""));

    public final static Property<TopTab> introduce = new Property<>(__INSTANCE, 5, 6, String.class, StringDecoder.decode(""));

    public final static Property<TopTab> backgroundUrl = new Property<>(__INSTANCE, 6, 7, String.class, StringDecoder.decode(""));

    public final static Property<TopTab> isSelect = new Property<>(__INSTANCE, 7, 8, boolean.class, StringDecoder.decode(""));

    public final static Property<TopTab> selecteIcon = new Property<>(__INSTANCE, 8, 9, String.class, StringDecoder.decode(""));

    public final static Property<TopTab> unselecteIcon = new Property<>(__INSTANCE, 9, 10, String.class, StringDecoder.decode(""));

    public final static Property<TopTab> afterFontColor = new Property<>(__INSTANCE, 10, 11, String.class, StringDecoder.decode(""));

    public final static Property<TopTab> beforeFontColor = new Property<>(__INSTANCE, 11, 12, String.class, StringDecoder.decode(""));

    public final static Property<TopTab> classify = new Property<>(__INSTANCE, 12, 13, String.class, StringDecoder.decode(""));

    /**
     * The order matches each Property's index, 0 through 12, so a new property goes here at the
     * index it was given.
     */
    @SuppressWarnings("unchecked")
    public final static Property<TopTab>[] __ALL_PROPERTIES = new Property[]{
            id,
            categoryId,
            entityId,
            tabName,
            tabType,
            introduce,
            backgroundUrl,
            isSelect,
            selecteIcon,
            unselecteIcon,
            afterFontColor,
            beforeFontColor,
            classify
    };

    /**
     * The key is entityId, the same field TopTabIdGetter reads.
     */
    public final static Property<TopTab> __ID_PROPERTY = entityId;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<TopTab> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<TopTab>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<TopTab> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<TopTab> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<TopTab> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Gives ObjectBox a TopTab's key by reading entityId.
     */
    @Internal
    static final class TopTabIdGetter implements IdGetter<TopTab> {
        @Override
        public long getId(TopTab object) {
            return object.getEntityId();
        }
    }
}
