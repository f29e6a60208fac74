// Stand-in for ObjectBox (io.objectbox:objectbox-java): the store holding one Box per entity
// class. Each box keeps its objects in memory and writes them to "<entity>.json" in the store
// directory after every change, so they outlive the process as ObjectBox's own files do.
package io.objectbox;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BoxStore {
    private final File directory;
    private final Map<Class<?>, EntityInfo<?>> entityInfos = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private final byte[] model;
    private boolean closed;

    /**
     * The model bytes are kept but never read, and nothing stops a second store from opening the
     * same directory, whereas ObjectBox checks the model and refuses a directory that is already
     * open.
     */
    BoxStore(BoxStoreBuilder builder) {
        this.model = builder.model;
        this.directory = builder.directory;
        if (directory != null && !directory.exists() && !directory.mkdirs()) {
            throw new IllegalStateException("Could not create directory: " + directory.getAbsolutePath());
        }
        for (EntityInfo<?> info : builder.entityInfoList) {
            entityInfos.put(info.getEntityClass(), info);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        if (closed) throw new IllegalStateException("Store is closed");
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            EntityInfo<T> info = (EntityInfo<T>) entityInfos.get(entityClass);
            if (info == null) {
                throw new IllegalArgumentException(entityClass + " is not a known entity");
            }
            File file = directory == null ? null
                    : new File(directory, entityClass.getSimpleName() + ".json");
            box = new Box<>(this, info, file);
            boxes.put(entityClass, box);
        }
        return box;
    }

    public File getDirectory() {
        return directory;
    }

    public synchronized void close() {
        closed = true;
        boxes.clear();
    }

    public synchronized boolean isClosed() {
        return closed;
    }
}
