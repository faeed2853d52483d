/*
 * Keeps accounts in the jy_sdk_users table through a RecordStore keyed by open id, so saving an
 * account with a known open id replaces its row.
 */
package com.synono.sdk.core.openapi.union;

import com.synono.sdk.core.openapi.base.open.entity.UserEntity;
import com.synono.sdk.core.openapi.base.open.listener.GetUserListListener;

/**
 * The accounts that logged in on this device, by open id, kept across restarts.
 */
public class UserStore {

    private final RecordStore<UserEntity> store = new RecordStore<>("jy_sdk_users", UserEntity.class, UserEntity::getOpenId);

    public void update(UserEntity entity) {
        store.save(entity);
    }

    public void delete(UserEntity entity) {
        store.delete(entity);
    }

    /**
     * Store errors, such as an unreadable row or an unset application, go to the failure callback
     * instead of the caller. A RuntimeException thrown by onGetUserListSuccess is also caught and
     * sent to the failure callback. The listener must not be null.
     */
    public void query(GetUserListListener listener) {
        try {
            listener.onGetUserListSuccess(store.findAll());
        } catch (RuntimeException e) {
            listener.onGetUserListFailure(e);
        }
    }
}
