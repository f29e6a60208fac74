// Stand-in for ObjectBox (io.objectbox:objectbox-java): collects the entities of the model and
// where the store keeps its files (the app's files dir, folder "objectbox", as ObjectBox does).
package io.objectbox;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {
    public static final String DEFAULT_NAME = "objectbox";

    final byte[] model;
    final List<EntityInfo<?>> entityInfoList = new ArrayList<>();
    File directory;
    String name = DEFAULT_NAME;

    public BoxStoreBuilder(byte[] model) {
        if (model == null) throw new IllegalArgumentException("Model may not be null");
        this.model = model;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entityInfoList.add(entityInfo);
    }

    public BoxStoreBuilder androidContext(Object context) {
        if (!(context instanceof Context)) {
            throw new IllegalArgumentException("Given object is not a valid Android Context");
        }
        Context app = ((Context) context).getApplicationContext();
        directory = new File(new File((app != null ? app : (Context) context).getFilesDir(), "objectbox"), name);
        return this;
    }

    public BoxStoreBuilder name(String name) {
        this.name = name;
        if (directory != null) directory = new File(directory.getParentFile(), name);
        return this;
    }

    public BoxStoreBuilder directory(File directory) {
        this.directory = directory;
        return this;
    }

    public BoxStore build() {
        if (directory == null) directory = new File(DEFAULT_NAME);
        return new BoxStore(this);
    }
}
