package com.weldaza.winemarket.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that reports the cut, copy and paste items of its text menu to a TextMenuListener.
 * Cut and copy run as usual before the listener hears of them; paste is left to the listener,
 * which inserts the text itself.
 */
public class IEditText extends AppCompatEditText {

    public interface TextMenuListener {
        void onCut(IEditText editText);

        void onCopy(IEditText editText);

        void onPaste(IEditText editText);
    }

    private TextMenuListener textMenuListener;

    public IEditText(Context context) {
        super(context);
    }

    public IEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTextMenuListener(TextMenuListener listener) {
        textMenuListener = listener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (textMenuListener != null) {
            if (id == android.R.id.cut) {
                boolean handled = super.onTextContextMenuItem(id);
                textMenuListener.onCut(this);
                return handled;
            } else if (id == android.R.id.copy) {
                boolean handled = super.onTextContextMenuItem(id);
                textMenuListener.onCopy(this);
                return handled;
            } else if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
                textMenuListener.onPaste(this);
                return true;
            }
        }
        return super.onTextContextMenuItem(id);
    }
}
