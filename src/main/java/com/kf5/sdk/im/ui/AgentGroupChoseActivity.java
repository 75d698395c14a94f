/*
 * Shows a list of agent groups and reports which one the user picks. initViews reads the items
 * from the launching intent's "options_list" extra and wraps them in AgentGroupAdapter. It passes
 * the list view, divider, click listener and adapter to RefreshLayoutConfig, with pull-to-refresh
 * and load-more both switched off. Tapping a row broadcasts the chosen item's key and closes the
 * screen, so the caller learns the choice only through that broadcast.
 */
package com.kf5.sdk.im.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.sdk.core.DrawableIds;
import app.sdk.core.ViewIds;
import app.sdk.core.LayoutIds;
import res.ids.StringIds;
import app.sdk.core.common.util.ViewClickUtils;

import com.kf5.sdk.im.entity.SelectAgentGroupItem;
import com.kf5.sdk.system.base.BaseActivity;
import com.kf5.sdk.system.base.BaseListAdapter;
import com.kf5.sdk.system.entity.RefreshLayoutConfig;
import com.kf5.sdk.system.entity.TitleBarProperty;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AgentGroupChoseActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return LayoutIds.kf5_layout_refresh_listview;
    }

    @Override
    protected TitleBarProperty getTitleBarProperty() {
        return new TitleBarProperty.Builder()
                .setTitleContent(getString(StringIds.kf5_select_question))
                .setRightViewVisible(false)
                .build();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The list comes only from this intent extra, and nothing here reloads it later.
        final ArrayList<SelectAgentGroupItem> listData = getIntent().getParcelableArrayListExtra("options_list");
        final AgentGroupAdapter adapter = new AgentGroupAdapter(this, listData);
        RefreshLayout refreshLayout
                = (RefreshLayout) findViewById(ViewIds.kf5_refreshLayout);
        ListView listView = (ListView) findViewById(ViewIds.kf5_listView);
        RefreshLayoutConfig.start()
                .with(this)
                .withListView(listView)
                .listViewDivider(getResources().getDrawable(DrawableIds.kf5_divider_inset_left_16))
                .listViewDividerHeight(1)
                .listViewItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Returns before broadcasting or finishing when the click utility rejects
                        // the tap, so the screen stays open.
                        if (ViewClickUtils.isInvalidClick(view)) {
                            return;
                        }
                        Intent intent = new Intent("com.chosen.kf5sdk.SELECT_AGENT_GROUP");
                        try {
                            // The adapter index is the row position minus one, so row 1 maps to
                            // item 0. Any exception from the lookup is caught, and the broadcast
                            // below still goes out, just without the data_key extra.
                            intent.putExtra("data_key", adapter.getItem(position - 1).getKey());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Receivers registered for the action above get the choice. finish then
                        // closes the picker whether or not a key was attached.
                        sendBroadcast(intent);
                        finish();
                    }
                })
                .withRefreshLayout(refreshLayout)
                .refreshLayoutEnableRefreshAndLoadMore(false, false)
                .commitWithSetAdapter(adapter);
    }

    /**
     * Binds each item's title and description into a row, caching the row's text views in a
     * holder.
     */
    private class AgentGroupAdapter extends BaseListAdapter<SelectAgentGroupItem> {

        public AgentGroupAdapter(Context context, List<SelectAgentGroupItem> items) {
            super(context, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The layout is inflated and its two text views are looked up only for a new row.
            // Recycled rows reuse the holder kept in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflateLayout(LayoutIds.kf5_select_agent_list_item,
                        parent);
                holder.titleView = (TextView) convertView
                        .findViewById(ViewIds.kf5_select_group_list_item_title);
                holder.descriptionView = (TextView) convertView.findViewById(ViewIds.kf5_select_group_list_item_description);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SelectAgentGroupItem item = getItem(position);
            // Texts are set only for a non-null item.
            if (item != null) {
                holder.descriptionView.setText(item.getDescription());
                holder.titleView.setText(item.getTitle());
            }
            return convertView;
        }

        private class ViewHolder {
            TextView titleView;
            TextView descriptionView;
        }
    }
}
