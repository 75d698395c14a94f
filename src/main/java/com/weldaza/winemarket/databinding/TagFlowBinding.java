/*
 * Abstract binding base for a tag-flow layout. Its constructor only forwards the binding
 * component, root view and local field count to ViewDataBinding and declares no fields, so
 * subclasses must hold any view references they need.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zhy.view.flowlayout.TagFlowLayout;

public abstract class TagFlowBinding extends ViewDataBinding {
    protected TagFlowBinding(Object bindingComponent, View root, int localFieldCount,
                             EditText editText, TagFlowLayout tagFlowLayout, ImageView imageView,
                             ListView listView, TextView tvTitle, TextView tvTitleRight) {
        super(bindingComponent, root, localFieldCount);
    }
}
