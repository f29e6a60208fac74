// Stand-in for ObjectBox (io.objectbox:objectbox-java): records the model (entity and property
// ids/uids) the generated MyObjectBox declares; build() gives it as bytes for BoxStoreBuilder.
package io.objectbox;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ModelBuilder {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    /**
     * Each record is a tag and two longs that nothing reads back, whereas ObjectBox encodes the
     * model as FlatBuffers for its native store.
     */
    private void write(String kind, long a, long b) {
        try {
            out.writeUTF(kind);
            out.writeLong(a);
            out.writeLong(b);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public ModelBuilder lastEntityId(int id, long uid) {
        write("lastEntityId", id, uid);
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        write("lastIndexId", id, uid);
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        write("lastRelationId", id, uid);
        return this;
    }

    public EntityBuilder entity(String name) {
        write("entity:" + name, 0, 0);
        return new EntityBuilder();
    }

    public byte[] build() {
        return bytes.toByteArray();
    }

    public class EntityBuilder {
        public EntityBuilder id(int id, long uid) {
            write("entityId", id, uid);
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            write("lastPropertyId", id, uid);
            return this;
        }

        public EntityBuilder flags(int flags) {
            write("entityFlags", flags, 0);
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            write("property:" + name, type, 0);
            return new PropertyBuilder();
        }

        public ModelBuilder entityDone() {
            write("entityDone", 0, 0);
            return ModelBuilder.this;
        }
    }

    public class PropertyBuilder {
        public PropertyBuilder id(int id, long uid) {
            write("propertyId", id, uid);
            return this;
        }

        public PropertyBuilder flags(int flags) {
            write("propertyFlags", flags, 0);
            return this;
        }
    }
}
