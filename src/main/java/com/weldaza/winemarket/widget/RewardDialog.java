package com.weldaza.winemarket.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.weldaza.winemarket.R;

/**
 * Dialog that turns part of the reward balance into wine coins: shows the balance, takes an amount
 * and hands it to the confirm listener.
 */
public class RewardDialog extends Dialog {

    public RewardDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class RewardDialogBuilder {
        private final Context context;

        private long balance;

        private OnRewardConfirmListener confirmListener;

        private OnAmountChangeListener amountListener;

        public RewardDialogBuilder(Context context) {
            this.context = context;
        }

        public interface OnRewardConfirmListener {
            void onConfirm(long val, Dialog dialog);
        }

        /**
         * Told of every amount typed into the input.
         */
        public interface OnAmountChangeListener {
            void onAmountChange(EditText editText, long amount);
        }

        public RewardDialogBuilder setBalance(long balance) {
            this.balance = balance;
            return this;
        }

        public RewardDialogBuilder setConfirmListener(OnRewardConfirmListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public RewardDialogBuilder setAmountListener(OnAmountChangeListener listener) {
            this.amountListener = listener;
            return this;
        }

        public RewardDialog build() {
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_reward_withdraw, null);
            RewardDialog dialog = new RewardDialog(context, R.style.loadingDialogStyle);

            TextView balanceView = contentView.findViewById(R.id.tv_reward_dialog_balance);
            EditText editText = contentView.findViewById(R.id.et_reward_dialog_amount);
            TextView cancelView = contentView.findViewById(R.id.tv_reward_dialog_cancel);
            TextView confirmView = contentView.findViewById(R.id.tv_reward_dialog_confirm);

            balanceView.setText(String.format(context.getString(R.string.reward_dialog_balance), balance));

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (amountListener != null) {
                        amountListener.onAmountChange(editText, parseAmount(s.toString()));
                    }
                }
            });

            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long amount = parseAmount(editText.getText().toString());
                    if (confirmListener != null && amount > 0) {
                        confirmListener.onConfirm(amount, dialog);
                    }
                }
            });

            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        /** The typed amount, 0 when the text is empty or not a number. */
        private static long parseAmount(String text) {
            if (TextUtils.isEmpty(text)) {
                return 0;
            }
            try {
                return Long.parseLong(text.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
