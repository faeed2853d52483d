/*
 * Hooks to update, delete and list cached user records; the list call takes a GetUserListListener
 * instead of returning a value.
 */
package com.synono.sdk.core.openapi.base.open.listener;

import com.synono.sdk.core.openapi.base.open.entity.UserEntity;

/**
 * Keeps the cached users.
 */
public interface UserSyncListener {
    void updateUserInfo(UserEntity userEntity);

    void deleteUserInfo(UserEntity userEntity);

    void getUserInfoList(GetUserListListener listener);
}
