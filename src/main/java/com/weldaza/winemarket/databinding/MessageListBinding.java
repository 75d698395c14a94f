/*
 * Abstract binding for a message list screen. It keeps public references to a frame layout, a
 * toolbar and a title view, and holds a MessageUnReadBean that a subclass applies through
 * setMessage.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.bean.MessageUnReadBean;

public abstract class MessageListBinding extends ViewDataBinding {
    public final android.widget.FrameLayout frameLayout;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView titleView;
    /**
     * Null until a subclass assigns it through setMessage. getMessage returns it as stored.
     */
    protected MessageUnReadBean message;
    
    /**
     * Only frameLayout, toolbar and titleView are stored as fields. The subclass must pass views
     * in exactly this parameter order: many parameters share a type, so a swapped argument would
     * still compile and silently bind the wrong view.
     */
    protected MessageListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView backImg
        , android.widget.ImageView btnFilter
        , android.widget.FrameLayout frameLayout
        , android.widget.FrameLayout flHasData
        , android.widget.ImageView imgNodata
        , android.widget.ImageView imgOneme
        , android.widget.ImageView imgOne
        , android.widget.ImageView imgTwo
        , android.widget.ImageView line
        , android.widget.ImageView searchInfo
        , android.widget.LinearLayout llNodata
        , com.weldaza.winemarket.widget.FeedRootRecyclerView rlvMessagelist
        , com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout swipefreshlayout
        , android.widget.RelativeLayout titleLayout
        , android.widget.RelativeLayout toOrder
        , android.widget.RelativeLayout toTwo
        , android.widget.RelativeLayout toCoin
        , android.widget.RelativeLayout toBuy
        , android.widget.TextView tvMsg
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.TextView tvMessagelist
        , android.widget.TextView tvMsgOrder
        , android.widget.TextView titleView
        , android.widget.FrameLayout vCollegeTitle
        , android.widget.TextView vUnread
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }

    public MessageUnReadBean getMessage() {
        return message;
    }

    public abstract void setMessage(MessageUnReadBean message);
}
