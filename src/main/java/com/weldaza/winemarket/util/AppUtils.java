/*
 * Static helpers shared across the app: pixel and date conversion, number formatting with
 * separators or 万/亿 units, share URL building, WebView HTML loading, toasts, a reward sound, and
 * regex input checks. Most methods stand alone. formatWan feeds formatCompactNumber, dateToMillis
 * builds on parseDate and toMillis, both HTML loaders wrap their content with wrapHtml, and
 * reportUserInfo uses buildUserAgent. Failures are mostly caught and printed, with a fallback
 * returned instead, such as an empty string, null, zero or the raw input.
 */
package com.weldaza.winemarket.util;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.Toast;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.app.AppContext;
import com.weldaza.winemarket.config.AppConfig;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 应用工具类
 */
public class AppUtils {

    /**
     * Single Toast shared by showToast, so a new message replaces the current text instead of
     * queuing a second toast.
     */
    private static Toast toast;

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static long toMillis(Date d) {
        return d.getTime();
    }

    public static String currentTimestamp() {
        // Whole seconds since the epoch; the integer division drops the milliseconds.
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }

    public static String formatWan(long v) {
        return formatCompactNumber("" + v);
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String formatNow(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    public static String buildSignature(String id, String timestamp) {
        // MD5 is applied twice to the timestamp, then the id, then a fixed suffix, concatenated in
        // that order. Changing the order changes every signature.
        return Md5Utils.md5(Md5Utils.md5(timestamp + id + "SIGN_SALT"));
    }

    private static String buildUserAgent(SoftReference<Context> contextRef) {
        try {
            String oldUa = System.getProperty("http.agent");
            String pkgName = contextRef.get().getPackageName();
            PackageManager pm = contextRef.get().getPackageManager();
            PackageInfo info = pm.getPackageInfo(pkgName, 0);
            // The result is the JVM http.agent value followed by ", package/version". Any
            // exception, including a cleared soft reference, falls through to the empty string.
            return oldUa + ", " + pkgName + "/" + info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String shiftDate(Date date, int days, String fmt) {
        if (fmt == null || fmt.isEmpty()) fmt = "yyyy-MM-dd";
        SimpleDateFormat formatter = new SimpleDateFormat(fmt);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar is lenient by default, so days past the month end roll over. For example,
        // January 30 plus 3 gives February 2, and negative days step back across months.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + days);
        Date nd = null;
        try {
            // Formatting and reparsing drops every field the pattern does not show, so with the
            // default pattern the time of day is discarded.
            nd = formatter.parse(formatter.format(calendar.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatter.format(nd);
    }

    public static void toggleDialog(Dialog dialog) {
        if (dialog == null) return;

        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
    }

    public static void playRewardSound(Context context, MediaPlayer player) {
        try {
            // A fresh MediaPlayer is built on every call from the raw reward_sound resource. The
            // descriptor is closed once the data source has been set.
            MediaPlayer mp = new MediaPlayer();
            AssetFileDescriptor descriptor = context.getResources().openRawResourceFd(R.raw.reward_sound);
            // An IOException from loading or preparing is swallowed silently. Any other exception
            // is printed by the outer catch.
            try {
                mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                descriptor.close();
                if (!mp.isPlaying()) {
                    mp.prepare();
                    mp.start();
                }
            } catch (IOException e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadHtml(WebView webView, String head, String body) {
        try {
            // The fixed base URL lets relative links and resources in the HTML resolve against
            // that host. loadHtmlAlt does the same with a base URL that has no explicit port.
            // Failures are printed and sent to the crash reporter.
            webView.loadDataWithBaseURL("http://app.shop.example:81", wrapHtml(head, body),
                    "text/html", "UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new Throwable("QRCodeActivity  onCreate ${e.printStackTrace()}"));
        }
    }

    public static void showToast(CharSequence text, Context context){
        // The context is used only when the shared toast is first created. Later calls just change
        // text, gravity and duration on the same instance.
        if (toast == null) {
            toast = Toast.makeText(context,text,Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }else{
            toast.setText(text);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static boolean isAppInBackground(Context context, AppContext appContext) {
        // Reads "activityCounter" from appContext, which must hold an Integer because it is cast.
        // A missing value counts as 0, so the app reports as in the background until a positive
        // count is stored.
        int counter = appContext.get("activityCounter") != null
                ? (int) appContext.get("activityCounter")
                : 0;
        return counter <= 0;
    }

    public static boolean isPackageInstalled(Context context, String targetPackage) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> infos = pm.getInstalledPackages(0);
        List<String> pName = new ArrayList<>();
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                String packageName = infos.get(i).packageName;
                pName.add(packageName);
            }
        }
        return pName.contains(targetPackage);
    }

    //千分位组合数字
    public static String formatNumberWithComma(long var) {
        // Groups digits with the default locale's separator, so 1234567 becomes "1,234,567" where
        // that separator is a comma.
        DecimalFormat varFormat = new DecimalFormat("#,###");
        String varForamated = varFormat.format(var);
        return  varForamated;
    }

    //以 万、亿显示
    public static String formatCompactNumber(String price) {
        // Null or empty input returns "0". Text that is not a number fails in the BigDecimal
        // constructor and is returned unchanged by the catch below.
        if (TextUtils.isEmpty(price)) return "0";
        try {
            StringBuffer stringBuffer = new StringBuffer();
            BigDecimal base1 = new BigDecimal("1000");
            BigDecimal base = new BigDecimal("10000");
            BigDecimal base2 = new BigDecimal("100000000"); //1,0000 0000
            BigDecimal priceDec = new BigDecimal(price);
            String unit = "万";
            String value;
            // Worked values: "500" is below 1000 yet still divides by 10000, giving "0.05万".
            // "25000" reaches the final branch and gives "2.5万", and "10000" gives "1万".
            if (priceDec.compareTo(base1) < 0) {
                value = priceDec.divide(base).toString();
            } else if ((priceDec.compareTo(base) != 0 || priceDec.compareTo(base) <= 0)
                    && priceDec.compareTo(base2) >= 0) {
                if (priceDec.compareTo(base2) != 0 && priceDec.compareTo(base2) <= 0) {
                    value = "";
                    unit = "";
                } else {
                    // Values at or above 100000000 are divided by it and take 亿. For example,
                    // "200000000" gives "2亿" and exactly 100000000 gives "1亿".
                    value = priceDec.divide(base2).toString();
                    unit = "亿";
                }
            } else {
                value = priceDec.divide(base).toString();
            }
            if (!"".equals(value)) {
                if (value.indexOf(".") == -1) {
                    stringBuffer.append(value);
                } else {
                    String tempStr = String.valueOf(value.charAt(value.length() - 1));
                    if (!tempStr.equals("0")) {
                        value.replaceAll(String.valueOf(value.charAt(value.length() - 1)), "");
                    }
                    stringBuffer.append(value);
                }
                stringBuffer.append(unit);
            }
            if (stringBuffer.length() == 0) {
                stringBuffer.append("0");
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return price;
        }
    }

    public static String buildShareUrl(String inviteCode, String productId) {
        // Invite code and product id are inserted as given by String.format into a fixed share
        // link. buildInviteUrl and buildArticleUrl follow the same pattern.
        return String.format("http://app.shop.example/Api/shareUrl/detail_share/?invite_code=%s&goods_id=%s&type=1", inviteCode, productId);
    }

    /**
     * Stores the support SDK's help address and app id from AppConfig, plus a user agent built
     * from this context. If building the user agent fails, an empty string is stored.
     */
    public static void reportUserInfo(Context context) {
        com.kf5.sdk.system.utils.SPUtils.saveHelpAddress(AppConfig.instance.getKf5Domain());
        com.kf5.sdk.system.utils.SPUtils.saveAppID(AppConfig.instance.getKf5AppKey());
        com.kf5.sdk.system.utils.SPUtils.saveUserAgent(buildUserAgent(new SoftReference<>(context)));
    }

    public static void loadHtmlAlt(WebView webView, String head, String content) {
        try {
            webView.loadDataWithBaseURL("http://app.shop.example", wrapHtml(head, content),
                    "text/html", "UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new Throwable("QRCodeActivity  onCreate ${e.printStackTrace()}"));
        }
    }

    public static String maskPhone(String phone) {
        // Keeps the first three characters and everything from index 7, so "13812345678" becomes
        // "138****5678". Input shorter than seven characters throws
        // StringIndexOutOfBoundsException.
        String name = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        return name;
    }

    public static String wrapHtml(String head, String content) {
        // head is inserted verbatim before the body tag, so callers pass a complete head element
        // or an empty string.
        return "<html>" + head + "<body>" + content + "</body></html>";
    }

    public static String buildInviteUrl(String invite) {
        return String.format("http://app.shop.example/Api/shareUrl/url/?invite_code=%s&type=1", invite);
    }

    public static String buildArticleUrl(String inviteCode, String articleId) {
        return String.format("http://app.shop.example/Api/shareUrl/url_article/?invite_code=%s&article_id=%s", inviteCode, articleId);
    }

    //将字符串转为日期
    public static Date parseDate(String dateString, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Returns null when the text does not match the pattern; the parse error is only printed.
        Date date = null;
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.equals("");
    }

    public static long dateToMillis(String dateString, String format) throws ParseException {
        Date date = parseDate(dateString, format);
        if (date == null) return 0;
        return toMillis(date);
    }

    //检查手机号码格式
    public static boolean isPhoneNumber(String mobiles) {
        // Accepts exactly 11 digits: a 1, then a digit from 3 to 9, then nine more. "13812345678"
        // passes and "12812345678" fails. A null argument throws.
        Pattern p = Pattern.compile("^1[3456789]{1}\\d{9}$"); //11位  手机号码正则
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 判断字符串是否是整数
     */
    public static boolean isInteger(String value) {
        // Allows an optional sign followed by digits. The digit run may be empty, so "" and a lone
        // "-" also match.
        return Pattern.compile("^[-\\+]?[\\d]*$").matcher(value).matches();
    }

    //检查密码合法性
    public static boolean isValidPassword(String password) {
        // The lookaheads reject all-digit and all-letter strings. "abc123" passes, while "123456"
        // and "abcdef" fail, as does anything outside 6 to 18 characters.
        String passwordRegex  = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$"; //密码正则   6-18位英文字母和数字组合
        return password.matches(passwordRegex); // 密码匹配
    }
}
