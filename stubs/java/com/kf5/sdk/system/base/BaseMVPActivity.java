// Stand-in for the KF5 customer-service SDK's com.kf5.sdk.system.base.BaseMVPActivity (the SDK is
// not served by Maven Central): a KF5 screen whose presenter comes from a Loader (onCreateLoader,
// written by the screen); once it is there it is attached to the screen (the view V) and handed to
// onLoadFinished. onLoadFailed shows a request's error.
package com.kf5.sdk.system.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.support.sdk.system.mvp.presenter.BasePresenter;

public abstract class BaseMVPActivity<P extends BasePresenter<V>, V> extends BaseActivity
        implements LoaderManager.LoaderCallbacks<P> {

    private static final int PRESENTER_LOADER_ID = 1;

    protected P presenter;

    /** Set while a load-more request runs. */
    protected boolean loadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoaderManager.getInstance(this).initLoader(PRESENTER_LOADER_ID, null, this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onLoadFinished(Loader<P> loader, P data) {
        presenter = data;
        presenter.attachView((V) this);
    }

    @Override
    public void onLoaderReset(Loader<P> loader) {
        presenter = null;
    }

    public void onLoadFailed(int id, final String errorMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingMore = false;
                if (!TextUtils.isEmpty(errorMsg)) {
                    Toast.makeText(BaseMVPActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
