/*
 * Keeps a registry of native EditText fields, each paired with an empty TextView, inside a
 * FrameLayout, and lets callers on another thread drive them by integer tag. createEditText hands
 * out the next tag at once but builds the views later on the UI thread. Every setter and IME
 * method also posts to the UI thread and does nothing when the tag is not, or not yet, registered.
 * The two getters instead block the caller until a handler bound to the constructing thread's
 * looper returns the value. The constructor must run first, since it fills the static layout,
 * handler, activity and both tag maps that every static method reads.
 */
package com.dalmefen.lua;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.weldaza.winemarket.R;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.cocos2dx.lib.Cocos2dxActivity;

public class WREditTextHelper {

    /**
     * Next tag to hand out, starting at 0; it is read and incremented on the calling thread, not
     * inside the UI runnables.
     */
    private static int viewTag;
    private static Cocos2dxActivity sCocos2dxActivity;
    private static FrameLayout sLayout;
    /**
     * Bound to the looper of the thread that ran the constructor; callInMainThread posts its
     * blocking tasks here.
     */
    private static Handler sHandler;
    /**
     * Both maps are keyed by tags from createEditText and are only written inside UI-thread
     * runnables.
     */
    private static SparseArray<EditText> editTexts;
    private static SparseArray<TextView> textViews;

    public WREditTextHelper(FrameLayout layout) {
        this.sLayout = layout;
        // Looper.myLooper() returns null on a thread without a looper, so the constructor has to
        // run on a looper thread such as the main thread.
        this.sHandler = new Handler(Looper.myLooper());
        // The cast throws ClassCastException if getContext() returns anything other than a
        // Cocos2dxActivity.
        this.sCocos2dxActivity = (Cocos2dxActivity)Cocos2dxActivity.getContext();

        this.editTexts = new SparseArray<EditText>();
        this.textViews = new SparseArray<TextView>();
    }

    /**
     * The stored field is cast to WREditText, so this relies on fields made by createEditText; the
     * placement itself is done by WREditText.setViewRect.
     */
    public static void setEditTextRect(final int tag, final int x, final int y, final int width, final int height) {
        sCocos2dxActivity.runOnUiThread(new Runnable() {

            public void run() {
                EditText editText = editTexts.get(tag);
                if(null != editText) {
                    ((WREditText)editText).setViewRect(x, y, width, height);
                }
            }
        });
    }

    /**
     * Puts the cursor at the index equal to the passed text's length, so for "abc" it lands after
     * the third character.
     */
    public static void setString(final int tag, final String text) {
        sCocos2dxActivity.runOnUiThread(new Runnable() {

            public void run() {
                EditText editText = editTexts.get(tag);
                if (editText != null) {
                    editText.setText(text);
                    editText.setSelection(text.length());
                }
            }
        });
    }

    public static void setVisible(final int tag, final boolean visibility) {
        sCocos2dxActivity.runOnUiThread(new Runnable() {

            public void run() {
                EditText editText = editTexts.get(tag);
                if (editText != null) {
                    // false maps to GONE rather than INVISIBLE, so a hidden field takes no layout
                    // space.
                    editText.setVisibility(visibility ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    public static void setInputType(final int tag, final int inputType) {
        sCocos2dxActivity.runOnUiThread(new Runnable() {

            public void run() {
                EditText editText = editTexts.get(tag);
                if (editText != null) {
                    editText.setInputType(inputType);
                }
            }
        });
    }

    /**
     * The hit argument becomes the hint shown while the field is empty.
     */
    public static void setHitText(final int tag, final String hit) {
        sCocos2dxActivity.runOnUiThread(new Runnable() {

            public void run() {
                EditText editText = editTexts.get(tag);
                if (editText != null) {
                    editText.setHint(hit);
                }
            }
        });
    }
	
	public static void setMaxLength(final int tag, final int maxSize) {
        sCocos2dxActivity.runOnUiThread(new Runnable() {
            public void run() {
                EditText editText = editTexts.get(tag);
                if (editText != null) {
                    // Replaces any existing filters with a single length cap; with maxSize 10,
                    // input beyond ten characters is cut off.
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxSize)});
                }
            }
        });
    }
    public static void setMaxLine(final int tag, final int maxLine) {
        sCocos2dxActivity.runOnUiThread(new Runnable() {
            public void run() {
                EditText editText = editTexts.get(tag);
                if (editText != null) {
                    // A value of 1 switches the field to single-line mode via setSingleLine
                    // instead of capping lines at one; any other value only limits the line count.
                    if (maxLine == 1) {
                        editText.setSingleLine();
                    } else {
                        editText.setMaxLines(maxLine);
                    }
                }
            }
        });
    }   
    /**
     * Blocks until the handler thread reads the text; returns "" for an unknown tag, and also when
     * the task fails or the wait is interrupted, since both exceptions are swallowed.
     */
    public static String getString(final int tag) {
        String ret = "";
        Callable<String> callable = new Callable<String>() {
            public String call() throws Exception {
                String ret = "";
                AppCompatEditText editText = (AppCompatEditText)editTexts.get(tag);
                if (editText != null) {
                    ret = editText.getText().toString();
                }

                return ret;
            }
        };
        try
        {
            ret = callInMainThread(callable);
        } catch (ExecutionException e)
        {

        } catch (InterruptedException e)
        {

        }

        return ret;
    }

    /**
     * Same blocking pattern as getString; false covers an unknown tag and a failed or interrupted
     * call alike.
     */
    public static boolean getIsFocused(final int tag) {
        boolean ret = false;
        Callable<Boolean> callable = new Callable<Boolean>() {
            public Boolean call() throws Exception {
                boolean ret = false;
                EditText editText = editTexts.get(tag);
                if (editText != null) {
                    ret = editText.isFocused();
                }

                return ret;
            }
        };
        try
        {
            ret = callInMainThread(callable);
        } catch (ExecutionException e)
        {

        } catch (InterruptedException e)
        {

        }

        return ret;
    }

    /**
     * Returns the tag before the views exist, so a setter called with it before the UI runnable
     * runs finds nothing and does nothing.
     */
    public static int createEditText(int viewtype) {
        // Captured now because viewTag is incremented before the runnable runs.
        final int finalViewTag = viewTag;
        final int finalViewType = viewtype;
        sCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EditText edittext = new WREditText(sCocos2dxActivity, finalViewTag);
                // Zero-size params; the field only gets real bounds from setEditTextRect.
                FrameLayout.LayoutParams paramsText = new FrameLayout.LayoutParams(0, 0);
                sLayout.addView(edittext,paramsText);
                edittext.setVisibility(View.GONE);
                // viewtype 1 selects one background drawable and any other value selects the
                // other.
                if (finalViewType == 1){
                    edittext.setBackgroundResource(R.drawable.editsharp);
                } else {
                    edittext.setBackgroundResource(R.drawable.editsharp_1);
                }

                // Companion TextView stored under the same tag; here it is only created empty,
                // added and later removed with the field.
                TextView textView = new TextView(sCocos2dxActivity);
                textView.setText("");
                AbsoluteLayout.LayoutParams textViewParams = new AbsoluteLayout.LayoutParams(10,10,0,800);
                sLayout.addView(textView, textViewParams);
                editTexts.put(finalViewTag, edittext);
                textViews.put(finalViewTag, textView);
            }
        });

        // Post-increment returns the tag just used: the first call returns 0 and leaves viewTag at
        // 1.
        return viewTag++;
    }

    /**
     * Each view is looked up, unmapped and removed on its own, so a tag holding only one of the
     * two is still cleaned up.
     */
    public static void removeEditText(final int tag) {
        sCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EditText edittext = editTexts.get(tag);
                if (edittext != null) {
                    editTexts.remove(tag);
                    sLayout.removeView(edittext);
                }

                TextView textView = textViews.get(tag);
                if (textView != null) {
                    textViews.remove(tag);
                    sLayout.removeView(textView);
                }
            }
        });
    }

    /**
     * Focus is requested before showSoftInput because the keyboard is shown for that focused view.
     */
    public static void attachWithIME(final int tag) {
        sCocos2dxActivity.runOnUiThread(new Runnable() {
            public void run() {
                EditText editText = (WREditText) editTexts.get(tag);
                if (editText != null) {
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) sCocos2dxActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, 0);
                }
            }
        });
    }

    public static void detachWithIME(final int tag) {
        sCocos2dxActivity.runOnUiThread(new Runnable() {
            public void run() {
                EditText editText = (WREditText) editTexts.get(tag);
                if (editText != null) {
                    // setFocusable(false) comes before clearFocus so the field cannot take focus
                    // back, and setFocusableInTouchMode(true) afterwards lets a later touch make
                    // it focusable again.
                    editText.setFocusable(false);
                    editText.clearFocus();
                    editText.setFocusableInTouchMode(true);

                    InputMethodManager imm = (InputMethodManager) sCocos2dxActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden by the field's window token.
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * Instance method that posts a detach for every tag registered at call time; editTexts is read
     * here on the calling thread while each detach runs later on the UI thread.
     */
    public void cleanAllIME() {
        for(int i = 0; i < this.editTexts.size(); i++) {
            detachWithIME(this.editTexts.keyAt(i));
        }
    }

    /**
     * Wraps the callable in a FutureTask, posts it to sHandler and blocks on get(); anything the
     * callable throws comes back wrapped in ExecutionException.
     */
    public static <T> T callInMainThread(Callable<T> callable) throws ExecutionException, InterruptedException {
        FutureTask<T> task = new FutureTask<T>(callable);
        sHandler.post(task);
        return task.get();
    }
}
