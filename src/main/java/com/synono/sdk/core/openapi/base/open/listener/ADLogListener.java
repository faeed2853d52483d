/*
 * A single callback that receives one ad event with its scene, platform, style, action, parameter
 * and extra JSON.
 */
package com.synono.sdk.core.openapi.base.open.listener;

import com.synono.sdk.core.openapi.base.open.data.ADAction;
import com.synono.sdk.core.openapi.base.open.data.ADStyle;

/**
 * Receives each ad event for the ad log.
 */
public interface ADLogListener {
    void sendADLog(String sceneId, String platform, ADStyle adStyle, ADAction adAction, String param, String extraJson);
}
