/*
 * Exposes payment as one shared instance: pay(Activity, PayInfo) starts the flow inherited from
 * PayHandler and then marks the pay API as used, while the overridden overloads pass straight
 * through to the channel plugin in payPlugin. setGlobalListener keeps the game's listener in the
 * parent and points the plugin at this object, so plugin results pass through here before they
 * reach the game.
 */
package com.synono.sdk.core.openapi.union;

import android.app.Activity;

import com.synono.sdk.core.openapi.base.open.bean.PayInfo;
import com.synono.sdk.core.openapi.base.open.bean.RoleInfo;
import com.synono.sdk.core.openapi.base.open.listener.GlobalListener;
import com.synono.sdk.core.openapi.base.open.listener.PayListener;

import java.util.Map;

/**
 * 支付实现类
 */
public class PayManager extends PayHandler {

    /**
     * The instance is made when Holder is first loaded, which the JVM does lazily and only once.
     */
    public static PayManager getInstance() {
        return PayManager.Holder.get();
    }

    /**
     * 单例持有者
     */
    public static final class Holder {
        public static final PayManager INSTANCE = new PayManager();

        public static PayManager get() {
            return Holder.INSTANCE;
        }
    }

    /**
     * Checks the pay info, then creates the order on the server and hands it to the channel.
     */
    public void pay(Activity activity, PayInfo payInfo) {
        startPay(activity, payInfo);
        // Marks the sdk_pay API as used once startPay has returned.
        ApiRegistry.getInstance().activate("sdk_pay");
    }

    @Override
    public void pay(Activity activity, PayInfo payInfo, RoleInfo roleInfo, double total, String orderId,
                    Map<String, String> extraParams, PayListener listener) {
        // Hands the order to the channel plugin with every argument unchanged.
        payPlugin.pay(activity, payInfo, roleInfo, total, orderId, extraParams, listener);
    }

    @Override
    public Map<String, String> extraPayParams(Activity activity, PayInfo payInfo, RoleInfo roleInfo) {
        // The extra parameters come from the plugin as they are; nothing is added or filtered
        // here.
        return payPlugin.extraPayParams(activity, payInfo, roleInfo);
    }

    /**
     * The plugin reports to this object, which turns its results into onResult codes.
     */
    @Override
    public void setGlobalListener(GlobalListener globalListener) {
        // The game's listener is stored in the parent first, before the plugin is pointed at this
        // object.
        super.setGlobalListener(globalListener);
        // Without a plugin only the game's listener is stored.
        if (payPlugin != null) {
            payPlugin.setGlobalListener(this);
        }
    }
}
