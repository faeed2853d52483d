/*
 * Holds ad models keyed by platform name; subclasses fill models in initModels, which runs from
 * this constructor, before any subclass field initializers.
 */
package com.synono.sdk.core.ad.base.union;

import com.synono.sdk.core.ad.base.open.model.base.ADBaseModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AdModelRegistry<T extends ADBaseModel> {

    public final Map<String, T> models = new ConcurrentHashMap<>();

    public AdModelRegistry() {
        initModels();
    }

    public T getModel(String platform) {
        return models.get(platform);
    }

    public abstract void initModels();
}
