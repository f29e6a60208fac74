/*
 * Stores ThemeData entities in ObjectBox. The Factory builds a cursor for a transaction and a
 * native handle. getId reads the key through ThemeData_'s ID getter. put writes the entity's
 * videoDownloadID and currentPage to the store in one native call.
 */
package com.quavafen.callmodule.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for <b>ThemeData</b>.
 */
public final class ThemeDataCursor extends Cursor<ThemeData> {
    private final static ThemeData_.ThemeDataIdGetter ID_GETTER = ThemeData_.__ID_GETTER;

    public ThemeDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ThemeData_.__INSTANCE, boxStore);
    }

    @Internal
    static final class Factory implements CursorFactory<ThemeData> {
        @Override
        public Cursor<ThemeData> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ThemeDataCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    @Override
    public final long getId(ThemeData entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(ThemeData entity) {
        // The first argument is the entity's current ID; ObjectBox takes 0 as a new object and
        // assigns an ID. The trailing zeros fill the call's unused property slots.
        long __assignedId = collect004000(cursor, entity.getEntityId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                ThemeData_.videoDownloadID.id, entity.getVideoDownloadID(),
                ThemeData_.currentPage.id, entity.getCurrentPage(), 0, 0, 0, 0);
        // Writing the assigned ID back makes a later put of the same object update its row instead
        // of adding another.
        entity.setEntityId(__assignedId);
        return __assignedId;
    }
}
