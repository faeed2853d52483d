/*
 * Sends payment verification and game-currency deduction requests to the server and reports the
 * results to the caller's listener. verify and midasConsume follow the same steps: show a loading
 * dialog, build common parameters plus the order number and caller extras, sign them, send them
 * with token() through PayApiManager, and close the dialog in onFinish. convertPrice is a
 * standalone helper that scales a price by an integer rate. As in the login class, the single
 * instance owns one loadingDialog field that is touched only inside runOnUiThread blocks.
 */
package com.synono.sdk.core.channel.library.open;

import android.app.Activity;

import com.synono.sdk.core.channel.library.open.listener.PlatformDeductGameCurrencyListener;
import com.synono.sdk.core.channel.library.open.listener.PlatformVerifyPayListener;
import com.synono.sdk.core.channel.library.open.logger.PlatformLogger;
import com.synono.sdk.core.channel.library.union.PayApiManager;
import com.synono.sdk.core.openapi.base.open.http.network.HttpResultObserver;
import com.synono.sdk.core.openapi.base.open.plugin.IPay;
import com.synono.sdk.core.openapi.base.open.view.dialog.LoadingDialog;

import java.math.BigDecimal;
import java.util.Map;

/**
 * 平台支付管理
 */
public class PlatformPay extends IPay {
    private final PayApiManager platformPayApiManager = new PayApiManager();
    private LoadingDialog loadingDialog = null;

    private PlatformPay() {
    }

    public static PlatformPay getInstance() {
        // Holder-class idiom: the instance is built once, on the first call.
        return SingletonHolder.INSTANCE;
    }

    public static final class SingletonHolder {
        private static final PlatformPay INSTANCE = new PlatformPay();

        private SingletonHolder() {}
    }

    /**
     * 显示Loading
     */
    private void showLoading(Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                // On the UI thread runOnUiThread runs the close at once, so the old dialog is gone
                // before a new one replaces it.
                closeLoading(activity);
                loadingDialog = new LoadingDialog(activity);
                // This clears the field on any dismissal so closeLoading never touches a stale
                // dialog. An earlier dialog's late callback leaves a newer dialog in the field.
                loadingDialog.setOnDismissListener(dialog -> { if (loadingDialog == dialog) loadingDialog = null; });
                loadingDialog.show();
            });
        }
    }

    /**
     * 关闭Loading
     */
    private void closeLoading(Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if(loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            });
        }
    }

    /**
     * 转换汇率
     */
    public static int convertPrice(double price, int rate) {
        // The price goes through its decimal string so the product is exact: price 0.29 and rate
        // 100 give 29, where plain double arithmetic gives 28.999999999999996 and truncates to 28.
        BigDecimal priceBigDecimal = new BigDecimal(String.valueOf(price));
        BigDecimal rateBigDecimal = new BigDecimal(String.valueOf(rate));
        // intValue drops any fraction toward zero, so 1.999 and 100 give 199, and it keeps only
        // the low 32 bits of a product past the int range. A NaN or infinite price fails in the
        // BigDecimal constructor with NumberFormatException.
        return priceBigDecimal.multiply(rateBigDecimal).intValue();
    }

    /**
     * 支付校验
     * @param activity Activity
     * @param orderNo 订单号
     * @param params extra Map
     * @param listener PlatformVerifyPayListener
     */
    public void verify(Activity activity, String orderNo, Map<String, String> params, PlatformVerifyPayListener listener) {
        // With a null activity nothing is sent and the listener is never called, not even
        // onVerifyPayFinish.
        if (activity != null) {
            showLoading(activity);
            Map<String, String> defaultParams = createCommonParams(activity);
            defaultParams.put("order_no", orderNo);
            // Caller params are merged last, so an order_no entry in them replaces orderNo.
            if (params != null && !params.isEmpty()) {
                defaultParams.putAll(params);
            }
            if (platformPayApiManager != null) {
                platformPayApiManager.verify(token(), buildSign(activity, defaultParams), new HttpResultObserver<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> result) {
                        PlatformLogger.d("支付校验成功：" + result.toString());
                        if (listener != null) {
                            listener.onVerifyPaySuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(int code, Throwable throwable) {
                        PlatformLogger.e(String.format("支付校验失败：code：%s | msg：%s", code, throwable.getMessage()));
                        if (listener != null) {
                            listener.onVerifyPayFailure(code, throwable.getMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        closeLoading(activity);
                        // onVerifyPayFinish comes from onFinish, after the dialog is closed, so
                        // the listener gets it in addition to the success or failure call.
                        if (listener != null) {
                            listener.onVerifyPayFinish();
                        }
                    }
                });
            }
        }
    }

    /**
     * 米大师扣除游戏币
     * @param activity Activity
     * @param orderNo 订单号
     * @param params extra Map
     * @param listener PlatformDeductGameCurrencyListener
     */
    public void midasConsume(Activity activity, String orderNo, Map<String, String> params, PlatformDeductGameCurrencyListener listener) {
        // Same null-activity rule as verify: no request and no callback.
        if (activity != null) {
            showLoading(activity);
            Map<String, String> defaultParams = createCommonParams(activity);
            defaultParams.put("order_no", orderNo);
            if (params != null && !params.isEmpty()) {
                defaultParams.putAll(params);
            }
            if (platformPayApiManager != null) {
                platformPayApiManager.consume(token(), buildSign(activity, defaultParams), new HttpResultObserver<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> result) {
                        PlatformLogger.d("扣除游戏币成功：" + result.toString());
                        if (listener != null) {
                            // Success reports only true with code 0 and an empty message; the
                            // server result is logged but not passed on.
                            listener.onResult(true, 0, "");
                        }
                    }

                    @Override
                    public void onFailure(int code, Throwable throwable) {
                        PlatformLogger.e(String.format("扣除游戏币失败：code：%s | msg：%s", code, throwable.getMessage()));
                        if (listener != null) {
                            // On failure the server code and the throwable's message go to the
                            // same onResult callback.
                            listener.onResult(false, code, throwable.getMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Unlike verify, the listener gets no separate finish call; only the
                        // dialog is closed.
                        closeLoading(activity);
                    }
                });
            }
        }
    }
}
