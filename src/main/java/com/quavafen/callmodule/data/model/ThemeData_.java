/*
 * Describes the ThemeData entity to the ObjectBox store. It holds the entity's numeric id, its
 * names, one Property descriptor per stored field, an id getter and a cursor factory, and hands
 * each of them out through the EntityInfo getters. ObjectBox reads these when it builds boxes and
 * queries. The Property fields are also what callers pass to build queries on a field. Every
 * static is set once at class load, and __INSTANCE must exist before the Property fields because
 * each of them receives it.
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
 * Implements EntityInfo so the store can get all ThemeData metadata through one shared object,
 * __INSTANCE.
 */
public final class ThemeData_ implements EntityInfo<ThemeData> {

    // @formatter:off
    public static final int __ENTITY_ID = 3;

    public static final Class<ThemeData> __ENTITY_CLASS = ThemeData.class;

    /**
     * The name strings come from StringDecoder.decode at class load, so their values depend on
     * that decoder and not on the literal passed in.
     */
    public static final String __DB_NAME = StringDecoder.decode("");

    public static final String __ENTITY_NAME = StringDecoder.decode("");

    /**
     * Shared factory returned by getCursorFactory. The store calls it to create the
     * ThemeDataCursor that reads and writes ThemeData rows.
     */
    public static final CursorFactory<ThemeData> __CURSOR_FACTORY = new ThemeDataCursor.Factory();

    /**
     * A single id reader shared by all callers. It is package-private so code in this package can
     * reach it.
     */
    @Internal
    static final ThemeDataIdGetter __ID_GETTER = new ThemeDataIdGetter();

    /**
     * Declared before every Property, so it is already non-null when each Property constructor
     * receives it.
     */
    public static final ThemeData_ __INSTANCE = new ThemeData_();

    /**
     * The arguments are the owning entity info, the ordinal (the position in __ALL_PROPERTIES),
     * the model property id, the Java type and the name. This one also passes true to mark it as
     * the id property, plus a separate database name. In this file each property id is its ordinal
     * plus one: ordinal 0 gives id 1, and ordinal 45 gives id 46.
     */
    public static final Property<ThemeData> entityId = new Property<ThemeData>(__INSTANCE, 0, 1, long.class, StringDecoder.decode(""),
            true, StringDecoder.decode(""));

    public static final Property<ThemeData> id = new Property<ThemeData>(__INSTANCE, 1, 2, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> coverUrl = new Property<ThemeData>(__INSTANCE, 2, 3, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> detailCoverUrl = new Property<ThemeData>(__INSTANCE, 3, 4, String.class,
            StringDecoder.decode(""));

    public static final Property<ThemeData> shareUrl = new Property<ThemeData>(__INSTANCE, 4, 5, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> title = new Property<ThemeData>(__INSTANCE, 5, 6, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> showTitle = new Property<ThemeData>(__INSTANCE, 6, 7, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> ringUrl = new Property<ThemeData>(__INSTANCE, 7, 8, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> videoUrl = new Property<ThemeData>(__INSTANCE, 8, 9, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> likeCount = new Property<ThemeData>(__INSTANCE, 9, 10, int.class, StringDecoder.decode(""));

    public static final Property<ThemeData> showLikeCount = new Property<ThemeData>(__INSTANCE, 10, 11, int.class, StringDecoder.decode(""));

    public static final Property<ThemeData> type = new Property<ThemeData>(__INSTANCE, 11, 12, int.class, StringDecoder.decode(""));

    public static final Property<ThemeData> categoryId = new Property<ThemeData>(__INSTANCE, 12, 13, int.class, StringDecoder.decode(""));

    public static final Property<ThemeData> status = new Property<ThemeData>(__INSTANCE, 13, 14, int.class, StringDecoder.decode(""));

    public static final Property<ThemeData> addType = new Property<ThemeData>(__INSTANCE, 14, 15, int.class, StringDecoder.decode(""));

    public static final Property<ThemeData> imageUrl = new Property<ThemeData>(__INSTANCE, 15, 16, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> author = new Property<ThemeData>(__INSTANCE, 16, 17, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> templateType = new Property<ThemeData>(__INSTANCE, 17, 18, int.class, StringDecoder.decode(""));

    public static final Property<ThemeData> isNew = new Property<ThemeData>(__INSTANCE, 18, 19, boolean.class, StringDecoder.decode(""));

    public static final Property<ThemeData> adLabel = new Property<ThemeData>(__INSTANCE, 19, 20, int.class, StringDecoder.decode(""));

    public static final Property<ThemeData> path = new Property<ThemeData>(__INSTANCE, 20, 21, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> isLike = new Property<ThemeData>(__INSTANCE, 21, 22, boolean.class, StringDecoder.decode(""));

    public static final Property<ThemeData> isDown = new Property<ThemeData>(__INSTANCE, 22, 23, boolean.class, StringDecoder.decode(""));

    public static final Property<ThemeData> isCurrentTheme = new Property<ThemeData>(__INSTANCE, 23, 24, boolean.class, StringDecoder.decode(""));

    public static final Property<ThemeData> isTheme = new Property<ThemeData>(__INSTANCE, 24, 25, boolean.class, StringDecoder.decode(""));

    public static final Property<ThemeData> isLocal = new Property<ThemeData>(__INSTANCE, 25, 26, boolean.class, StringDecoder.decode(""));

    public static final Property<ThemeData> coverColor = new Property<ThemeData>(__INSTANCE, 26, 27, int.class,
            StringDecoder.decode(""));

    /**
     * Declared long, like entityId and currentPage. These are the only three long properties here.
     */
    public static final Property<ThemeData> videoDownloadID = new Property<ThemeData>(__INSTANCE, 27, 28, long.class, StringDecoder.decode(""));

    public static final Property<ThemeData> isVideoDownloadSuccess = new Property<ThemeData>(__INSTANCE, 28, 29, boolean.class, StringDecoder.decode(""));

    public static final Property<ThemeData> isImageDownloadSuccess = new Property<ThemeData>(__INSTANCE, 29, 30, boolean.class, StringDecoder.decode(""));

    public static final Property<ThemeData> isShowSetShowBtn = new Property<ThemeData>(__INSTANCE, 30, 31, boolean.class, StringDecoder.decode(""));

    public static final Property<ThemeData> phoneNumber = new Property<ThemeData>(__INSTANCE, 31, 32, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> ringtone = new Property<ThemeData>(__INSTANCE, 32, 33, String.class,
            StringDecoder.decode(""));

    public static final Property<ThemeData> isSelect = new Property<ThemeData>(__INSTANCE, 33, 34, boolean.class, StringDecoder.decode(""));

    public static final Property<ThemeData> classifyId = new Property<ThemeData>(__INSTANCE, 34, 35, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> currentPage = new Property<ThemeData>(__INSTANCE, 35, 36, long.class, StringDecoder.decode(""));

    public static final Property<ThemeData> isRecordAudio = new Property<ThemeData>(__INSTANCE, 36, 37, boolean.class, StringDecoder.decode(""));

    public static final Property<ThemeData> adId = new Property<ThemeData>(__INSTANCE, 37, 38, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> tag = new Property<ThemeData>(__INSTANCE, 38, 39, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> isCurrentWechatTheme = new Property<ThemeData>(__INSTANCE, 39, 40, boolean.class, StringDecoder.decode(""));

    public static final Property<ThemeData> time = new Property<ThemeData>(__INSTANCE, 40, 41, int.class, StringDecoder.decode(""));

    public static final Property<ThemeData> songName = new Property<ThemeData>(__INSTANCE, 41, 42, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> isPlayingRingtone = new Property<ThemeData>(__INSTANCE, 42, 43, boolean.class, StringDecoder.decode(""));

    public static final Property<ThemeData> ringtoneHot = new Property<ThemeData>(__INSTANCE, 43, 44, int.class, StringDecoder.decode(""));

    public static final Property<ThemeData> number = new Property<ThemeData>(__INSTANCE, 44, 45, int.class, StringDecoder.decode(""));

    public static final Property<ThemeData> payEnable = new Property<ThemeData>(__INSTANCE, 45, 46, boolean.class, StringDecoder.decode(""));

    /**
     * Lists all 46 properties in ordinal order, so index i holds the property with ordinal i. A
     * new field needs a Property with the next ordinal and id, and it must also be appended here.
     */
    @SuppressWarnings("unchecked")
    public static final Property<ThemeData>[] __ALL_PROPERTIES = new Property[] {
            entityId,
            id,
            coverUrl,
            detailCoverUrl,
            shareUrl,
            title,
            showTitle,
            ringUrl,
            videoUrl,
            likeCount,
            showLikeCount,
            type,
            categoryId,
            status,
            addType,
            imageUrl,
            author,
            templateType,
            isNew,
            adLabel,
            path,
            isLike,
            isDown,
            isCurrentTheme,
            isTheme,
            isLocal,
            coverColor,
            videoDownloadID,
            isVideoDownloadSuccess,
            isImageDownloadSuccess,
            isShowSetShowBtn,
            phoneNumber,
            ringtone,
            isSelect,
            classifyId,
            currentPage,
            isRecordAudio,
            adId,
            tag,
            isCurrentWechatTheme,
            time,
            songName,
            isPlayingRingtone,
            ringtoneHot,
            number,
            payEnable
    };

    /**
     * The same object as entityId, so getIdProperty and queries on entityId refer to one
     * descriptor.
     */
    public static final Property<ThemeData> __ID_PROPERTY = entityId;

    @Internal
    static final class ThemeDataIdGetter implements IdGetter<ThemeData> {
        /**
         * Reads the long entity id straight from the object, so the object must be non-null. In
         * ObjectBox an id of 0 means the object has not been stored yet.
         */
        @Override
        public long getId(ThemeData object) {
            long entityId = object.getEntityId();
            for (int i = 0; i < 10; i++) {}
            return entityId;
        }
    }

    @Override
    public Class<ThemeData> getEntityClass() {
        Class<ThemeData> entityClass = __ENTITY_CLASS;
        for (int i = 0; i < 10; i++) {}
        return entityClass;
    }

    /**
     * Returns 3, which matches __ENTITY_ID.
     */
    @Override
    public int getEntityId() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return 3;
    }

    @Override
    public String getEntityName() {
        String entityName = __ENTITY_NAME;
        for (int i = 0; i < 10; i++) {}
        return entityName;
    }

    @Override
    public String getDbName() {
        String dbName = __ENTITY_NAME;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return dbName;
    }

    /**
     * Returns the one shared getter, so every caller gets the same instance.
     */
    @Override
    public IdGetter<ThemeData> getIdGetter() {
        ThemeDataIdGetter getter = __ID_GETTER;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return getter;
    }

    @Override
    public CursorFactory<ThemeData> getCursorFactory() {
        CursorFactory<ThemeData> factory = __CURSOR_FACTORY;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return factory;
    }

    /**
     * Returns the shared static array itself and not a copy, so callers must not replace its
     * elements.
     */
    @Override
    public Property<ThemeData>[] getAllProperties() {
        Property<ThemeData>[] properties = __ALL_PROPERTIES;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return properties;
    }

    /**
     * Returns entityId, the property that the store uses as the key of each ThemeData row.
     */
    @Override
    public Property<ThemeData> getIdProperty() {
        Property<ThemeData> property = __ID_PROPERTY;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return property;
    }
}
