/*
 * Base for API classes that send GET and POST requests through BaseHttp and hand each outcome to
 * an HttpResultObserver as an HttpResult. The create*Observable methods wrap a request in an
 * RxJava Observable subscribed on the io scheduler. The private request methods log the call and
 * register a callback that builds one result, emits it and completes. A successful body is read as
 * a JSON key map: its "code" becomes the result code, "data" is parsed again into the data map,
 * and "msg" becomes the message. The instance token feeds createHeaders, whose map can be passed
 * as the headers argument.
 */
package com.synono.sdk.core.openapi.base.open.http.api;

import android.text.TextUtils;

import com.synono.sdk.core.openapi.base.open.http.BaseHttp;
import com.synono.sdk.core.openapi.base.open.http.network.HttpResult;
import com.synono.sdk.core.openapi.base.open.http.network.HttpResultObserver;
import com.synono.sdk.core.openapi.base.open.http.network.NetConstants;
import com.synono.sdk.core.openapi.base.open.utils.JsonUtils;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求Api基类
 */
public abstract class BaseApiManager {

    /**
     * Default bearer token for the no-argument createHeaders; it stays null with the no-argument
     * constructor, which gives no Authorization header.
     */
    protected String token;

    public BaseApiManager() {
    }

    public BaseApiManager(String token) {
        this.token = token;
    }

    public Map<String, String> createHeaders() {
        return createHeaders(token);
    }

    /**
     * Builds a new map on each call; a null or empty token gives an empty map, and token "abc"
     * gives Authorization: Bearer abc.
     */
    public Map<String, String> createHeaders(String token) {
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", "Bearer " + token);
        }
        return headers;
    }

    /**
     * 创建Get请求并将结果交给observer处理
     */
    public void createHttpGetObservable(final String url, final Map<String, String> param, final Map<String, String> headers, final HttpResultObserver<Map<String, String>> observer) {
        // The request is subscribed on Schedulers.io(). Every outcome, including network
        // and parse failures, reaches the observer as one onNext then onComplete, never onError.
        Observable.create((ObservableOnSubscribe<HttpResult<Map<String, String>>>) emitter -> {
            httpGetRequest(url, param, headers, emitter);
        }).subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * 创建Post请求并将结果交给observer处理
     */
    public void createHttpPostObservable(final String url, final Map<String, String> param, final Map<String, String> headers, final HttpResultObserver<Map<String, String>> observer) {
        // Same flow as the GET variant, only the private request method differs.
        Observable.create((ObservableOnSubscribe<HttpResult<Map<String, String>>>) emitter -> {
            httpPostRequest(url, param, headers, emitter);
        }).subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * Passes only the url to BaseHttp.cancel, so here a request is named by its url alone.
     */
    public void cancelHttpRequest(String url) {
        BaseHttp.cancel(url);
    }

    private void httpGetRequest(final String url, final Map<String, String> param, final Map<String, String> headers, final Emitter<HttpResult<Map<String, String>>> emitter) {
        //发送get请求
        LogUtils.d(param != null ? "发送GET请求：" + param.toString() : "发送GET请求：无请求参数");
        // BaseHttp reports through one of three DataCallBack methods; each builds its own
        // HttpResult and ends the emitter, so no state is shared between them.
        BaseHttp.get(url, param, headers, new BaseHttp.DataCallBack() {
            @Override
            public void requestFailure(int statusCode, String msg) {
                //请求错误
                LogUtils.e("GET请求失败：" + statusCode + " | " + msg);
                // The callback's status code and message are passed on unchanged, so the observer
                // sees them as given.
                HttpResult<Map<String, String>> httpResult = new HttpResult<>();
                httpResult.setCode(statusCode);
                httpResult.setMsg(msg);
                emitter.onNext(httpResult);
                emitter.onComplete();
            }

            @Override
            public void requestNoConnect(String exception, String url, String method) {
                //请求异常
                LogUtils.e("GET请求网络错误");
                // The exception text, url and method are dropped; the observer gets NETWORK_ERROR
                // (1001) with its fixed message whatever the cause.
                HttpResult<Map<String, String>> httpResult = new HttpResult<>();
                httpResult.setCode(NetConstants.NET_ERROR_CODE.NETWORK_ERROR);
                httpResult.setMsg(NetConstants.NET_ERROR_MSG.NETWORK_ERROR);
                emitter.onNext(httpResult);
                emitter.onComplete();
            }

            @Override
            public void requestSuccess(String result) {
                //请求成功
                LogUtils.d("GET请求成功：" + result);
                HttpResult<Map<String, String>> httpResult = new HttpResult<>();
                // A null or empty body skips parsing, so the emitted result keeps HttpResult's
                // default code, message and data.
                if (!TextUtils.isEmpty(result)) {
                    Map<String, String> map = JsonUtils.getKeyMap(result);
                    // Top-level fields are read as strings from the key map; a missing or empty
                    // code leaves the default code in place.
                    String code = map.get("code");
                    if (!TextUtils.isEmpty(code)) {
                        //状态码解析
                        try {
                            // A non-numeric code such as "ok" makes parseInt throw, and the catch
                            // sets PARSE_ERROR (1002) and leaves "code" in the map.
                            httpResult.setCode(Integer.parseInt(code));
                            map.remove("code");
                        } catch (Exception e) {
                            LogUtils.e("GET请求解析code失败：" + e.getMessage());
                            httpResult.setCode(NetConstants.NET_ERROR_CODE.PARSE_ERROR);
                            // This message is later overwritten by the body's msg field, which
                            // gives null when the body has no msg.
                            httpResult.setMsg(NetConstants.NET_ERROR_MSG.PARSE_ERROR);
                        }
                    }

                    //数据体解析
                    if (!map.containsKey("data") && httpResult.isSuccess()) {
                        // If the code so far counts as success but the body has no data key, the
                        // code becomes PARSE_ERROR; data is still set below from the absent key.
                        httpResult.setCode(NetConstants.NET_ERROR_CODE.PARSE_ERROR);
                    }
                    // The data value, held as a string in the outer map, is parsed again by
                    // getKeyMap into the result's own data map.
                    httpResult.setData(JsonUtils.getKeyMap(map.get("data")));
                    httpResult.setMsg(map.get("msg"));
                }

                // onComplete is what makes HttpResultObserver call onFinish, so it has to follow
                // onNext on every path.
                emitter.onNext(httpResult);
                emitter.onComplete();
            }

        });
    }

    /**
     * Mirrors httpGetRequest but calls BaseHttp.post; error codes and body parsing are the same as
     * on the GET path.
     */
    private void httpPostRequest(final String url, final Map<String, String> param, final Map<String, String> headers, final Emitter<HttpResult<Map<String, String>>> emitter) {
        //发送post请求
        LogUtils.d(param != null ? "发送POST请求：" + param.toString() : "发送POST请求：无请求参数");
        BaseHttp.post(url, param, headers, new BaseHttp.DataCallBack() {
            @Override
            public void requestFailure(int statusCode, String msg) {
                //请求错误
                LogUtils.e("POST请求失败：" + statusCode + " | " + msg);
                HttpResult<Map<String, String>> httpResult = new HttpResult<>();
                httpResult.setCode(statusCode);
                httpResult.setMsg(msg);
                emitter.onNext(httpResult);
                emitter.onComplete();
            }

            @Override
            public void requestNoConnect(String exception, String url, String method) {
                //请求异常
                LogUtils.e("POST请求网络错误");
                HttpResult<Map<String, String>> httpResult = new HttpResult<>();
                httpResult.setCode(NetConstants.NET_ERROR_CODE.NETWORK_ERROR);
                httpResult.setMsg(NetConstants.NET_ERROR_MSG.NETWORK_ERROR);
                emitter.onNext(httpResult);
                emitter.onComplete();
            }

            @Override
            public void requestSuccess(String result) {
                //请求成功
                LogUtils.d("POST请求成功：" + result);
                HttpResult<Map<String, String>> httpResult = new HttpResult<>();
                if (!TextUtils.isEmpty(result)) {
                    // Parsed as in the GET path: numeric code to result code, PARSE_ERROR for a
                    // bad code or for a success code with no data key, then data and msg copied.
                    Map<String, String> map = JsonUtils.getKeyMap(result);
                    String code = map.get("code");
                    if (!TextUtils.isEmpty(code)) {
                        //状态码解析
                        try {
                            httpResult.setCode(Integer.parseInt(code));
                            map.remove("code");
                        } catch (Exception e) {
                            LogUtils.e("POST请求解析code失败：" + e.getMessage());
                            httpResult.setCode(NetConstants.NET_ERROR_CODE.PARSE_ERROR);
                            httpResult.setMsg(NetConstants.NET_ERROR_MSG.PARSE_ERROR);
                        }
                    }

                    //数据体解析
                    if (!map.containsKey("data") && httpResult.isSuccess()) {
                        httpResult.setCode(NetConstants.NET_ERROR_CODE.PARSE_ERROR);
                    }
                    httpResult.setData(JsonUtils.getKeyMap(map.get("data")));
                    httpResult.setMsg(map.get("msg"));
                }
                emitter.onNext(httpResult);
                emitter.onComplete();
            }

        });
    }

}
