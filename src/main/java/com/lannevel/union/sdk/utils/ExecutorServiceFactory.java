/*
 * One thread pool per ad slot, so that the loads of one slot run in order on its own threads.
 */
package com.lannevel.union.sdk.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorServiceFactory {

    private static final Map<Long, ExecutorService> pools = new HashMap<>();

    /**
     * The first call for a slot makes its pool with the given number of threads; later calls
     * return that pool.
     */
    public static synchronized ExecutorService getThreadPool(long slotId, int threads) {
        ExecutorService pool = pools.get(slotId);
        if (pool == null) {
            pool = Executors.newFixedThreadPool(threads);
            pools.put(slotId, pool);
        }
        return pool;
    }
}
