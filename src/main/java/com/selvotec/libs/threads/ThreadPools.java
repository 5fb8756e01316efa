/*
 * Offers two lazily created executors: a cached pool for general background work, and a
 * single-thread executor so that database tasks run one at a time in submission order. Each Pools
 * instance builds its executor on the first exe call and reuses it afterward.
 */
package com.selvotec.libs.threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPools
{
    public static final Pools mCached = new Pools() {
        @Override
        protected ExecutorService getExecutorService() {
            return Executors.newCachedThreadPool();
        }
    };

    public static final Pools mDatabase = new Pools() {
        @Override
        protected ExecutorService getExecutorService() {
            return Executors.newSingleThreadExecutor();
        }
    };

    public static abstract class Pools
    {
        /**
         * Service
         */
        private ExecutorService mExecutorService = null;

        protected abstract ExecutorService getExecutorService();

        public final void exe(Runnable r)
        {
            // On first use the subclass supplies the executor, and later calls reuse that same
            // executor.
            if( mExecutorService == null )
            {
                mExecutorService = getExecutorService();
            }

            mExecutorService.execute(r);
        }
    }
}
