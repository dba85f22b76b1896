// Stand-in for Glide's MultiModelLoaderFactory: the registry of model loader factories, by model
// and data class.
package com.bumptech.glide.load.model;

import java.util.ArrayList;
import java.util.List;

public class MultiModelLoaderFactory {
    private static final class Entry {
        final Class<?> modelClass;
        final Class<?> dataClass;
        final ModelLoaderFactory<?, ?> factory;

        Entry(Class<?> modelClass, Class<?> dataClass, ModelLoaderFactory<?, ?> factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    public synchronized <Model, Data> void append(Class<Model> modelClass, Class<Data> dataClass,
                                                  ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        entries.add(new Entry(modelClass, dataClass, factory));
    }

    /** The loaders whose model class accepts the model's class, in the order they were added. */
    @SuppressWarnings("unchecked")
    public synchronized <Model> List<ModelLoader<Model, ?>> build(Class<Model> modelClass) {
        List<ModelLoader<Model, ?>> result = new ArrayList<>();
        for (Entry e : entries) {
            if (e.modelClass.isAssignableFrom(modelClass)) {
                result.add((ModelLoader<Model, ?>) e.factory.build(this));
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public synchronized <Model, Data> ModelLoader<Model, Data> build(Class<Model> modelClass, Class<Data> dataClass) {
        // Only the first matching entry is used. Glide joins all matches into one multi-loader,
        // and with none it throws its own NoModelLoaderAvailableException.
        for (Entry e : entries) {
            if (e.modelClass.isAssignableFrom(modelClass) && dataClass.isAssignableFrom(e.dataClass)) {
                return (ModelLoader<Model, Data>) e.factory.build(this);
            }
        }
        throw new IllegalStateException("No loader for " + modelClass + " -> " + dataClass);
    }
}
