/*
 * Writes TopTab objects into an ObjectBox store. put reads each field from the entity and passes
 * the fields to native collect calls in three batches. It then stores the id returned by the last
 * call back on the entity. The static __ID_ fields cache the model property ids from TopTab_ once,
 * at class load, and Factory is how the store creates a cursor over a transaction's native handle.
 */
package com.quavafen.callmodule.data.model;

import android.os.Build;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class TopTabCursor extends Cursor<TopTab> {

    /**
     * Shared reader of TopTab's long entity id, used by getId.
     */
    private static final TopTab_.TopTabIdGetter ID_GETTER = TopTab_.__ID_GETTER;

    /**
     * Property ids taken once from TopTab_. Passing 0 in place of one of these tells a collect
     * call to skip that slot.
     */
    private static final int __ID_id = TopTab_.id.id;

    private static final int __ID_categoryId = TopTab_.categoryId.id;

    private static final int __ID_tabName = TopTab_.tabName.id;

    private static final int __ID_tabType = TopTab_.tabType.id;

    private static final int __ID_introduce = TopTab_.introduce.id;

    private static final int __ID_backgroundUrl = TopTab_.backgroundUrl.id;

    private static final int __ID_isSelect = TopTab_.isSelect.id;

    private static final int __ID_selecteIcon = TopTab_.selecteIcon.id;

    private static final int __ID_unselecteIcon = TopTab_.unselecteIcon.id;

    private static final int __ID_afterFontColor = TopTab_.afterFontColor.id;

    private static final int __ID_beforeFontColor = TopTab_.beforeFontColor.id;

    private static final int __ID_classify = TopTab_.classify.id;

    /**
     * tx and cursor are the transaction and the native cursor handle this object wraps.
     * TopTab_.__INSTANCE supplies the entity metadata.
     */
    public TopTabCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TopTab_.__INSTANCE, boxStore);
    }

    @Internal
    static final class Factory implements CursorFactory<TopTab> {
        /**
         * The store calls this for each cursor it opens, and each call builds a new TopTabCursor.
         */
        @Override
        public Cursor<TopTab> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            TopTabCursor topTabCursor = new TopTabCursor(tx, cursor, boxStore);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return topTabCursor;
        }
    }

    /**
     * Delegates to TopTab_'s id getter, which reads the same entity id that put passes as its key.
     */
    @Override
    public final long getId(TopTab entity) {
        long id = ID_GETTER.getId(entity);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return id;
    }

    @Override
    public final long put(TopTab entity) {
        // Each string is paired with its property id, or with 0 when the value is null, so a null
        // field is left out of the write. For example, a null tabName gives __id2 = 0.
        String categoryId = entity.getCategoryId();
        int __id1 = categoryId != null ? __ID_categoryId : 0;

        String tabName = entity.getTabName();
        int __id2 = tabName != null ? __ID_tabName : 0;

        String introduce = entity.getIntroduce();
        int __id3 = introduce != null ? __ID_introduce : 0;

        String backgroundUrl = entity.getBackgroundUrl();
        int __id4 = backgroundUrl != null ? __ID_backgroundUrl : 0;

        // The first batch carries flag 1, which starts this object's write. Its key is 0 because
        // the object is not complete yet.
        collect400000(cursor, 0, 1,
                __id1, categoryId,
                __id2, tabName,
                __id3, introduce,
                __id4, backgroundUrl);

        String selecteIcon = entity.getSelecteIcon();
        int __id5 = selecteIcon != null ? __ID_selecteIcon : 0;

        String unselecteIcon = entity.getUnselecteIcon();
        int __id6 = unselecteIcon != null ? __ID_unselecteIcon : 0;

        String afterFontColor = entity.getAfterFontColor();
        int __id7 = afterFontColor != null ? __ID_afterFontColor : 0;

        String beforeFontColor = entity.getBeforeFontColor();
        int __id8 = beforeFontColor != null ? __ID_beforeFontColor : 0;

        // The middle batch uses flags 0. It only adds four more strings to the object already
        // started.
        collect400000(cursor, 0, 0,
                __id5, selecteIcon,
                __id6, unselecteIcon,
                __id7, afterFontColor,
                __id8, beforeFontColor);

        String classify = entity.getClassify();
        int __id9 = classify != null ? __ID_classify : 0;

        // The final call passes the entity's current id as the key and flag 2 to finish the
        // object. It returns the id used, which is newly assigned when the entity id was 0. Unused
        // slots get property id 0, and isSelect is written as 1 or 0.
        long entityId = collect313311(cursor, entity.getEntityId(), 2,
                __id9, classify,
                0, null,
                0, null,
                0, null,
                __ID_id, entity.getId(),
                __ID_tabType, entity.getTabType(),
                __ID_isSelect, entity.isSelect() ? 1L : 0L,
                0, 0,
                0, 0,
                0, 0,
                0, 0.0F,
                0, 0.0);

        // Writing the id back makes a later put of the same object update its stored row instead
        // of inserting a new one.
        entity.setEntityId(entityId);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return entityId;
    }
}
