/*
 * A callback pair for reading cached users: the user list on success, the thrown error on failure.
 */
package com.synono.sdk.core.openapi.base.open.listener;

import com.synono.sdk.core.openapi.base.open.entity.UserEntity;

import java.util.List;

/**
 * Answers a read of the cached users.
 */
public interface GetUserListListener {
    void onGetUserListSuccess(List<UserEntity> users);

    void onGetUserListFailure(Throwable throwable);
}
