/*
 * Every fragment's onCreateView goes through here: the view from createView is returned as it is
 * or, when hasTitleBar() is true, wrapped below a 48dp bar built in code. The bar's title view is
 * kept in titleView while the view exists, so setTitle updates it live, and the reference is
 * dropped in onDestroyView. An AppContext is created in onCreate unless setAppContext supplied one
 * before.
 */
package com.weldaza.winemarket.ui.common.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.app.AppContext;

/**
 * Base of the app's fragments. Subclasses build their view in createView; when hasTitleBar() is
 * true it is placed below a title bar showing the fragment's title (base_title) and a back button
 * (btn_back) that finishes the activity. The title is also what tab pagers show for the fragment.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Created in onCreate, like the one of AbstractActivity.
     */
    private AppContext appContext;

    /**
     * Outlives the view, so a title bar built later shows it again.
     */
    private CharSequence title;

    /**
     * The title bar's text view; null while no title bar is shown.
     */
    private TextView titleView;

    /**
     * Builds the fragment's own view. container only supplies layout params; attachToRoot is
     * always false, the fragment manager attaches the view.
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created only when none is set, so an AppContext given to setAppContext before onCreate
        // is kept.
        if (appContext == null) {
            appContext = new AppContext();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View content = createView(inflater, container, false);
        // A null view, meaning a fragment without UI, comes back unwrapped, as does any view when
        // hasTitleBar() is false.
        if (content == null || !hasTitleBar()) {
            return content;
        }
        return wrapWithTitleBar(inflater.getContext(), content);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The old bar goes away with the view; clearing the reference stops setTitle from writing
        // into it until a new bar is built.
        titleView = null;
    }

    /**
     * Builds a vertical root holding the bar (full width, 48dp tall) and then the content. The
     * content's own layout params, if any, move to root, so the wrapper takes the size the content
     * asked for.
     */
    private View wrapWithTitleBar(Context context, View content) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        FrameLayout bar = new FrameLayout(context);
        bar.setId(R.id.toolbar);
        bar.setBackgroundColor(Color.WHITE);

        ImageView back = new ImageView(context);
        back.setId(R.id.btn_back);
        back.setScaleType(ImageView.ScaleType.CENTER);
        // Loaded through AppCompatResources so that the vector drawable also works on older API
        // levels.
        back.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.abc_ic_ab_back_material));
        // Read once while the bar is built; a different answer later has no effect until the view
        // is rebuilt.
        back.setVisibility(isBackButtonShown() ? View.VISIBLE : View.GONE);
        back.setOnClickListener(v -> {
            // getActivity() returns null once the fragment is detached, so a late click does
            // nothing.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        });
        bar.addView(back, new FrameLayout.LayoutParams(dp(context, 48), dp(context, 48),
                Gravity.START | Gravity.CENTER_VERTICAL));

        titleView = new TextView(context);
        titleView.setId(R.id.base_title);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        titleView.setText(title);
        // Centred on the full bar width, whether or not the back button is shown.
        bar.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));
        // Params exist when createView inflated against container. For example, with MATCH_PARENT
        // width and WRAP_CONTENT height from the layout, the content gets MATCH_PARENT width,
        // height 0 and weight 1 inside root, and root takes the original params.
        ViewGroup.LayoutParams params = content.getLayoutParams();
        int width = params != null ? params.width : ViewGroup.LayoutParams.MATCH_PARENT;
        root.addView(content, new LinearLayout.LayoutParams(width, 0, 1f));
        root.setLayoutParams(params != null ? params
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    private static int dp(Context context, float value) {
        // Converts dp to pixels for the screen's density and truncates: at density 2.75, 48dp
        // gives 132 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Whether the fragment's view is shown below a title bar.
     */
    public boolean hasTitleBar() {
        // Off by default, so subclasses that don't override it get their view unwrapped.
        return false;
    }

    /**
     * Whether the title bar shows its back button.
     */
    public boolean isBackButtonShown() {
        return true;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        // Before a bar exists, or with no bar at all, only the field changes; the next bar built
        // shows the new title.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public AppContext getAppContext() {
        return appContext;
    }

    public void setAppContext(AppContext appContext) {
        this.appContext = appContext;
    }

    /**
     * For subclasses that cache views looked up in their layout; they clear the cache when the
     * view is destroyed.
     */
    public void clearViewCache() {
    }

    /**
     * Inflates a data-bound layout for createView, not attached to container, with this fragment
     * as the binding's lifecycle owner.
     */
    @SuppressWarnings("unchecked")
    protected <T extends ViewDataBinding> T inflateBinding(int layoutId, ViewGroup container) {
        ViewDataBinding binding = DataBindingUtil.inflate(getLayoutInflater(), layoutId, container, false);
        // With an owner set, LiveData used in the layout's expressions updates the views while the
        // fragment is started or resumed; without one, the binding would not observe it.
        binding.setLifecycleOwner(this);
        // Unchecked cast: the caller's T must match the binding class generated for layoutId, or a
        // ClassCastException is thrown where the result is assigned.
        return (T) binding;
    }
}
