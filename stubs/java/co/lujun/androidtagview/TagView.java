// Stand-in for co.lujun.androidtagview.TagView (AndroidTagView), written for this project from how
// the app uses it; not the library's code. A rounded, bordered text label for one tag.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TagView extends TextView {

    /**
     * Taps on the tags of a {@link TagContainerLayout}. This stand-in draws no cross icon and has
     * no tag dragging, so onTagCrossClick and onSelectedTagDrag are never called.
     */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }

    private int position;

    public TagView(Context context, String text) {
        super(context);
        setText(text);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTextColor(Color.parseColor("#666666"));
        float density = context.getResources().getDisplayMetrics().density;
        int h = (int) (10 * density + 0.5f);
        int v = (int) (5 * density + 0.5f);
        setPadding(h, v, h, v);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(15 * density);
        background.setColor(Color.parseColor("#F5F5F5"));
        background.setStroke(Math.max(1, (int) (0.5f * density)), Color.parseColor("#DDDDDD"));
        setBackground(background);
    }

    /** The index of this tag in its container's list. */
    public int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    /** Reports taps and long presses of this tag to the listener (null stops reporting). */
    public void setOnTagClickListener(final OnTagClickListener listener) {
        if (listener == null) {
            setOnClickListener(null);
            setOnLongClickListener(null);
            return;
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTagClick(position, getText().toString());
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onTagLongClick(position, getText().toString());
                return true;
            }
        });
    }
}
