// Stand-in for the KF5 customer-service SDK's presenter base (the SDK is not served by Maven
// Central; com.support.sdk is the same SDK under another package name): holds the attached view,
// and runs requests on a worker thread as the SDK's network calls would.
package com.support.sdk.system.mvp.presenter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BasePresenter<V> {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private volatile V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /** The attached view, or null when none is attached. */
    protected V getView() {
        return view;
    }

    protected void runInBackground(Runnable task) {
        WORKER.execute(task);
    }
}
