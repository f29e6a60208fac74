// Stand-in for ObjectBox (io.objectbox:objectbox-java): reads the @Id value of an entity.
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}
