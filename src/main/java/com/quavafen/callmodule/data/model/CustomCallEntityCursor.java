/*
 * Stores CustomCallEntity objects in ObjectBox through a native cursor handle. The static ids copy
 * the property ids declared in CustomCallEntity_, so put can tag each value with its property. put
 * writes each record in two native calls: the first starts the record, and the second completes it
 * and returns the id, which is then written back onto the entity. The nested factory creates a
 * cursor for each transaction.
 */
package com.quavafen.callmodule.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for <b>CustomCallEntity</b>.
 */
public final class CustomCallEntityCursor extends Cursor<CustomCallEntity> {
    /**
     * Reuses the getter held in CustomCallEntity_, so ids are read the same way there and here.
     */
    private final static CustomCallEntity_.CustomCallEntityIdGetter ID_GETTER = CustomCallEntity_.__ID_GETTER;

    /**
     * Each constant holds a property id, not its ordinal; for example, acceptWay is 2 and type is
     * 11, as declared in CustomCallEntity_.
     */
    private final static int __ID_acceptWay = CustomCallEntity_.acceptWay.id;
    private final static int __ID_acceptRes = CustomCallEntity_.acceptRes.id;
    private final static int __ID_rejectRes = CustomCallEntity_.rejectRes.id;
    private final static int __ID_acceptPath = CustomCallEntity_.acceptPath.id;
    private final static int __ID_rejectPath = CustomCallEntity_.rejectPath.id;
    private final static int __ID_wayId = CustomCallEntity_.wayId.id;
    private final static int __ID_btnId = CustomCallEntity_.btnId.id;
    private final static int __ID_centerRes = CustomCallEntity_.centerRes.id;
    private final static int __ID_centerPath = CustomCallEntity_.centerPath.id;
    private final static int __ID_type = CustomCallEntity_.type.id;

    /**
     * The handle is the native cursor opened inside tx, and the entity info instance tells the
     * base class the schema.
     */
    public CustomCallEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CustomCallEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CustomCallEntity entity) {
        long id = ID_GETTER.getId(entity);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return id;
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(CustomCallEntity entity) {
        String acceptPath = entity.getAcceptPath();
        // A null string is paired with property id 0, so that slot is skipped and the path is
        // stored as absent rather than as text.
        int __id7 = acceptPath != null ? __ID_acceptPath : 0;
        String rejectPath = entity.getRejectPath();
        int __id8 = rejectPath != null ? __ID_rejectPath : 0;
        String centerPath = entity.getCenterPath();
        int __id11 = centerPath != null ? __ID_centerPath : 0;

        // The first chunk carries the three paths and six int properties; PUT_FLAG_FIRST starts
        // the record without finishing it.
        collect313311(cursor, 0, PUT_FLAG_FIRST,
                __id7, acceptPath, __id8, rejectPath, __id11, centerPath, 0, null,
                __ID_acceptWay, entity.getAcceptWay(), __ID_acceptRes, entity.getAcceptRes(), __ID_rejectRes, entity.getRejectRes(),
                __ID_wayId, entity.getWayId(), __ID_btnId, entity.getBtnId(), __ID_centerRes, entity.getCenterRes(), 0, 0, 0, 0);

        // Adds type and finishes the record; an entity id of 0 asks ObjectBox for a new id, and a
        // non-zero id targets that existing record.
        long __assignedId = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __ID_type, entity.getType(), 0, 0, 0, 0, 0, 0);
        // Writing the id back makes a later put of the same object update this record instead of
        // inserting another.
        entity.setId(__assignedId);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<CustomCallEntity> {
        @Override
        public Cursor<CustomCallEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            CustomCallEntityCursor cursor = new CustomCallEntityCursor(tx, cursorHandle, boxStoreForEntities);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return cursor;
        }
    }
}
