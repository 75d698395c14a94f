/*
 * Abstract binding base for an unread-message layout that keeps three constraint panels and three
 * text views as public final fields. It holds five bound values: a MessageUnReadBean, a Boolean,
 * an Integer and two BigDecimal amounts. Getters read these protected fields directly, while every
 * setter is abstract, so a concrete subclass owns how new values reach the fields and the views.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.bean.MessageUnReadBean;
import com.weldaza.winemarket.widget.IRecyclerView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.math.BigDecimal;

public abstract class MessageUnreadBinding extends ViewDataBinding {

    protected MessageUnReadBean dataMessage;

    /**
     * Backs getChecked and setChecked; because it is boxed, it is null rather than false until a
     * value is stored.
     */
    protected Boolean data;

    /**
     * Backs getCount; it is null until set, so callers that unbox the result must allow for null.
     */
    protected Integer dataCount;

    /**
     * Both BigDecimal fields start null, and getAmount and getBalance each read one of them
     * directly.
     */
    protected BigDecimal dataAmount;

    protected BigDecimal dataBalance;

    public final ConstraintLayout panelTop;
    public final ConstraintLayout panelMiddle;
    public final ConstraintLayout panelBottom;
    public final TextView titleText;
    public final TextView contentText;
    public final TextView footerText;
    protected MessageUnreadBinding(Object bindingComponent, View root, int localFieldCount,
                                   Button btnSkip, Button btnSubmit, ConstraintLayout panelTop,
                                   ConstraintLayout panelMiddle, ConstraintLayout panelBottom, FrameLayout frameLayout,
                                   ImageView imageView, ImageView ivClose, TwinklingRefreshLayout layoutRefresh,
                                   RelativeLayout rl, IRecyclerView list, ImageView imgTop, TextView hintContent,
                                   TextView titleText, TextView labelText, TextView textCount, TextView contentText,
                                   TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.panelTop = panelTop;
        this.panelMiddle = panelMiddle;
        this.panelBottom = panelBottom;
        this.titleText = titleText;
        this.contentText = contentText;
        this.footerText = footerText;
    }

    public MessageUnReadBean getMessage() {
        return dataMessage;
    }

    /**
     * Stores into dataMessage; the setter name and the field name differ.
     */
    public abstract void setMessage(MessageUnReadBean messageUnRead);

    public BigDecimal getAmount() {
        return dataBalance;
    }

    public abstract void setAmount(BigDecimal amount);

    public Boolean getChecked() {
        return data;
    }

    public abstract void setChecked(Boolean checked);

    public Integer getCount() {
        return dataCount;
    }

    public abstract void setCount(Integer count);

    public BigDecimal getBalance() {
        return dataAmount;
    }

    public abstract void setBalance(BigDecimal balance);
}
