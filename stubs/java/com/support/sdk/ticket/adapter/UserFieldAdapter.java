// Stand-in for the KF5 customer-service SDK's com.support.sdk.ticket.adapter.UserFieldAdapter (the
// SDK is not served by Maven Central): a row per ticket field, its name and value.
package com.support.sdk.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kf5.sdk.system.base.BaseListAdapter;
import com.kf5.sdk.ticket.entity.UserField;
import com.support.sdk.R;

import java.util.List;

public class UserFieldAdapter extends BaseListAdapter<UserField> {

    public UserFieldAdapter(Context context, List<UserField> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflateLayout(R.layout.kf5_user_field_item, parent);
        }
        UserField field = getItem(position);
        ((TextView) convertView.findViewById(com.weldaza.winemarket.R.id.kf5_user_field_name)).setText(field.getName());
        ((TextView) convertView.findViewById(com.weldaza.winemarket.R.id.kf5_user_field_value)).setText(field.getValue());
        return convertView;
    }
}
