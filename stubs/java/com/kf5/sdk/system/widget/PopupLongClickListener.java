// Stand-in for the KF5 customer-service SDK's com.kf5.sdk.system.widget.PopupLongClickListener (the
// SDK is not served by Maven Central): a long press on the view opens a pop-up menu of the
// listener's items; choosing one hands it to the listener.
package com.kf5.sdk.system.widget;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.List;

public class PopupLongClickListener<T extends PopupLongClickListener.Item> implements View.OnLongClickListener {

    /** One menu entry. */
    public static class Item {
        private final String text;

        public Item(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    public interface OnItemListener<T> {
        List<T> getItems();

        void onItemClick(T item);
    }

    private final View anchor;
    private final OnItemListener<T> listener;

    public PopupLongClickListener(View anchor, OnItemListener<T> listener) {
        this.anchor = anchor;
        this.listener = listener;
    }

    @Override
    public boolean onLongClick(View v) {
        final List<T> items = listener.getItems();
        if (items == null || items.isEmpty()) {
            return false;
        }
        PopupMenu menu = new PopupMenu(anchor.getContext(), anchor);
        for (int i = 0; i < items.size(); i++) {
            menu.getMenu().add(0, i, i, items.get(i).getText());
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                listener.onItemClick(items.get(item.getItemId()));
                return true;
            }
        });
        menu.show();
        return true;
    }
}
