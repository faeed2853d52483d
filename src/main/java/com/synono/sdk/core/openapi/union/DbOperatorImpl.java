/*
 * Exposes record storage as RxJava observables. Each method builds an Observable.create source
 * that, on every subscription, runs one DbHelper or StoredRecord operation (save, update, delete
 * or find) and emits a single AdResponse before completing. Some methods call the blocking
 * operation directly on the subscribing thread; the others start its async variant and emit from
 * the listener's onFinish. Writes count as success when they return true or a non-zero count,
 * reads when the result is non-null, and any exception caught in subscribe goes to onError. One
 * eagerly built instance is shared, and init forwards setup to DbHelper.
 */
package com.synono.sdk.core.openapi.union;

import android.content.Context;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.List;

/**
 * Wraps the database helper's operations in observables that emit one result wrapper
 * (success flag, message and data) and then complete.
 */
public class DbOperatorImpl extends AdLoader {
    /**
     * Built when the class loads, so getInstance returns it without locking; the field is public
     * and non-final, so reassigning it changes what every later getInstance call returns.
     */
    public static volatile DbOperatorImpl instance = new DbOperatorImpl();

    public static DbOperatorImpl getInstance() {
        return instance;
    }

    /**
     * Only forwards the context and config to DbHelper.initialize; this object stores neither.
     */
    public void init(Context applicationContext, InitConfig initConfig) {
        DbHelper.initialize(applicationContext, initConfig);
    }

    /**
     * Saves the record with saveAsync and emits from the listener, so the response arrives on
     * whatever thread runs onFinish. The data is the request itself whatever the outcome.
     */
    @Override
    public <T extends StoredRecord> Observable<AdResponse<T>> requestAd(final T request) {
        // The raw ObservableOnSubscribe cast is there because the emitter is typed on Object while the returned
        // observable carries AdResponse<T>.
        return Observable.create((ObservableOnSubscribe) new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observer) {
                // The try covers starting saveAsync and registering the listener; an exception
                // thrown inside onFinish reaches this catch only if listen calls onFinish before
                // returning.
                try {
                    request.saveAsync().listen(new ObserverCallback<Boolean>() {
                        @Override
                        public void onFinish(Boolean arg) {
                            AdResponse<T> adResponse = new AdResponse<T>();
                            adResponse.setSuccess(arg);
                            // An empty message goes with success; a false result from the save
                            // sets the failure text.
                            adResponse.setMessage(arg ? "" : "存储失败");
                            adResponse.setData(request);
                            observer.onNext(adResponse);
                            observer.onComplete();
                        }
                    });
                } catch (Exception e) {
                    // Only the message is kept: the subscriber receives a plain Throwable, so the
                    // original exception type and stack trace are lost, and a null message stays
                    // null.
                    observer.onError(new Throwable(e.getMessage()));
                    observer.onComplete();
                }
            }
        });
    }

    /**
     * Deletes through DbHelper.deleteAllAsync using only the record's runtime class and an empty
     * String array; none of the record's field values are passed, and the record is emitted back
     * as the data.
     */
    @Override
    public <T extends StoredRecord> Observable<AdResponse<T>> loadAd(final T identify) {
        return Observable.create((ObservableOnSubscribe) new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> observer) {
                try {
                    DbHelper.deleteAllAsync(identify.getClass(), new String[0]).listen(new ObserverCallback<Integer>() {
                        @Override
                        public void onFinish(Integer arg) {
                            AdResponse<T> adResponse = new AdResponse<T>();
                            // The Integer result is judged as a count: for example 3 gives success
                            // with an empty message, while 0 gives failure with the failure text.
                            adResponse.setSuccess(arg != 0);
                            adResponse.setMessage(arg != 0 ? "" : "删除失败");
                            adResponse.setData(identify);
                            observer.onNext(adResponse);
                            observer.onComplete();
                        }
                    });
                } catch (Exception e) {
                    observer.onError(new Throwable(e.getMessage()));
                    observer.onComplete();
                }
            }
        });
    }

    /**
     * Same shape as loadAd, but calls DbHelper.deleteAsync with the record's class and passes the
     * timeout value unchanged as its long argument.
     */
    @Override
    public <T extends StoredRecord> Observable<AdResponse<T>> loadAdWithTimeout(final T identify, final long timeout) {
        return Observable.create((ObservableOnSubscribe) new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> observer) {
                try {
                    DbHelper.deleteAsync(identify.getClass(), timeout).listen(new ObserverCallback<Integer>() {
                        @Override
                        public void onFinish(Integer arg) {
                            AdResponse<T> adResponse = new AdResponse<T>();
                            adResponse.setSuccess(arg != 0);
                            adResponse.setMessage(arg != 0 ? "" : "删除失败");
                            adResponse.setData(identify);
                            observer.onNext(adResponse);
                            observer.onComplete();
                        }
                    });
                } catch (Exception e) {
                    observer.onError(new Throwable(e.getMessage()));
                    observer.onComplete();
                }
            }
        });
    }

    /**
     * Blocking counterpart of loadAd: DbHelper.deleteAll runs inside subscribe on the subscribing
     * thread, so that thread waits until the delete returns.
     */
    @Override
    public <T extends StoredRecord> Observable<AdResponse<T>> fetchAd(final T identify) {
        return Observable.create((ObservableOnSubscribe) new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observer) {
                try {
                    int result = DbHelper.deleteAll(identify.getClass(), new String[0]);
                    AdResponse<T> adResponse = new AdResponse<>();
                    adResponse.setSuccess(result != 0);
                    adResponse.setMessage(result == 0 ? "删除失败" : "");
                    adResponse.setData(identify);
                    observer.onNext(adResponse);
                    observer.onComplete();
                } catch (Exception e) {
                    observer.onError(new Throwable(e.getMessage()));
                    observer.onComplete();
                }
            }
        });
    }

    /**
     * Updates the record with updateAsync(timeout) and emits from the listener; a non-zero Integer
     * means success, zero sets the failure text, and the request is always the data.
     */
    @Override
    public <T extends StoredRecord> Observable<AdResponse<T>> requestAdWithTimeout(final T request, final long timeout) {
        return Observable.create((ObservableOnSubscribe) new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> observer) {
                try {
                    request.updateAsync(timeout).listen(new ObserverCallback<Integer>() {
                        @Override
                        public void onFinish(Integer arg) {
                            AdResponse<T> adResponse = new AdResponse<>();
                            adResponse.setSuccess(arg != 0);
                            adResponse.setMessage(arg != 0 ? "" : "更新失败");
                            adResponse.setData(request);
                            observer.onNext(adResponse);
                            observer.onComplete();
                        }
                    });
                } catch (Exception e) {
                    observer.onError(new Throwable(e.getMessage()));
                    observer.onComplete();
                }
            }
        });
    }

    /**
     * Blocking form of requestAdWithTimeout: update(timeout) runs during subscribe and its int
     * result, held in id, is judged the same way, non-zero meaning success.
     */
    @Override
    public <T extends StoredRecord> Observable<AdResponse<T>> preloadAdWithTimeout(final T request, final long timeout) {
        return Observable.create((ObservableOnSubscribe) new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> observer) {
                try {
                    int id = request.update(timeout);
                    AdResponse<T> adResponse = new AdResponse<>();
                    adResponse.setSuccess(id != 0);
                    adResponse.setMessage(id != 0 ? "" : "更新失败");
                    adResponse.setData(request);
                    observer.onNext(adResponse);
                    observer.onComplete();
                } catch (Exception e) {
                    observer.onError(new Throwable(e.getMessage()));
                    observer.onComplete();
                }
            }
        });
    }

    /**
     * Blocking save during subscribe; request is not declared final but is effectively final,
     * which lets the anonymous class capture it.
     */
    @Override
    public <T extends StoredRecord> Observable<AdResponse<T>> preloadAd(T request) {
        return Observable.create((ObservableOnSubscribe) new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observer) {
                try {
                    boolean result = request.save();
                    AdResponse<T> adResponse = new AdResponse<>();
                    adResponse.setSuccess(result);
                    adResponse.setMessage(result ? "" : "存储失败");
                    adResponse.setData(request);
                    observer.onNext(adResponse);
                    observer.onComplete();
                } catch (Exception e) {
                    observer.onError(new Throwable(e.getMessage()));
                    observer.onComplete();
                }
            }
        });
    }

    /**
     * Runs DbHelper.findAll with the class and an empty long array on the subscribing thread and
     * emits the list it returns.
     */
    @Override
    public <T extends StoredRecord> Observable<AdResponse<List<T>>> fetchAds(final Class<T> requestClass) {
        return Observable.create((ObservableOnSubscribe) new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observer) {
                try {
                    List<T> result = DbHelper.findAll(requestClass, new long[0]);
                    AdResponse<List<T>> adResponse = new AdResponse<>();
                    // Only null counts as failure: an empty list is a successful response carrying
                    // zero records.
                    adResponse.setSuccess(result != null);
                    adResponse.setMessage(result == null ? "查询失败" : "");
                    adResponse.setData(result);
                    observer.onNext(adResponse);
                    observer.onComplete();
                } catch (Exception e) {
                    observer.onError(new Throwable(e.getMessage()));
                    observer.onComplete();
                }
            }
        });
    }

    /**
     * Asynchronous form of fetchAds: findAllAsync with the same arguments, emitting from onFinish
     * under the same null rule.
     */
    @Override
    public <T extends StoredRecord> Observable<AdResponse<List<T>>> loadAds(final Class<T> requestClass) {
        return Observable.create((ObservableOnSubscribe) new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> observer) {
                try {
                    DbHelper.findAllAsync(requestClass, new long[0]).listen(new ObserverCallback<List<T>>() {
                        @Override
                        public void onFinish(List<T> arg) {
                            AdResponse<List<T>> adResponse = new AdResponse<>();
                            adResponse.setSuccess(arg != null);
                            adResponse.setMessage(arg == null ? "查询失败" : "");
                            adResponse.setData(arg);
                            observer.onNext(adResponse);
                            observer.onComplete();
                        }
                    });
                } catch (Exception e) {
                    observer.onError(new Throwable(e.getMessage()));
                    observer.onComplete();
                }
            }
        });
    }

    /**
     * Blocking form of loadAdWithTimeout: DbHelper.delete with the request's class and timeout,
     * success when the returned count is non-zero.
     */
    @Override
    public <T extends StoredRecord> Observable<AdResponse<T>> fetchAdWithTimeout(final T request, final long timeout) {
        return Observable.create((ObservableOnSubscribe) new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observer) {
                try {
                    int result = DbHelper.delete(request.getClass(), timeout);
                    AdResponse<T> adResponse = new AdResponse<>();
                    adResponse.setSuccess(result != 0);
                    adResponse.setMessage(result == 0 ? "删除失败" : "");
                    adResponse.setData(request);
                    observer.onNext(adResponse);
                    observer.onComplete();
                } catch (Exception e) {
                    observer.onError(new Throwable(e.getMessage()));
                    observer.onComplete();
                }
            }
        });
    }

    /**
     * Emits one record, not a list, found asynchronously by DbHelper.findAsync with the class and
     * timeout; a null result yields failure and null data.
     */
    @Override
    public <T extends StoredRecord> Observable<AdResponse<T>> loadAdsWithTimeout(final Class<T> requestClass, final long timeout) {
        return Observable.create((ObservableOnSubscribe) new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> observer) {
                try {
                    DbHelper.findAsync(requestClass, timeout).listen(new ObserverCallback<T>() {
                        @Override
                        public void onFinish(T arg) {
                            AdResponse<T> adResponse = new AdResponse<T>();
                            adResponse.setSuccess(arg != null);
                            adResponse.setMessage(arg == null ? "查询失败" : "");
                            adResponse.setData(arg);
                            observer.onNext(adResponse);
                            observer.onComplete();
                        }
                    });
                } catch (Exception e) {
                    observer.onError(new Throwable(e.getMessage()));
                    observer.onComplete();
                }
            }
        });
    }

    /**
     * Blocking form of loadAdsWithTimeout: DbHelper.find runs during subscribe and its single
     * result, possibly null, becomes the data.
     */
    @Override
    public <T extends StoredRecord> Observable<AdResponse<T>> fetchAdsWithTimeout(final Class<T> requestClass, final long timeout) {
        return Observable.create((ObservableOnSubscribe) new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observer) {
                try {
                    T result = DbHelper.find(requestClass, timeout);
                    AdResponse<T> adResponse = new AdResponse<T>();
                    adResponse.setSuccess(result != null);
                    adResponse.setMessage(result == null ? "查询失败" : "");
                    adResponse.setData(result);
                    observer.onNext(adResponse);
                    observer.onComplete();
                } catch (Exception e) {
                    observer.onError(new Throwable(e.getMessage()));
                    observer.onComplete();
                }
            }
        });
    }
}
