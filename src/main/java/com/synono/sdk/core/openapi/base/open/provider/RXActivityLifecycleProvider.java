/*
 * Turns activity lifecycle calls into a stream of ActivityEvent values that Rx subscriptions can
 * bind to, held in one eagerly created shared instance. Host code pushes events by calling the on*
 * methods in lifecycle order. lifecycle, bindUntilEvent and bindToLifecycle all read from the same
 * private subject, so they see only events pushed through those methods.
 */
package com.synono.sdk.core.openapi.base.open.provider;

import com.synono.sdk.core.openapi.libs.trello.rxlifecycle4.android.ActivityEvent;
import com.synono.sdk.core.openapi.union.AbstractObservable;
import com.synono.sdk.core.openapi.union.LifecycleEventBinder;
import com.synono.sdk.core.openapi.union.LifecycleProvider;
import com.synono.sdk.core.openapi.union.LifecycleSubject;
import com.synono.sdk.core.openapi.union.LifecycleTransformer;
import com.synono.sdk.core.openapi.union.RxLifecycleUtils;

public class RXActivityLifecycleProvider implements LifecycleProvider<ActivityEvent> {

    /**
     * Only the on* methods below emit into this subject; outside code reaches it only through
     * hide() or the binders.
     */
    private final LifecycleSubject<ActivityEvent> lifecycleSubject = LifecycleSubject.create();

    private static volatile RXActivityLifecycleProvider provider = new RXActivityLifecycleProvider();

    /**
     * Every caller gets this one instance, so events from all activities reporting here are mixed
     * into one stream.
     */
    public static RXActivityLifecycleProvider getInstance() {
        return provider;
    }

    @Override
    public final AbstractObservable<ActivityEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return LifecycleEventBinder.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleUtils.bindActivity(lifecycleSubject);
    }

    public void onCreate() {
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    public void onStart() {
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    public void onResume() {
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    public void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
    }

    public void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
    }

    public void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
    }
}
