// Stand-in for the KF5 customer-service SDK's com.kf5.sdk.system.entity.RefreshLayoutConfig (the
// SDK is not served by Maven Central): a chain that sets up a screen's list and its refresh layout.
// Each call applies its setting at once, so a chain may stop anywhere; commitWithSetAdapter also
// sets the list's adapter.
package com.kf5.sdk.system.entity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weldaza.winemarket.R;

public final class RefreshLayoutConfig {

    private Activity activity;
    private ListView listView;
    private RefreshLayout refreshLayout;

    private RefreshLayoutConfig() {
    }

    public static RefreshLayoutConfig start() {
        return new RefreshLayoutConfig();
    }

    public RefreshLayoutConfig with(Activity activity) {
        this.activity = activity;
        return this;
    }

    public RefreshLayoutConfig withListView(ListView listView) {
        this.listView = listView;
        return this;
    }

    public RefreshLayoutConfig listViewDivider(Drawable divider) {
        if (listView != null) {
            listView.setDivider(divider);
        }
        return this;
    }

    public RefreshLayoutConfig listViewDividerHeight(int height) {
        if (listView != null) {
            listView.setDividerHeight(height);
        }
        return this;
    }

    public RefreshLayoutConfig listViewItemClickListener(AdapterView.OnItemClickListener listener) {
        if (listView != null) {
            listView.setOnItemClickListener(listener);
        }
        return this;
    }

    public RefreshLayoutConfig withRefreshLayout(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        return this;
    }

    public RefreshLayoutConfig refreshLayoutEnableRefreshAndLoadMore(boolean refresh, boolean loadMore) {
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(refresh);
            refreshLayout.setEnableLoadMore(loadMore);
        }
        return this;
    }

    public RefreshLayoutConfig refreshLayoutAutoLoadMore(boolean autoLoadMore) {
        if (refreshLayout != null) {
            refreshLayout.setEnableAutoLoadMore(autoLoadMore);
        }
        return this;
    }

    public RefreshLayoutConfig refreshLayoutOnRefreshListener(OnRefreshListener listener) {
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(listener);
        }
        return this;
    }

    public RefreshLayoutConfig refreshLayoutOnLoadMoreListener(OnLoadMoreListener listener) {
        if (refreshLayout != null) {
            refreshLayout.setOnLoadMoreListener(listener);
        }
        return this;
    }

    /**
     * Sets the picture (a drawable resource, or null to keep the layout's own) and the text of the
     * screen's empty layout (kf5_empty_layout), shown by LayoutHelper.updateEmptyView.
     */
    public RefreshLayoutConfig refreshLayoutEmptyLayoutResource(Integer imageResource, String text) {
        if (activity != null) {
            View emptyLayout = activity.findViewById(R.id.kf5_empty_layout);
            if (emptyLayout != null) {
                TextView textView = emptyLayout.findViewById(R.id.kf5_empty_text);
                if (textView != null) {
                    textView.setText(text);
                }
                ImageView imageView = emptyLayout.findViewById(R.id.kf5_empty_image);
                if (imageView != null && imageResource != null) {
                    imageView.setImageResource(imageResource);
                }
            }
        }
        return this;
    }

    public RefreshLayoutConfig commitWithSetAdapter(ListAdapter adapter) {
        if (listView != null) {
            listView.setAdapter(adapter);
        }
        return this;
    }
}
