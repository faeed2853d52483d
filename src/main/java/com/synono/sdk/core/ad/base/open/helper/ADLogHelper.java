/*
 * Provides one eagerly created instance that holds an ADLogListener for other code to fetch. Its
 * static level methods pass each message straight to LogUtils without consulting that listener.
 */
package com.synono.sdk.core.ad.base.open.helper;

import com.synono.sdk.core.openapi.base.open.listener.ADLogListener;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;

public class ADLogHelper {

    /**
     * Created when the class is initialised, so getInstance needs no locking and never returns
     * null.
     */
    private static volatile ADLogHelper helper = new ADLogHelper();

    public static ADLogHelper getInstance() {
        return helper;
    }

    /** ad 日志回调接口 */
    private ADLogListener adLogListener;

    public ADLogListener getAdLogListener() {
        return adLogListener;
    }

    public void setAdLogListener(ADLogListener adLogListener) {
        this.adLogListener = adLogListener;
    }

    public static void v(String msg) {
        LogUtils.v(msg);
    }

    public static void d(String msg) {
        LogUtils.d(msg);
    }

    public static void i(String msg) {
        LogUtils.i(msg);
    }

    public static void w(String msg) {
        LogUtils.w(msg);
    }

    public static void e(String msg) {
        LogUtils.e(msg);
    }
}
