/*
 * Carries a database row id that stays 0 until a store saves or loads the record; only this
 * package can set it.
 */
package com.synono.sdk.core.openapi.union;

/**
 * Base of the records the SDK keeps on the device ({@link RecordStore}); the store gives each its
 * row id.
 */
public class StoredRecord {

    private long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    void setBaseObjId(long baseObjId) {
        this.baseObjId = baseObjId;
    }
}
