/*
 * Abstract binding base that holds one public TextView, tvContent, handed in by a subclass
 * constructor. It declares no variables and passes the remaining arguments straight to
 * ViewDataBinding.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextContentBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvContent;

    protected TextContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 TextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvContent = tvContent;
    }
}
