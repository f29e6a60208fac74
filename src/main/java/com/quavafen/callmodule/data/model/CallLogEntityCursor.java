/*
 * Adapter that ObjectBox uses to write CallLogEntity objects through a native cursor. The nested
 * Factory builds one cursor for each transaction handle, getId reads ids through CallLogEntity_'s
 * id getter, and put flattens an entity into a single native collect call keyed by the property
 * ids defined in CallLogEntity_. Those ids must stay in step with CallLogEntity_ for the stored
 * values to land on the right properties.
 */
package com.quavafen.callmodule.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for <b>CallLogEntity</b>.
 */
public final class CallLogEntityCursor extends Cursor<CallLogEntity> {
    private final static CallLogEntity_.CallLogEntityIdGetter ID_GETTER = CallLogEntity_.__ID_GETTER;

    public CallLogEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CallLogEntity_.__INSTANCE, boxStore);
    }

    @Internal
    static final class Factory implements CursorFactory<CallLogEntity> {
        @Override
        public Cursor<CallLogEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new CallLogEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    @Override
    public final long getId(CallLogEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(CallLogEntity entity) {
        String name = entity.getName();
        // A property id of 0 tells the native side that the slot is unused, so a null name or
        // number is omitted rather than stored as a value.
        int __id3 = name != null ? CallLogEntity_.name.id : 0;
        String number = entity.getNumber();
        int __id4 = number != null ? CallLogEntity_.number.id : 0;
        // Arguments come in id/value pairs. The first two string pairs carry name and number, and
        // the two (0, null) pairs are empty. Next come the pairs for callId, date, time and type,
        // and the trailing zeros fill unused numeric slots. FIRST | COMPLETE marks this one call
        // as carrying the whole object.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id3, name, __id4, number, 0, null, 0, null,
                CallLogEntity_.callId.id, entity.getCallId(), CallLogEntity_.date.id, entity.getDate(),
                CallLogEntity_.time.id, entity.getTime(), CallLogEntity_.type.id, entity.getType(),
                0, 0, 0, 0, 0, 0, 0, 0);
        // The assigned id is written back so that a new entity (id 0) is updated, not inserted
        // again, by a later put.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
