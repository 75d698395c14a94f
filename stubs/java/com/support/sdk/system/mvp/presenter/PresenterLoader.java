// Stand-in for the KF5 customer-service SDK's com.support.sdk.system.mvp.presenter.PresenterLoader
// (the SDK is not served by Maven Central): a Loader that keeps a screen's presenter across
// configuration changes; it makes the presenter once, with the factory, and hands the same one back
// afterwards.
package com.support.sdk.system.mvp.presenter;

import android.content.Context;

import androidx.loader.content.Loader;

public class PresenterLoader<P> extends Loader<P> {

    private final PresenterFactory<P> factory;
    private P presenter;

    public PresenterLoader(Context context, PresenterFactory<P> factory) {
        super(context);
        this.factory = factory;
    }

    @Override
    protected void onStartLoading() {
        if (presenter != null) {
            deliverResult(presenter);
        } else {
            forceLoad();
        }
    }

    @Override
    protected void onForceLoad() {
        presenter = factory.create();
        deliverResult(presenter);
    }

    @Override
    protected void onReset() {
        if (presenter instanceof BasePresenter) {
            ((BasePresenter<?>) presenter).detachView();
        }
        presenter = null;
    }
}
