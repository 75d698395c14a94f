/*
 * Shows app dialogs one at a time by priority through one shared instance. show2 wraps a dialog in
 * an entry and enqueues it. A dialog with higher priority than the top one is shown over it and
 * the top is hidden; an equal or lower one waits in the pending list. Dismissing a queued dialog
 * pops it and calls showNext, which shows the best waiting entry or reveals the new top.
 * Destruction of the dialog's owner triggers the same cleanup.
 */
package com.weldaza.winemarket.ui.common.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.weldaza.winemarket.ui.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class DialogManager {

    private static DialogManager instance;
    /**
     * Entries waiting for their turn, in arrival order. showNext scans all of them for the highest
     * priority.
     */
    private List<DialogEntry> pendingDialogs = new ArrayList<>();
    /**
     * Entries shown, in order. The last is the top and the only one left visible; those under it
     * are INVISIBLE.
     */
    private List<DialogEntry> showingDialogs = new ArrayList<>();

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        synchronized (DialogManager.class) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }

            }
            return instance;
        }
    }

    /**
     * Priority 99 bypasses the queue and is shown at once. A ConfirmDialog's own dismiss listener
     * is kept in the entry, because enqueue replaces the dialog's listener with one that calls the
     * kept listener first.
     */
    public void show2(AppCompatDialog dialog, int priority) {
        if (dialog == null) {
            return;
        }
        // With no window there is no decor view to hide, so the dialog is shown without being
        // tracked.
        if (dialog.getWindow() == null) {
            dialog.show();
            return;
        }
        DialogEntry entry = new DialogEntry();
        if (dialog instanceof ConfirmDialog) {
            entry.setOnDismissListener2(((ConfirmDialog) dialog).getOnDismissListener());
        }
        entry.setDialog(dialog);
        entry.setView(dialog.getWindow().getDecorView());
        entry.setPriority(priority);
        enqueue(entry);
        LifecycleOwner owner = findOwner(dialog.getContext());
        if (owner != null) {
            // If the owner is destroyed, the entry leaves both lists. If it was on the showing
            // stack, the next dialog is brought up.
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    pendingDialogs.remove(entry);
                    if (showingDialogs.remove(entry)) {
                        showNext();
                    }
                }
            });
        }
    }

    private static LifecycleOwner findOwner(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof LifecycleOwner) {
                return (LifecycleOwner) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void enqueue(final DialogEntry entry) {
        // Example: with priority 1 on top, a new 0 or 1 waits in pending, while a new 2 is shown
        // and the 1's decor view is set INVISIBLE.
        if (entry.getPriority() == 99) {
            entry.getDialog().show();
        } else {
            entry.getDialog().setOnDismissListener(dialog -> {
                DialogInterface.OnDismissListener onDismissListener = entry.getOnDismissListener();
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(dialog);
                }
                showingDialogs.remove(entry);
                showNext();
            });
            if (showingDialogs.size() == 0) {
                entry.getDialog().show();
                showingDialogs.add(entry);
            } else if (entry.getPriority() <= showingDialogs.get(showingDialogs.size() - 1).getPriority()) {
                pendingDialogs.add(entry);
            } else {
                entry.getDialog().show();
                showingDialogs.get(showingDialogs.size() - 1).getView().setVisibility(View.INVISIBLE);
                showingDialogs.add(entry);
            }
        }
    }

    /**
     * Ties among pending entries go to the earliest, since only a strictly higher priority
     * replaces max. A pending entry is shown only if nothing is showing or it beats the top.
     * Otherwise the top is made visible again, as it is when nothing is pending.
     */
    private void showNext() {
        if (pendingDialogs.size() == 0) {
            if (showingDialogs.size() <= 0) {
                return;
            }
        } else {
            if (showingDialogs.size() <= 0) {
                DialogEntry max = pendingDialogs.get(0);
                //寻找pendingDialogs中优先级最高
                for (int i = 0; i < pendingDialogs.size(); i++) {
                    if (max.getPriority() < pendingDialogs.get(i).getPriority()) {
                        max = pendingDialogs.get(i);
                    }
                }
                max.getDialog().show();
                showingDialogs.add(max);
                pendingDialogs.remove(max);
                return;
            }

            DialogEntry last = showingDialogs.get(showingDialogs.size() - 1);

            DialogEntry max = pendingDialogs.get(0);
            //寻找pendingDialogs中优先级最高
            for (int i = 0; i < pendingDialogs.size(); i++) {
                if (max.getPriority() < pendingDialogs.get(i).getPriority()) {
                    max = pendingDialogs.get(i);
                }
            }

            if (last.getPriority() < max.getPriority()) {
                max.getDialog().show();
                showingDialogs.add(max);
                pendingDialogs.remove(max);
                return;
            }
        }
        showingDialogs.get(showingDialogs.size() - 1).getView().setVisibility(View.VISIBLE);
    }

    /**
     * Forgets all entries without dismissing them. Their dismiss listeners still call showNext
     * when they close.
     */
    public void clear() {
        showingDialogs.clear();
        pendingDialogs.clear();
    }

    public static class DialogEntry {

        private AppCompatDialog dialog;

        private View view;

        private int priority;

        private DialogInterface.OnDismissListener onDismissListener;

        public AppCompatDialog getDialog() {
            return dialog;
        }

        public View getView() {
            return view;
        }

        public int getPriority() {
            return priority;
        }


        public DialogInterface.OnDismissListener getOnDismissListener() {
            return onDismissListener;
        }

        public void setDialog(AppCompatDialog dialog) {
            this.dialog = dialog;
        }

        public void setView(View view) {
            this.view = view;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setOnDismissListener2(DialogInterface.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
        }

    }
}
