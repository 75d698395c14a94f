/*
 * Full-screen popup for transferring points: the user enters a unit price and a quantity counted
 * in units of ten thousand, sees the resulting voucher income, and submits. setIntegralInfo must
 * run before use; it resets both inputs and sets maxLimit, the sellable amount that the quantity
 * watcher clamps against together with userIntegral. Text watchers on both fields recompute the
 * income label through updateIncome. The plus and minus buttons rewrite the fields, so they fire
 * the same watchers. The sell button validates the input and passes formatted price, quantity and
 * income strings to ExchangeListener.
 */
package com.weldaza.winemarket.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.UserIntegralInfo;
import com.weldaza.winemarket.config.AppConfig;
import com.weldaza.winemarket.ui.dialog.RecallDialog;
import com.weldaza.winemarket.util.SpanTextBuilder;
import com.weldaza.winemarket.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 兑换popuwindow
 */
public class WineTransferPopup extends PopupWindow implements View.OnClickListener {
    /**
     * Threshold taken from AppConfig's small-amount limit; it caps the quantity and decides when
     * amounts switch from 万 to 亿 display.
     */
    private long userIntegral = AppConfig.Companion.getSmallAmountLimit();
    private View contentView;
    private TextView incomeText;
    private UserIntegralInfo integralInfo;
    private EditText priceEdit;
    private LastInputEditText wineEdit;
    private TextView numTipsView;
    private Context context;
    private ExchangeListener listener;

    /**
     * One unit in the quantity field equals 10000 of the raw amount, so a field value of 3 means
     * 30000.
     */
    private long wineUnit = 10000;
    /**
     * Raw sellable amount; setIntegralInfo replaces it with the user's integral, or with 0 when
     * that is missing.
     */
    private long maxLimit = 100000000;

    @SuppressLint("InflateParams")
    public WineTransferPopup(Context context, ExchangeListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;

        contentView = LayoutInflater.from(context).inflate(R.layout.window_exchange_handle2, null);
        setContentView(contentView);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.PopupAnimation);
        bindViews();
    }

    /**
     * 更新收益
     */
    private void updateIncome() {
        // Income is price times quantity, counted in 万: price 2.5 and quantity 3 give 7.5, shown
        // as 收入酒券：7.5万 while 75000 stays below userIntegral, and otherwise shown divided by 10000
        // in 亿.
        Editable price = priceEdit.getText();
        Editable num = wineEdit.getText();
        if (price == null || num == null
                || TextUtils.isEmpty(price.toString())
                || TextUtils.isEmpty(num.toString())) {
            incomeText.setText("收入酒券：0万");
        } else {
            double income = Double.valueOf(price.toString()) * Long.valueOf(num.toString());
            if ((income * 10000) >= userIntegral) {
                DecimalFormat format = new DecimalFormat("0.####");
                // DOWN truncates instead of rounding, so 1.23456 shows as 1.2345 and the income is
                // never overstated.
                format.setRoundingMode(RoundingMode.DOWN);
                incomeText.setText(String.format("收入酒券：%s亿", format.format(income / 10000)));
            } else {
                DecimalFormat format = new DecimalFormat("0.##");
                format.setRoundingMode(RoundingMode.DOWN);
                incomeText.setText(String.format("收入酒券：%s万", format.format(income)));
            }
        }
        shrinkIfLong(incomeText);
    }

    /**
     * Text longer than 14 characters is set to 12sp, and the size is never restored.
     */
    private void shrinkIfLong(TextView textView) {
        if (textView == null) return;
        // 简单策略：文字长度超过 14 字，缩小到 12sp
        if (textView.getText() != null && textView.getText().length() > 14) {
            textView.setTextSize(12);
        }
    }

    /**
     * Informational only: both buttons just dismiss. The popup's context must be an
     * AppCompatActivity, otherwise the cast throws.
     */
    private void showConfirm(String message) {
        RecallDialog.show((AppCompatActivity) context, message, "", "确认", "", new RecallDialog.RecallListener() {
            @Override
            public void onCancel(RecallDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(RecallDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same product as updateIncome, but returns only the amount and its unit for submission,
     * switching to 亿 above 10000万: 20000 gives 2亿, exactly 10000 gives 1亿, and 25.5 gives 25.5万.
     */
    private String formatIncome() {
        Editable price = priceEdit.getText();
        Editable num = wineEdit.getText();
        if (price == null || num == null
                || TextUtils.isEmpty(price.toString())
                || TextUtils.isEmpty(num.toString())) {
            return "0万";
        } else {
            double income = Double.valueOf(price.toString()) * Long.valueOf(num.toString());
            if (income > 10000) {
                DecimalFormat format = new DecimalFormat("0.####");
                format.setRoundingMode(RoundingMode.DOWN);
                return format.format(income / 10000) + "亿";
            } else if (income == 10000) {
                return "1亿";
            } else {
                DecimalFormat format = new DecimalFormat("0.##");
                format.setRoundingMode(RoundingMode.DOWN);
                return format.format(income) + "万";
            }
        }
    }

    private void bindViews() {
        incomeText = contentView.findViewById(R.id.sw_tv_wine);
        priceEdit = contentView.findViewById(R.id.tv_goodnum);
        wineEdit = contentView.findViewById(R.id.tv_goodnum_wine);
        numTipsView = contentView.findViewById(R.id.sw_tv_num_tips);

        // The price text is restricted by MoneyInputFilter; the quantity field takes digits only,
        // at most five of them, so values go up to 99999.
        InputFilter[] filters = {new MoneyInputFilter()};
        priceEdit.setFilters(filters);
        priceEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        wineEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        wineEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});

        ExchangeMoneyShowView moneyView = contentView.findViewById(R.id.show_money_view);
        moneyView.setReward(true);
        moneyView.setInputText(wineEdit);

        wineEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field skips clamping but still refreshes the income to 0万.
                if (!s.toString().isEmpty()) {
                    long number = Long.valueOf(s.toString());
                    // Over the userIntegral cap, the field is reset to the smaller of userIntegral
                    // and maxLimit, in units. For example, if 90000 exceeds userIntegral and
                    // maxLimit is 50000 and smaller, typing 9 becomes 5.
                    if (number * wineUnit > userIntegral) {
                        // The watcher is detached while the text is rewritten, so setText does not
                        // call this method again recursively.
                        wineEdit.removeTextChangedListener(this);
                        if (userIntegral < maxLimit) {
                            wineEdit.setText(String.valueOf(userIntegral / wineUnit));
                        } else {
                            wineEdit.setText(String.valueOf(maxLimit / wineUnit));
                        }
                        wineEdit.addTextChangedListener(this);
                    } else if (number * wineUnit > maxLimit) {
                        wineEdit.removeTextChangedListener(this);
                        wineEdit.setText(String.valueOf(maxLimit / wineUnit));
                        wineEdit.addTextChangedListener(this);
                        if (integralInfo != null && !TextUtils.isEmpty(integralInfo.getIntegral_sell_limit_msg())) {
                            // The limit message appears only when maxLimit is under 10000, which
                            // is when the clamp leaves 0.
                            if (maxLimit < 10000) {
                                showConfirm(integralInfo.getIntegral_sell_limit_msg());
                            }
                        }
                    } else {
                        wineEdit.removeTextChangedListener(this);
                        // Rewriting through Long.valueOf strips leading zeros, so 007 becomes 7.
                        wineEdit.setText(String.valueOf(Long.valueOf(s.toString())));
                        wineEdit.addTextChangedListener(this);
                    }
                }
                updateIncome();
            }
        });


        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Price changes only refresh the income; the price is not clamped here.
                updateIncome();
            }
        });


        contentView.findViewById(R.id.bg)
                .setOnClickListener(v -> dismiss());

        contentView.findViewById(R.id.bottom_view)
                .setOnClickListener(v -> dismiss());

        // Both the price and the quantity step buttons are handled by onClick.
        contentView.findViewById(R.id.iv_minus)
                .setOnClickListener(this);

        contentView.findViewById(R.id.iv_add)
                .setOnClickListener(this);

        contentView.findViewById(R.id.iv_minus_wine)
                .setOnClickListener(this);

        contentView.findViewById(R.id.iv_add_wine)
                .setOnClickListener(this);

        contentView.findViewById(R.id.btn_cancel)
                .setOnClickListener(v -> {
                    dismiss();
                });
        contentView.findViewById(R.id.btn_sell)
                .setOnClickListener(v -> {
                    // Validation stops at the first problem and shows a toast; any parse failure
                    // is caught and reported to Bugly instead of crashing.
                    try {
                        Editable price = priceEdit.getText();
                        Editable num = wineEdit.getText();
                        if (price == null || TextUtils.isEmpty(price.toString()) || Double.valueOf(price.toString()) <= 0) {
                            ToastUtils.showToast(context, "请填写转让单价");
                            return;
                        }
                        if (num == null || TextUtils.isEmpty(num.toString()) || Double.valueOf(num.toString()) <= 0) {
                            ToastUtils.showToast(context, "请输入转让数额");
                            return;
                        }
                        if (listener != null) {
                            int wineNum = Integer.valueOf(num.toString());
                            String wineText = "";
                            // The quantity is in 万 units: 12345 becomes 1.2345亿, 10000 becomes 1亿,
                            // and 500 stays 500万.
                            if (wineNum > 10000) {
                                DecimalFormat format = new DecimalFormat("0.####");
                                format.setRoundingMode(RoundingMode.DOWN);
                                wineText = format.format(wineNum / 10000.0) + "亿";
                            } else {
                                if (wineNum == 10000) {
                                    wineText = "1" + "亿";
                                } else {
                                    wineText = wineNum + "万";
                                }
                            }
                            // Submitting does not dismiss the popup; the listener gets the raw
                            // price text plus the formatted quantity and income.
                            listener.onSubmit(price.toString(), wineText, formatIncome());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReport.postCatchedException(new Throwable("积分交易：" + e.getMessage()));
                    }
                });
    }

    /**
     * 更新数据
     */
    @SuppressLint("SetTextI18n")
    public void setIntegralInfo(UserIntegralInfo info) {
        // A null info leaves the previous values and limits untouched.
        if (info == null) {
            return;
        }
        try {
            integralInfo = info;
            // Resetting the fields fires both watchers, so the income label goes back to 0万.
            priceEdit.setText("0");
            wineEdit.setText("");
            TextView wineText = contentView.findViewById(R.id.sw_tv_my_wine);
            TextView integralText = contentView.findViewById(R.id.sw_tv_integral_num);
            wineText.setText(String.format("存量酒券：%s", info.getWine_currency()));
            shrinkIfLong(wineText);
            String number = info.getIntegral();
            String numString = "";
            String unit = "万";
            if (number == null || TextUtils.isEmpty(number)) {
                maxLimit = 0;
                unit = "万";
                numString = "0";
            } else {
                maxLimit = Long.valueOf(number);
                // At or above userIntegral the amount is shown in 亿 with up to four truncated
                // decimals, so 250000000 gives 2.5亿.
                if (maxLimit >= userIntegral) {
                    DecimalFormat format = new DecimalFormat("0.####");
                    format.setRoundingMode(RoundingMode.DOWN);
                    numString = format.format(maxLimit / 1E08);
                    numTipsView.setText("*最多可输入1亿");
                    unit = "亿";
                } else {
                    // 负数按0显示
                    numString = String.valueOf((maxLimit >= 0 ? maxLimit : 0) / 10000);
                    numTipsView.setText("*最多可输入" + numString + "万");
                }
            }
            SpanTextBuilder builder = new SpanTextBuilder("可转让");
            builder.append(numString + "", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_red)));
            builder.append(unit, new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black)));
            integralText.setText(builder);
        } catch (Exception E) {
            // Parse failures, such as a non-numeric integral, end here with a toast, possibly
            // after the fields have already been reset.
            E.printStackTrace();
            ToastUtils.showToast(context, "数据错误");
        }
    }

    public void showAtCenter(View view) {
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Step buttons: the price moves by 0.01 and the quantity by 1. Each result is set back into
     * its field, so the watchers recompute the income and clamp the quantity.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        // The 0.## pattern rounds with HALF_EVEN by default, which also hides floating-point
        // error, so 1.2 + 0.01 displays as 1.21.
        DecimalFormat format = new DecimalFormat("0.##");
        Editable price = priceEdit.getText();
        Editable num = wineEdit.getText();
        switch (v.getId()) {
            case R.id.iv_add:
                // An empty price starts from 0 before stepping, so the first tap gives 0.01.
                if (price == null || TextUtils.isEmpty(price)) {
                    priceEdit.setText("0");
                    price = priceEdit.getText();
                }
                if (price == null || TextUtils.isEmpty(price)) return;
                // 最大9999.99
                double input1 = Double.valueOf(price.toString());
                // Increments stop once the price reaches 9999.99.
                if (input1 < 9999.99) {
                    input1 += 0.01;
                    priceEdit.setText(format.format(input1));
                }
                break;
            case R.id.iv_minus:
                if (price == null || TextUtils.isEmpty(price)) return;
                double input2 = Double.valueOf(price.toString());
                input2 -= 0.01;
                // Decrements stop at 0 instead of going negative.
                if (input2 < 0) {
                    input2 = 0;
                }
                priceEdit.setText(format.format(input2));
                break;
            case R.id.iv_minus_wine:
                if (num == null || TextUtils.isEmpty(num)) return;
                long input3 = Long.valueOf(num.toString());
                input3 -= 1;
                // The quantity never drops below 0.
                if (input3 < 0) {
                    input3 = 0;
                }
                wineEdit.setText(String.valueOf(input3));
                // Returns instead of breaking, so the cursor move at the end applies only to the
                // price field.
                return;
            case R.id.iv_add_wine:
                if (num == null || TextUtils.isEmpty(num)) {
                    wineEdit.setText("0");
                    num = wineEdit.getText();
                }
                if (num == null || TextUtils.isEmpty(num)) return;
                long input4 = Long.valueOf(num.toString());
                input4 += 1;
                // There is no upper check here; the watcher fired by setText clamps the value.
                wineEdit.setText(String.valueOf(input4));
                return;
            default:
                return;
        }
        // Keeps the cursor at the end of the rewritten price.
        priceEdit.setSelection(priceEdit.getText().toString().length());
    }

    public interface ExchangeListener {
        void onSubmit(String price, String num, String incomeNum);
    }
}
