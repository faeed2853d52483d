/*
 * Channel configuration keys; PlatformSplashHelper parses the health-tip one as a boolean.
 */
package com.synono.sdk.core.channel.library.open.constants;

public interface ChannelConfigConstants {
    /** 是否开启健康提示 */
    String OPEN_HEALTHY_TIPS = "open_healthy_tips";
    /** 是否使用白色主题的健康提示 */
    String HEALTHY_TIPS_WHITE_STYLE = "healthy_tips_white_style";
}
