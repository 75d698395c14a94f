/*
 * Base fragment with a fixed view set-up: onCreateView inflates the layout, onViewCreated runs
 * initData then initViews, and two helpers show and close the shared loading dialog.
 */
package com.weldaza.winemarket.ui.common.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.weldaza.winemarket.ui.dialog.LoadingDialog;

/**
 * Fragment that inflates the layout of getLayoutId and, once its view exists, calls initData and
 * after it initViews, so objects created in initData exist when initViews runs.
 */
public abstract class BaseSupportFragment extends Fragment {

    protected abstract int getLayoutId();

    /**
     * Runs first, in onViewCreated.
     */
    protected abstract void initData();

    /**
     * Runs after initData.
     */
    protected abstract void initViews();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is not attached to container here, since the fragment manager adds the returned
        // view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs on every view creation, so initData and initViews repeat whenever the
        // fragment's view is rebuilt, for example on returning from the back stack.
        initData();
        initViews();
    }

    /**
     * Shows the shared loading dialog over the host activity; dismissLoading closes it.
     */
    public void showLoading() {
        LoadingDialog.show(this, true, null);
    }

    public void dismissLoading() {
        LoadingDialog.dismiss(this);
    }
}
