/*
 * Holds one shared list of requests waiting to be sent again, thread-safe for readers and
 * removers; pausing hides the list from readers and release empties it.
 */
package com.synono.sdk.core.openapi.union;

import com.synono.sdk.core.openapi.base.open.entity.RequestEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Requests waiting to be sent again by {@link CacheRetryManager}. Nothing in this build puts a
 * request here.
 */
public class RequestCache {

    /**
     * A copy-on-write list lets a caller iterate the returned list while remove runs on it.
     */
    private final List<RequestEntity> requests = new CopyOnWriteArrayList<>();
    /**
     * Nothing here clears paused, so once pause is called getRequests stays empty.
     */
    private volatile boolean paused;

    public static RequestCache getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        private static final RequestCache INSTANCE = new RequestCache();
    }

    /**
     * The waiting requests; none while paused.
     */
    public List<RequestEntity> getRequests() {
        // Returns the live list, not a copy; while paused it is an immutable empty list.
        return paused ? Collections.emptyList() : requests;
    }

    public void remove(RequestEntity request) {
        requests.remove(request);
    }

    public void pause() {
        paused = true;
    }

    public void release() {
        // Empties the list without changing paused.
        requests.clear();
    }
}
