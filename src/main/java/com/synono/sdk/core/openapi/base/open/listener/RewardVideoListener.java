/*
 * Reward video callbacks for reward verification, completion, click and close, plus onError
 * inherited from ADBaseListener.
 */
package com.synono.sdk.core.openapi.base.open.listener;

import com.synono.sdk.core.openapi.base.open.listener.base.ADBaseListener;

/**
 * Reward video events for the game.
 */
public interface RewardVideoListener extends ADBaseListener {
    void onRewardVerify();

    void onComplete();

    void onClick();

    void onClose();
}
