/*
 * Shows a ticket's user fields as a read-only list, with both refresh and load-more turned off.
 * The presenter comes from a loader, and once it is delivered the field list is requested a single
 * time. Results are appended to the list shared with the adapter on the UI thread. The ticket id
 * used for the query is read from the launching intent.
 */
package com.kf5.sdk.ticket.ui;

import android.os.Bundle;
import android.widget.ListView;

import androidx.loader.content.Loader;

import com.support.sdk.R;
import com.support.sdk.system.mvp.presenter.PresenterFactory;
import com.support.sdk.system.mvp.presenter.PresenterLoader;
import com.support.sdk.ticket.adapter.UserFieldAdapter;
import com.support.sdk.ticket.mvp.model.ServiceFactory;
import com.support.sdk.ticket.mvp.presenter.OrderAttributePresenter;
import com.support.sdk.ticket.mvp.view.OrderAttributeView;

import com.kf5.sdk.system.base.BaseMVPActivity;
import com.kf5.sdk.system.entity.RefreshLayoutConfig;
import com.kf5.sdk.system.entity.TitleBarProperty;
import com.kf5.sdk.ticket.entity.UserField;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class OrderAttributeActivity
    extends BaseMVPActivity<OrderAttributePresenter, OrderAttributeView>
    implements OrderAttributeView
{
    /**
     * Shared with the adapter, so it is only changed in place. Each result is appended, never
     * replaced.
     */
    private List<UserField> userFields;

    private UserFieldAdapter adapter;

    @Override
    protected int getLayoutId()
    {
        return R.layout.kf5_layout_refresh_listview;
    }

    @Override
    protected TitleBarProperty getTitleBarProperty()
    {
        return new TitleBarProperty.Builder().setTitleContent(getString(R.string.kf5_message_detail))
            .setRightViewVisible(false).build();
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        userFields = new ArrayList<>();
        // The adapter is created and attached in this same chain, so both the adapter field and
        // the list are set before any data can arrive.
        RefreshLayoutConfig.start().with(this)
            .withListView((ListView)findViewById(R.id.kf5_listView))
            .listViewDivider(getResources().getDrawable(R.drawable.kf5_divider_inset_left_16))
            .listViewDividerHeight(1)
            .withRefreshLayout((RefreshLayout)findViewById(R.id.kf5_refreshLayout))
            .refreshLayoutEnableRefreshAndLoadMore(false, false)
            .commitWithSetAdapter(adapter = new UserFieldAdapter(context, userFields));
    }

    @Override
    public Loader<OrderAttributePresenter> onCreateLoader(int id, Bundle args)
    {
        return new PresenterLoader<OrderAttributePresenter>(this,
            new PresenterFactory<OrderAttributePresenter>()
            {
                @Override
                public OrderAttributePresenter create()
                {
                    return new OrderAttributePresenter(ServiceFactory.getOrderAttributeService());
                }
            });
    }

    @Override
    public void onLoadFinished(Loader<OrderAttributePresenter> loader, OrderAttributePresenter data)
    {
        // As soon as the presenter is available, the user field list is requested.
        super.onLoadFinished(loader, data);
        loadingMore = true;
        presenter.loadUserFieldList();
    }

    @Override
    public void showUserFields(final List<UserField> userFields)
    {
        // The TimerTask is used here only as a Runnable for runOnUiThread. It is never scheduled
        // on a timer.
        runOnUiThread(new TimerTask()
        {
            @Override
            public void run()
            {
                // Appends without clearing, so each call adds rows to the existing ones.
                OrderAttributeActivity.this.userFields.addAll(userFields);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getTicketId()
    {
        // Reads the "id" extra from the launching intent and falls back to 0 when it is absent.
        return getIntent().getIntExtra("id", 0);
    }
}
