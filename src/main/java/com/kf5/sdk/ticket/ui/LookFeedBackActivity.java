/*
 * Shows the signed-in user's feedback requests as a paged list that supports pull-to-refresh and
 * load-more, and opens a request's details when a row is tapped. The presenter is built through a
 * loader, and once it arrives the first list load starts. Results come back through
 * showRequesters, which either replaces or extends the shared requesters list that the adapter
 * displays. A broadcast receiver and a MessageManager are opened in initData and released in
 * onDestroy. The receiver's callbacks can patch a row's last comment id or scroll to the top and
 * refresh.
 */
package com.kf5.sdk.ticket.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.collection.ArrayMap;
import androidx.loader.content.Loader;

import com.support.sdk.R;
import com.support.sdk.system.mvp.presenter.PresenterFactory;
import com.support.sdk.system.mvp.presenter.PresenterLoader;
import com.support.sdk.system.ui.LayoutHelper;
import com.support.sdk.system.utils.ClickUtils;
import com.support.sdk.ticket.adapter.LookFeedBackAdapter;
import com.support.sdk.ticket.db.MessageManager;
import com.support.sdk.ticket.mvp.model.ServiceFactory;
import com.support.sdk.ticket.mvp.presenter.LookFeedBackPresenter;
import com.support.sdk.ticket.mvp.view.LookFeedBackView;
import com.support.sdk.ticket.receiver.UpdateReceiver;

import com.kf5.sdk.system.base.BaseMVPActivity;
import com.kf5.sdk.system.entity.RefreshLayoutConfig;
import com.kf5.sdk.system.entity.TitleBarProperty;
import com.kf5.sdk.ticket.entity.Message;
import com.kf5.sdk.ticket.entity.Requester;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LookFeedBackActivity
    extends BaseMVPActivity<LookFeedBackPresenter, LookFeedBackView>
    implements LookFeedBackView, AdapterView.OnItemClickListener, UpdateReceiver.UpdateListener,
    View.OnClickListener
{
    /**
     * Backing list shared with the adapter, so it is changed in place and never replaced. A
     * refresh clears it before the new rows are appended.
     */
    private List<Requester> requesters;

    private UpdateReceiver updateReceiver;

    /**
     * Page number sent in the request parameters. Refresh resets it to 1, and showRequesters
     * overwrites it with the page reported by each result.
     */
    private int page = 1;

    private LookFeedBackAdapter adapter;

    private RefreshLayout refreshLayout;

    private ListView listView;

    private MessageManager messageManager;

    /**
     * Set by a pull-to-refresh so that the next showRequesters clears the old rows before adding
     * the new ones.
     */
    private boolean refreshing;

    @Override
    protected int getLayoutId()
    {
        return R.layout.kf5_layout_refresh_listview;
    }

    @Override
    protected TitleBarProperty getTitleBarProperty()
    {
        return new TitleBarProperty.Builder().setTitleContent(getString(R.string.kf5_feedback_list))
            .setRightViewVisible(true).setRightViewClick(true)
            .setRightViewContent(getString(R.string.kf5_contact_us)).build();
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        listView = (ListView)findViewById(R.id.kf5_listView);
        refreshLayout = (RefreshLayout)findViewById(R.id.kf5_refreshLayout);
        RefreshLayoutConfig.start().with(this).withListView(listView)
            .listViewDivider(getResources().getDrawable(R.drawable.kf5_divider_inset_left_16))
            .listViewDividerHeight(1).listViewItemClickListener(this).withRefreshLayout(refreshLayout)
            .refreshLayoutEnableRefreshAndLoadMore(true, true).refreshLayoutAutoLoadMore(false)
            .refreshLayoutOnRefreshListener(new OnRefreshListener()
            {
                @Override
                public void onRefresh(RefreshLayout refreshLayout)
                {
                    // Marks this load as a refresh and starts again from page 1, so the next
                    // result replaces the list instead of being appended.
                    refreshing = true;
                    loadingMore = false;
                    page = 1;
                    presenter.loadRequesterList();
                }
            }).refreshLayoutOnLoadMoreListener(new OnLoadMoreListener()
            {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout)
                {
                    // Load-more does not change page here. The page actually sent is whatever
                    // showRequesters last stored.
                    presenter.loadRequesterList();
                }
            }).refreshLayoutEmptyLayoutResource(null, getString(R.string.kf5_no_feedback));
    }

    @Override
    protected void initData()
    {
        super.initData();
        // The receiver listens for the two ticket actions below and calls back into
        // updateLastCommentId or scrollToTopAndRefresh. It must be unregistered in onDestroy.
        updateReceiver = new UpdateReceiver();
        updateReceiver.setUpdateListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.kf5sdk.ticket.REFRESH");
        intentFilter.addAction("com.kf5sdk.ticket.UPDATE");
        registerReceiver(updateReceiver, intentFilter);
        messageManager = new MessageManager(context);
        requesters = new ArrayList<>();
        // The adapter gets the same list instance and the MessageManager, so both must exist
        // before it is created. listView must already have been found in initViews.
        adapter = new LookFeedBackAdapter(context, requesters, messageManager);
        listView.setAdapter(adapter);
    }

    @Override
    public Loader<LookFeedBackPresenter> onCreateLoader(int id, Bundle args)
    {
        return new PresenterLoader<LookFeedBackPresenter>(this,
            new PresenterFactory<LookFeedBackPresenter>()
            {
                @Override
                public LookFeedBackPresenter create()
                {
                    return new LookFeedBackPresenter(ServiceFactory.getLookFeedBackService());
                }
            });
    }

    @Override
    public void updateLastCommentId(int requesterId, int lastCommentId)
    {
        // Scans for the row with this id. A zero comment id is ignored, and the scan stops after
        // the first row whose stored id actually changes. For example, row 7 holding 3 with a call
        // of (7, 5) is set to 5.
        Iterator<Requester> iterator = requesters.iterator();
        while (iterator.hasNext())
        {
            Requester requester = iterator.next();
            if (requester.getId() == requesterId)
            {
                if (lastCommentId == 0) return;
                if (requester.getLast_comment_id() != lastCommentId)
                {
                    requester.setLast_comment_id(lastCommentId);
                    break;
                }
            }
        }
    }

    @Override
    public void onLoadFailed(int id, String errorMsg)
    {
        super.onLoadFailed(id, errorMsg);
        LayoutHelper.finishRefreshAndLoadMore(refreshLayout, false);
    }

    @Override
    public void onLoadFinished(Loader<LookFeedBackPresenter> loader, LookFeedBackPresenter data)
    {
        super.onLoadFinished(loader, data);
        // Once the presenter is ready, the first page is requested straight away.
        loadingMore = true;
        presenter.loadRequesterList();
    }

    @Override
    public void showRequesters(final int page, final List<Requester> requesters)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // A refresh clears the old rows before the new ones are appended. Any other
                    // result, including the first load and load-more, only appends.
                    if (refreshing)
                    {
                        refreshing = false;
                        LookFeedBackActivity.this.requesters.clear();
                    }

                    if (loadingMore)
                    {
                        loadingMore = false;
                    }

                    LookFeedBackActivity.this.requesters.addAll(requesters);
                    // Stores the page reported by the result so that the next getRequestParams
                    // sends it. The finish call below receives true only when that page is above
                    // 1.
                    LookFeedBackActivity.this.page = page;
                    adapter.notifyDataSetChanged();
                    LayoutHelper.finishRefreshAndLoadMore(refreshLayout, page > 1 ? true : false);
                    LayoutHelper.updateEmptyView(
                        LookFeedBackActivity.this.requesters,
                        LookFeedBackActivity.this.findViewById(R.id.kf5_empty_layout));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public Map<String, String> getRequestParams()
    {
        // Each request asks for the current page with a fixed page size of 300.
        Map<String, String> requestParams = new ArrayMap<>();
        requestParams.put("page", String.valueOf(page));
        requestParams.put("per_page", String.valueOf(300));
        return requestParams;
    }

    @Override
    public void onClick(View v)
    {
        // Repeated fast taps are ignored. Only the title bar's right text view ("contact us")
        // opens FeedBackActivity.
        if (ClickUtils.isFastDoubleClick(v)) return;
        if (v.getId() == R.id.kf5_right_text_view) startActivity(new Intent(context, FeedBackActivity.class));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (messageManager != null)
        {
            messageManager.close();
            messageManager = null;
        }
        // Pairs with the registerReceiver in initData.
        unregisterReceiver(updateReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {

        try
        {
            if (ClickUtils.isFastDoubleClick(view)) return;
            Intent intent = new Intent();
            Requester requester = adapter.getItem(position);
            intent.putExtra("id", requester.getId());
            intent.putExtra("title", requester.getTitle());
            intent.putExtra("status", requester.getStatus());
            intent.setClass(context, FeedBackDetailsActivity.class);
            // The adapter position is converted to a child index relative to the first visible
            // row. The result is null when that row is not currently laid out.
            View childView = listView.getChildAt(position - listView.getFirstVisiblePosition());
            if (childView != null)
            {
                ImageView imageView = (ImageView)childView
                    .findViewById(R.id.kf5_look_feed_back_listitem_update);

                // Hide the update marker and store the latest comment id of this item
                if (imageView.getVisibility() == View.VISIBLE)
                {
                    imageView.setVisibility(View.INVISIBLE);
                    Message message = new Message();
                    message.setId(String.valueOf(requester.getId()));
                    message.setLastCommentId(String.valueOf(requester.getLast_comment_id()));
                    message.setRead(false);
                    messageManager.saveMessage(message);
                }
            }
            startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void scrollToTopAndRefresh()
    {
        // After a one-second delay, jumps to the first row and starts a refresh through the
        // refresh layout, which runs the same reset-to-page-1 path as a manual pull.
        listView.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                listView.setSelection(0);
                refreshLayout.autoRefresh();
            }
        }, 1000);

    }

}
