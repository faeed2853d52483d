/*
 * Turns a platform → class-name map into model instances of one ad format through PluginFactory,
 * and tops up the instances on every lookup.
 */
package com.synono.sdk.core.ad.base.union;

import com.synono.sdk.core.ad.base.open.model.base.ADBaseModel;
import com.synono.sdk.core.openapi.base.open.factory.PluginFactory;

import java.util.Map;

/**
 * The models of one ad format by platform, made from an ADModelsConfig platform → class-name map.
 * Ad plugins register their models after this table may have been made, so every lookup first
 * makes the models registered since.
 */
public class ModelTable<T extends ADBaseModel> extends AdModelRegistry<T> {

    private final Map<String, String> classNames;

    public ModelTable(Map<String, String> classNames) {
        this.classNames = classNames;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initModels() {
        // Also called by the base constructor, before classNames is set.
        if (classNames == null) {
            return;
        }
        for (Map.Entry<String, String> entry : classNames.entrySet()) {
            // Only platforms with no model yet are made, so an existing instance and its state
            // survive later lookups; a class that gives null is tried again on the next lookup.
            if (!models.containsKey(entry.getKey())) {
                Object model = PluginFactory.newPlugin(entry.getValue());
                if (model != null) {
                    // The cast is unchecked, so a class of the wrong model type is only caught
                    // where the model is used.
                    models.put(entry.getKey(), (T) model);
                }
            }
        }
    }

    @Override
    public T getModel(String platform) {
        initModels();
        return super.getModel(platform);
    }
}
