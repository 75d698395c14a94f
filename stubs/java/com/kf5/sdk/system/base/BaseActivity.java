// Stand-in for the KF5 customer-service SDK's com.kf5.sdk.system.base.BaseActivity (the SDK is not
// served by Maven Central): a KF5 screen sets its layout (getLayoutId), gets its title bar from
// getTitleBarProperty, then initViews and initData run. The title bar views are the ones of
// kf5_title_bar (kf5_return_img closes the screen, kf5_title, kf5_right_text_view); the right-hand
// text is clickable when the property says so and the screen is a View.OnClickListener.
package com.kf5.sdk.system.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.kf5.sdk.system.entity.TitleBarProperty;
import com.weldaza.winemarket.R;

public abstract class BaseActivity extends FragmentActivity {

    protected Context context;

    protected abstract int getLayoutId();

    /** The title bar's content; null leaves the bar as the layout has it. */
    protected TitleBarProperty getTitleBarProperty() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        initViews();
        initData();
    }

    protected void initViews() {
        View back = findViewById(R.id.kf5_return_img);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        TitleBarProperty property = getTitleBarProperty();
        if (property == null) {
            return;
        }
        TextView title = findViewById(R.id.kf5_title);
        if (title != null) {
            title.setText(property.getTitleContent());
        }
        TextView right = findViewById(R.id.kf5_right_text_view);
        if (right != null) {
            right.setVisibility(property.isRightViewVisible() ? View.VISIBLE : View.GONE);
            right.setText(property.getRightViewContent());
            if (property.isRightViewClick() && this instanceof View.OnClickListener) {
                right.setOnClickListener((View.OnClickListener) this);
            }
        }
    }

    protected void initData() {
    }
}
