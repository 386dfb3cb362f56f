/*
 * Gathers static UI helpers used across the app. They map game grades, camps, classes and place
 * categories to colors and drawables, and format counts and durations with Chinese units. They
 * convert dp and sp to pixels, build stat rows into a container, and run small animations,
 * keyboard, vibration and click-throttling actions. Most lookups fall back to 0, "?" or a default
 * icon for unmatched input. The only shared state is the last accepted click time used by
 * isRapidClick.
 */
package cn.zalsara.suibian.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.navigation.Logger;

import java.lang.reflect.Field;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class UiUtils {

    /**
     * Time in milliseconds of the last click isRapidClick accepted. It starts at 0, so the first
     * call is always accepted.
     */
    private static long lastClickTime;

    static {
        System.currentTimeMillis();
    }

    /**
     * Maps "E" through "SSS" to 1 through 8 and anything else to 0, the inverse of getGradeName:
     * "A" gives 5, and getGradeName(5) gives "A". A null grade throws, as switch on a String does.
     */
    public static int gradeToLevel(String grade) {
        int level = 0;
        switch (grade) {
            case "E":
                level = 1;
                break;
            case "D":
                level = 2;
                break;
            case "C":
                level = 3;
                break;
            case "B":
                level = 4;
                break;
            case "A":
                level = 5;
                break;
            case "S":
                level = 6;
                break;
            case "SS":
                level = 7;
                break;
            case "SSS":
                level = 8;
                break;
        }
        return level;
    }

    /**
     * Returns a resolved color int for camp 0 or 1 and 0 for any other id. Note that getCampColor
     * returns resource ids and indexes camps differently.
     */
    public static int getCampTextColor(int campId) {
        int color = 0;
        switch (campId) {
            case 0:
                color = ContextCompat.getColor(MyApplication.getInstance(), R.color.camp_tribe);
                break;
            case 1:
                color = ContextCompat.getColor(MyApplication.getInstance(), R.color.camp_union);
                break;
        }
        return color;
    }

    public static long getCurrentTime(Context context) {
        return System.currentTimeMillis();
    }

    /**
     * Loads asynchronously. An empty URL or a failed load shows the default avatar, while a
     * successful load with a null bitmap leaves the view unchanged.
     */
    public static void loadAvatar(String url, final ImageView targetView) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage != null) {
                        targetView.setImageBitmap(loadedImage);
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    targetView.setImageResource(R.drawable.login_avatar_default);
                }
            });
        } else {
            targetView.setImageResource(R.drawable.login_avatar_default);
        }
    }

    /**
     * keyWord is compiled as a regular expression, so "a.c" also highlights "abc", and each match
     * gets its own span. Returns null when either string is empty. An invalid pattern returns the
     * plain text without spans.
     */
    public static SpannableStringBuilder highlightMatches(int color, String source, String keyWord) {
        SpannableStringBuilder stylesBuilder = null;
        if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(keyWord)) {
            stylesBuilder = new SpannableStringBuilder(source);
            try {
                Pattern pattern = Pattern.compile(keyWord);//肯能会抛出PatternSyntaxException
                Matcher matcher = pattern.matcher(stylesBuilder);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    stylesBuilder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (PatternSyntaxException e) {
                e.printStackTrace();
            }
        }
        return stylesBuilder;

    }

    public static String getGradeName(int level) {
        String[] equipLevels = {"E", "D", "C", "B", "A", "S", "SS", "SSS"};
        // Levels 1 to 8 map to "E" through "SSS"; 0 or anything above 8 gives "?". Callers must
        // not pass negative levels, which this check does not exclude.
        return level != 0 && level <= equipLevels.length ? equipLevels[level - 1] : "?";
    }

    public static int getMercenaryClassIcon(int classIndex) {
        // Valid classes are 1 to 8; any other value returns 0, meaning no drawable.
        switch (classIndex) {
            case 1:
                return R.drawable.tag_mercenary_class1;
            case 2:
                return R.drawable.tag_mercenary_class2;
            case 3:
                return R.drawable.tag_mercenary_class3;
            case 4:
                return R.drawable.tag_mercenary_class4;
            case 5:
                return R.drawable.tag_mercenary_class5;
            case 6:
                return R.drawable.tag_mercenary_class6;
            case 7:
                return R.drawable.tag_mercenary_class7;
            case 8:
                return R.drawable.tag_mercenary_class8;
        }
        return 0;
    }

    public static int getMercenaryTypeIcon(int type) {
        // Valid types are 1 to 5; any other value returns 0.
        switch (type) {
            case 1:
                return R.drawable.icon_mercenary_type1;
            case 2:
                return R.drawable.icon_mercenary_type2;
            case 3:
                return R.drawable.icon_mercenary_type3;
            case 4:
                return R.drawable.icon_mercenary_type4;
            case 5:
                return R.drawable.icon_mercenary_type5;
        }
        return 0;
    }

    public static float spToPx(Context context, float sp) {
        Resources r = context.getResources();
        // Scales by the display density and the user's font size setting, and is left unrounded as
        // a float.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, r.getDisplayMetrics());
        return px;
    }

    public static void animateProgress(ProgressBar progressBar, float percentage) {
        ProgressBarAnimation anim = new ProgressBarAnimation(progressBar, percentage);
        progressBar.startAnimation(anim);
    }

    /**
     * Replaces any filters already set on the field. Only an insertion that is exactly one space
     * is dropped, so pasting "a b" keeps its space; returning null accepts the input unchanged.
     */
    public static void disableSpaceInput(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" "))
                    return "";
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    public static void showKeyboardDelayed(final Context context, final EditText editText) {
        // new Handler() binds to the calling thread's looper, so this must be called from a thread
        // with one, normally the main thread. The keyboard request runs 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 100);
    }

    /**
     * The duration argument is used as the start delay; the fade itself always takes 400 ms. Alpha
     * is set to 0 at once so the view stays hidden during the delay.
     */
    public static void fadeIn(final View v, long duration) {
        v.setAlpha(0);
        v.animate()
                .setStartDelay(duration)
                .setDuration(400)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .alpha(1.0f)
                .start();
    }

    public static void tintDrawable(Drawable drawable, int color) {
        // From API 21 the drawable is tinted through DrawableCompat; older versions get an SRC_IN
        // color filter instead. Both change the drawable object passed in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DrawableCompat.setTint(drawable, color);
        } else {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Sets the icon as a 16 dp square on the left and clears any top, right or bottom compound
     * drawables.
     */
    public static void setTextIcon(TextView view, int resId) {
        Drawable drawable = view.getResources().getDrawable(resId);
        if (drawable != null) {
            int size = UiUtils.dpToPx(view.getContext(), 16.0f);
            drawable.setBounds(0, 0, size, size);
            view.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Vibrates for 100 ms, using VibrationEffect from API 26 and the older call below that.
     * Nothing happens if there is no vibrator service.
     */
    public static void vibrate(Context context) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        long duration = 100;
        if (v != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(duration);
            }
        }
    }

    public static int addStatRow(Context context, ViewGroup container, @DrawableRes int iconResId, String label,
                                 long count, long min) {
        return addStatRowDetailed(context, container, iconResId, label, count, min, false);
    }

    /**
     * Builds a 20 dp high row whose two children share its width by equal weight. On the left is
     * the label with an optional 16 dp icon; on the right is "count" and "min" formatted through
     * R.string.divide_string. Returns 1 when the requirement is unmet or unknown, else 0. For
     * example, count 5 and min 10 gives red text and 1, while unknown shows "???" in white and
     * returns 1.
     */
    public static int addStatRowDetailed(Context context, ViewGroup container, @DrawableRes int iconResId, String label,
                                         long count, long min, boolean unknown) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int size = UiUtils.dpToPx(context, 20);
        int hover = 0;
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));

        TextView labelView = new TextView(context);
        labelView.setText(label);
        labelView.setTextSize(12.0f);
        labelView.setTextColor(context.getResources().getColor(R.color.white));
        labelView.setGravity(Gravity.CENTER_VERTICAL);
        labelView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        if (iconResId != 0) {
            Drawable drawable = context.getResources().getDrawable(iconResId);
            size = UiUtils.dpToPx(context, 16);
            drawable.setBounds(0, 0, size, size);
            labelView.setCompoundDrawables(drawable, null, null, null);
        }

        TextView countView = new TextView(context);
        String minStr;
        if (!unknown) {
            minStr = UiUtils.formatCount(min);
            if (count >= min) {
                countView.setTextColor(Color.GREEN);
            } else {
                hover = 1;
                countView.setTextColor(Color.RED);
            }
        } else {
            minStr = "???";
            hover = 1;
            countView.setTextColor(Color.WHITE);
        }
        countView.setText(context.getString(R.string.divide_string, UiUtils.formatCount(count), minStr));
        countView.setTextSize(12.0f);
        countView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        countView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(labelView);
        row.addView(countView);
        container.addView(row);
        return hover;
    }

    public static int withAlpha(int color, float alpha) {
        // Scales the color's existing alpha rather than replacing it: alpha 200 with factor 0.5
        // gives 100, rounded to the nearest integer.
        alpha = Color.alpha(color) * alpha;
        return Color.argb(Math.round(alpha), Color.red(color),
                Color.green(color), Color.blue(color));
    }

    /**
     * Uses 万 (10^4), 亿 (10^8) and 兆 (10^12), always truncating, never rounding up. Examples: 12345
     * gives "1.23万", 123456 gives "12.3万", 1234567 gives "123万", 123456789 gives "1.23亿",
     * 1234567890 gives "12.3亿", 12345678901 gives "123亿". Values below 10000, including negatives,
     * are printed as is. DecimalFormat uses the default locale's decimal separator.
     */
    public static String formatCount(long count) {
        DecimalFormat decimalFormat;
        if (count >= 1_000_000_000_000L) {
            decimalFormat = new DecimalFormat("#.##");
            decimalFormat.setRoundingMode(RoundingMode.DOWN);
            return decimalFormat.format(((double) count) / 1_000_000_000_000L) + "兆";
        } else if (count >= 10_000_000_000L) {
            return ((int) (count / 100_000_000L)) + "亿";
        } else if (count >= 1_000_000_000L) {
            decimalFormat = new DecimalFormat("##.#");
            decimalFormat.setRoundingMode(RoundingMode.DOWN);
            return decimalFormat.format(((double) count) / 100_000_000L) + "亿";
        } else if (count >= 100_000_000L) {
            decimalFormat = new DecimalFormat("#.##");
            decimalFormat.setRoundingMode(RoundingMode.DOWN);
            return decimalFormat.format(((double) count) / 100_000_000L) + "亿";
        } else if (count >= 1_000_000) {
            return ((int) (count / 10_000L)) + "万";
        } else if (count >= 100_000L) {
            decimalFormat = new DecimalFormat("##.#");
            decimalFormat.setRoundingMode(RoundingMode.DOWN);
            return decimalFormat.format(((double) count) / 10_000L) + "万";
        } else if (count >= 10_000) {
            decimalFormat = new DecimalFormat("#.##");
            decimalFormat.setRoundingMode(RoundingMode.DOWN);
            return decimalFormat.format(((double) count) / 10_000L) + "万";
        }
        return String.valueOf(count);
    }

    public static int dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The cast truncates toward zero. At density 2.625, 1 dp gives 2 here but 3 from
        // dpToPxRounded, which adds 0.5 before truncating.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public static int dpToPxRounded(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }

    /**
     * duration is in minutes. 90 gives "1小时30分钟", and 1500 gives 25 hours, printed as "1天1小时" with
     * minutes dropped once days appear. 0 gives "0分钟".
     */
    public static String formatDuration(int duration) {
        StringBuilder log = new StringBuilder();
        int hours = duration / 60;
        int days = hours / 24;
        hours %= 24;
        int minutes = duration % 60;
        if (days > 0) {
            log.append(days).append("天");
            if (hours > 0) {
                log.append(hours).append("小时");
            }
        } else if (hours > 0) {
            log.append(hours).append("小时");
            if (minutes > 0) {
                log.append(minutes).append("分钟");
            }
        } else {
            log.append(minutes).append("分钟");
        }
        return log.toString();
    }

    public static int getDrawableId(String fileName) {
        int drawableId;
        try {
            // Looks up a field of R.drawable by the lowercased name, so "Foo" finds foo. A missing
            // name is logged and falls back to item_unknow.
            Field field = R.drawable.class.getDeclaredField(fileName.toLowerCase());
            drawableId = field.getInt(null);
        } catch (Exception e) {
            Logger.error(e.getLocalizedMessage());
            drawableId = R.drawable.item_unknow;
        }

        return drawableId;
    }

    public static int getBaseConstructIcon(int iconId) {
        // For iconId 3 this looks up "base_construct3_piece".
        int res = getDrawableId("base_construct" + iconId + "_piece");
        if (res == 0) {
            res = R.drawable.icon_base_piece_unknow;
        }
        return res;
    }

    public static int getBaseConstructRes(int iconId) {
        return getDrawableId("base_construct" + iconId);
    }

    public static boolean isAprilFool() {
        Date date = new Date();
        // Checks the date in fixed UTC+8, whatever the device's zone. Calendar.MONTH counts from
        // 0, so 3 means April.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        cal.setTime(date);
        return cal.get(Calendar.MONTH) == 3 && cal.get(Calendar.DAY_OF_MONTH) == 1;
    }

    public static int getCampColor(int camp) {
        // Returns a color resource id, not a color. Camps 1 to 8 index this array, so camp 4 gives
        // camp_union and 6 to 8 all give camp_gold; 0 or anything above 8 uses the first entry.
        // Negative camps are not excluded by the check.
        int[] campColors = {R.color.body_text_5, R.color.green, R.color.cyan, R.color.camp_union, R.color.camp_tribe,
                R.color.camp_gold, R.color.camp_gold, R.color.camp_gold};
        return campColors[(camp != 0 && camp <= 8) ? camp - 1 : 0];
    }

    public static int getScreenWidthPx() {
        // Reads the full default display width through the application context, so it needs no
        // activity.
        WindowManager wm = (WindowManager) MyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metric = new DisplayMetrics();
        display.getMetrics(metric);
        return metric.widthPixels;
    }

    public static int getScreenWidthDp(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Converts pixels to dp and then divides by 100, truncating: a 411 dp wide screen returns
        // 4.
        return (int) (displayMetrics.widthPixels / displayMetrics.density / 100);
    }

    /**
     * Maps a Chinese place-category name to its icon; null or any unlisted name gets the search
     * icon.
     */
    public static int getPoiTypeIcon(String after_cls) {
        if (after_cls == null) {
            return R.drawable.ic_ar_search;
        }
        switch (after_cls) {
            case "美食":
                return R.drawable.type_cater;
            case "酒店":
                return R.drawable.type_hotel;
            case "购物":
                return R.drawable.type_basepoi;
            case "公司":
                return R.drawable.type_company;
            case "景点":
                return R.drawable.type_scope;
            case "交通":
                return R.drawable.type_traffic;
            case "住宅":
                return R.drawable.type_residence;
            case "厕所":
                return R.drawable.type_toilet;
            case "网吧":
                return R.drawable.type_netbar;
            case "公交":
                return R.drawable.type_bus;
            case "汽车":
                return R.drawable.type_car;
            case "道路":
                return R.drawable.type_road;
            case "ATM":
                return R.drawable.type_atm;
            case "教育":
                return R.drawable.type_saec;
            case "娱乐":
                return R.drawable.type_entertainment;
            case "服务":
                return R.drawable.type_service;
            case "超市":
                return R.drawable.type_shopping;
            default:
                return R.drawable.ic_ar_search;
        }
    }

    public static boolean canHandleUri(String uri) {
        // The intent carries only data, with no action, and the query matches default-category
        // activities. The result is true when at least one activity matches.
        Uri parsed = Uri.parse(uri);
        Intent intent = new Intent();
        intent.setData(parsed);
        PackageManager pm = MyApplication.getInstance().getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() != 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean checkAndWarnMockLocation(final Activity activity) {
        // If the system setting is off, ConfigKeyManager.checkFlag(false) is consulted as a second
        // source.
        boolean enabled = UiUtils.isMockLocationEnabled(activity);
        if (!enabled) {
            enabled = ConfigKeyManager.getInstance().checkFlag(false);
        }
        // The dialog appears only while the activity has window focus, and it cannot be cancelled;
        // its quit button finishes the activity and the tasks below it with the same affinity. The
        // flag is returned whether or not the dialog was shown.
        if (enabled && activity.hasWindowFocus()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setMessage("请关闭开发者选项里的模拟位置和修改位置的APP");
            dialog.setPositiveButton(R.string.action_quit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.finishAffinity();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }
        return enabled;
    }

    public static void hideKeyboard(Activity activity) {
        // Does nothing when no view in the activity has focus.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns true when called within 800 ms of the last accepted call. Only accepted calls move
     * lastClickTime, so rejected calls do not extend the window: of calls at 1000, 1500 and 1900
     * ms, the second is rapid and the third is accepted, 900 ms after the first.
     */
    public static boolean isRapidClick() {
        boolean result = false;
        long current = System.currentTimeMillis();
        if ((current - lastClickTime) >= 800L) {
            lastClickTime = current;
            result = true;
        }
        return !result;
    }

    public static boolean isMockLocationEnabled(Context context) {
        // Reads the legacy secure setting "mock_location". "0" means off; any other value counts
        // as enabled only on API 22 or lower.
        String str = Settings.Secure.getString(context.getContentResolver(), "mock_location");
        if (str.equals("0")) {
            return false;
        } else {
            return Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;
        }
    }
}
