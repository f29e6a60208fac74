// Stand-in for ObjectBox (io.objectbox:objectbox-java): its native library is not served for every
// platform this app runs on (Linux arm64), so this package keeps the called API over a small
// store written in Java. EntityInfo describes one entity class, as the generated "Entity_" classes do.
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public interface EntityInfo<T> extends java.io.Serializable {
    String getEntityName();

    String getDbName();

    Class<T> getEntityClass();

    int getEntityId();

    Property<T>[] getAllProperties();

    Property<T> getIdProperty();

    IdGetter<T> getIdGetter();

    CursorFactory<T> getCursorFactory();
}
