/*
 * Builds a dialog for editing a purchase quantity with minus and plus buttons and a text field of
 * at most three characters. The upper limit is the stock, capped at 999; the lower limit is 1. The
 * click handlers and the text watcher keep the minus and plus buttons' selected and clickable
 * states in step with the value. Confirm hands the entered number to the listener, or 1 for an
 * empty or non-positive entry. Cancel only notifies the listener.
 */
package com.weldaza.winemarket.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.widget.LastInputEditText;

/**
 * 修改购买数量Dialog
 *
 */
public class QuantityDialog extends Dialog {

    public QuantityDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class QuantityDialogBuilder {
        private Context context;
        /**
         * 数量
         */
        private int quantity;

        /**
         * Available stock. Values above 999 are treated as 999, matching the three-character
         * field.
         */
        private int stock;

        private QuantityDialogListener listener;

        public QuantityDialogBuilder(Context context) {
            this.context = context;
        }

        public interface QuantityDialogListener {
            void onConfirm(Dialog dialog, int quantity);

            void onCancel(Dialog dialog);
        }

        public QuantityDialogBuilder setQuantity(int quantity) {
            this.quantity = quantity;
            return this;
        }

        public QuantityDialogBuilder setStock(int stock) {
            this.stock = stock;
            return this;
        }

        public QuantityDialogBuilder setListener(QuantityDialogListener listener) {
            this.listener = listener;
            return this;
        }


        public QuantityDialog build() {
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_change_buynum, null);
            QuantityDialog dialog = new QuantityDialog(context, R.style.loadingDialogStyle);

            ImageView ivMinus = contentView.findViewById(R.id.iv_minus);
            LastInputEditText editText = contentView.findViewById(R.id.et_goodnum);
            ImageView ivAdd = contentView.findViewById(R.id.iv_add);
            TextView cancelView = contentView.findViewById(R.id.tv_cancel);
            TextView confirmView = contentView.findViewById(R.id.tv_confirm);
            // Three characters at most, which matches the 999 cap used by the plus button and the
            // watcher.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            editText.setText("" + quantity);
            editText.setSelection(editText.getText().toString().length());


            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Example: "0" or an empty field confirms 1 and shows the minimum toast,
                        // while "12" confirms 12. Nothing happens when no listener is set.
                        if (!TextUtils.isEmpty(editText.getText()) && Integer.valueOf(editText.getText().toString()) > 0) {
                            listener.onConfirm(dialog, Integer.valueOf(editText.getText().toString()));
                        } else {
                            listener.onConfirm(dialog, 1);
                            Toast.makeText(context, context.getString(R.string.already_min), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });


            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCancel(dialog);
                    }
                }
            });
            ivMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivAdd.setSelected(false);
                    ivAdd.setClickable(true);
                    // At 1 or empty, minus is disabled and the field is reset to the builder's
                    // quantity field, not to 1. That field holds the value set on the builder or
                    // the result of the last minus click.
                    if (TextUtils.isEmpty(editText.getText()) || Integer.valueOf(editText.getText().toString()) == 1) {
                        ivMinus.setSelected(true);
                        ivMinus.setClickable(false);
                        Toast.makeText(context, context.getString(R.string.already_min), Toast.LENGTH_SHORT).show();
                    } else {
                        // The decrement is stored in the builder's quantity field, which the
                        // setText below writes back. That text change then runs the watcher.
                        quantity = Integer.valueOf(editText.getText().toString()) - 1;
                        ivMinus.setSelected(false);
                        ivMinus.setClickable(true);
                    }
                    editText.setText(quantity + "");
                }
            });
            ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivMinus.setSelected(false);
                    ivMinus.setClickable(true);
                    // An empty field counts as 0, so a plus click on it gives 1 if the limit
                    // allows.
                    int number = TextUtils.isEmpty(editText.getText()) ? 0 : Integer.valueOf(editText.getText().toString());
                    // Example: stock 1500 caps the value at 999, and stock 20 caps it at 20.
                    if (stock > 999) {
                        applyIncrement(context, editText, ivAdd, number, 999);
                    } else {
                        applyIncrement(context, editText, ivAdd, number, stock);
                    }
                }
            });
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    Log.d("beforeTextChanged:", s.toString());
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Log.d("onTextChanged:", s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.d("afterTextChanged:", s.toString());
                    if (!TextUtils.isEmpty(s.toString())) {
                        // Values above 1 enable minus and are clamped to the limit. A value of 1
                        // or less, including 0, disables minus. Whenever the value is not clamped,
                        // plus is enabled again.
                        if (Integer.valueOf(s.toString()) > 1) {
                            ivMinus.setSelected(false);
                            ivMinus.setClickable(true);
                            if (stock > 999) {
                                if (Integer.valueOf(s.toString()) >= 999) {
                                    // The watcher detaches itself while rewriting the text, so the
                                    // clamp does not run this method again.
                                    editText.removeTextChangedListener(this);
                                    editText.setText("999");
                                    editText.addTextChangedListener(this);
                                    ivAdd.setSelected(true);
                                    ivAdd.setClickable(false);
                                    Toast.makeText(context, context.getString(R.string.already_max), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } else {
                                // Reaching the limit exactly also rewrites the text and shows the
                                // toast. Example: with stock 20, typing 20 or 25 leaves "20" and
                                // disables plus.
                                if (Integer.valueOf(s.toString()) >= stock) {
                                    editText.removeTextChangedListener(this);
                                    editText.setText(stock + "");
                                    editText.addTextChangedListener(this);
                                    ivAdd.setSelected(true);
                                    ivAdd.setClickable(false);
                                    Toast.makeText(context, context.getString(R.string.already_max_stock), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        } else {
                            ivMinus.setSelected(true);
                            ivMinus.setClickable(false);
                        }
                        ivAdd.setSelected(false);
                        ivAdd.setClickable(true);
                    }
                }
            });
            dialog.setContentView(contentView);
            // Back and outside touches close this dialog without calling onCancel, which only the
            // cancel button triggers.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            return dialog;
        }

        /**
         * Raises number by one unless it has reached the limit, which the stock parameter carries
         * and which hides the field of that name. At the limit, plus is disabled and the field is
         * set to the limit. The toast is the stock one below 999 and the general maximum one
         * otherwise. Example: with limit 5, number 5 sets "5" and disables plus; number 4 sets
         * "5", and the watcher then clamps it and disables plus.
         */
        private void applyIncrement(Context context, EditText editText, ImageView ivAdd, int number, int stock) {
            if (number >= stock) {
                ivAdd.setSelected(true);
                ivAdd.setClickable(false);
                if (stock < 999) {
                    Toast.makeText(context, context.getString(R.string.already_max_stock), Toast.LENGTH_SHORT).show();
                    editText.setText(stock + "");
                } else {
                    Toast.makeText(context, context.getString(R.string.already_max), Toast.LENGTH_SHORT).show();
                    editText.setText("999");
                }
                return;
            }
            ivAdd.setSelected(false);
            ivAdd.setClickable(true);
            editText.setText((number + 1) + "");
        }
    }
}
