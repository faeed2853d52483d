/*
 * Turns fragment lifecycle calls into a stream of FragmentEvent values for binding Rx
 * subscriptions, held in one eagerly created shared instance. Host code calls the on* methods in
 * the fragment's lifecycle order, from onAttach through onDetach. Every binder reads the same
 * private subject, so a bound subscription reacts only to events pushed through these methods.
 */
package com.synono.sdk.core.openapi.base.open.provider;

import android.app.Activity;

import com.synono.sdk.core.openapi.libs.trello.rxlifecycle4.android.FragmentEvent;
import com.synono.sdk.core.openapi.union.AbstractObservable;
import com.synono.sdk.core.openapi.union.LifecycleEventBinder;
import com.synono.sdk.core.openapi.union.LifecycleProvider;
import com.synono.sdk.core.openapi.union.LifecycleSubject;
import com.synono.sdk.core.openapi.union.LifecycleTransformer;
import com.synono.sdk.core.openapi.union.RxLifecycleUtils;

public class RXFragmentLifecycleProvider implements LifecycleProvider<FragmentEvent> {

    /**
     * Written only by the on* methods; outside code reads it through hide() or the binders.
     */
    private final LifecycleSubject<FragmentEvent> lifecycleSubject = LifecycleSubject.create();

    private static volatile RXFragmentLifecycleProvider provider = new RXFragmentLifecycleProvider();

    /**
     * All callers share this one instance, so events from several fragments reporting here land in
     * one stream.
     */
    public static RXFragmentLifecycleProvider getInstance() {
        return provider;
    }

    @Override
    public final AbstractObservable<FragmentEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return LifecycleEventBinder.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Uses the fragment mapping in RxLifecycleUtils, not the activity one used by
        // RXActivityLifecycleProvider.
        return RxLifecycleUtils.bindFragment(lifecycleSubject);
    }

    public void onAttach(Activity activity) {
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    public void onCreate() {
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    /**
     * Emits CREATE_VIEW, the event between CREATE and START in the order of these methods.
     */
    public void onViewCreated() {
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    public void onStart() {
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    public void onResume() {
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
    }

    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
    }

    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
    }

    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
    }

    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
    }
}
