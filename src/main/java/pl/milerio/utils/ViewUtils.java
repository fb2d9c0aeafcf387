/*
 * Static helpers for screens and device checks: date comparisons, toolbar and menu tinting, window
 * insets and status-bar setup, bold text spans, a debug report, vendor permission checks, number
 * formatting and unit conversions. The check* methods share one contract: when the user still
 * needs to act, they run the optional callback and return false; otherwise they return true.
 * countMissingPermissions adds those results up. Several helpers read user settings through the
 * application singleton, so it must already exist when they are called.
 */
package pl.milerio.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import app.ui.Constants;
import pl.milerio.R;
import pl.milerio.base.MilerioApplication;

public abstract class ViewUtils {


	/**
	 * getSystemProperty returns null when getprop fails and empty or null when the property is
	 * unset. TextUtils.isEmpty treats all of these as not MIUI.
	 */
	public static boolean isMiui() {
		return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
	}

	/**
	 * Compares year and day of year in the default time zone. A null date gives false.
	 */
	public static boolean isToday(Date date) {
		if (date == null) {
			return false;
		}
		Calendar dateCal = Calendar.getInstance();
		dateCal.setTime(date);
		final Calendar todayCal = Calendar.getInstance();
		return todayCal.get(Calendar.YEAR) == dateCal.get(Calendar.YEAR) &&
				todayCal.get(Calendar.DAY_OF_YEAR) == dateCal.get(Calendar.DAY_OF_YEAR);
	}

	public static boolean isYesterday(Date date) {
		if (date == null) {
			return false;
		}
		Calendar dateCal = Calendar.getInstance();
		dateCal.setTime(date);
		final Calendar yesterdayCal = Calendar.getInstance();
		// Calendar.add rolls across the year boundary, so on 1 January the previous 31 December,
		// with its year, is compared.
		yesterdayCal.add(Calendar.DAY_OF_YEAR, -1);
		return yesterdayCal.get(Calendar.YEAR) == dateCal.get(Calendar.YEAR) &&
				yesterdayCal.get(Calendar.DAY_OF_YEAR) == dateCal.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * Copies the top system window inset into v's top margin, casting the layout params by the
	 * type of v's parent. Other parent types leave v unchanged. The insets are returned
	 * unconsumed.
	 */
	private static WindowInsets applyTopInset(View v, View view, WindowInsets insets) {
		if (v.getParent() instanceof ConstraintLayout) {
			ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) v.getLayoutParams();
			params.topMargin = insets.getSystemWindowInsetTop();
			v.setLayoutParams(params);
		} else if (v.getParent() instanceof CoordinatorLayout) {
			CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) v.getLayoutParams();
			params.topMargin = insets.getSystemWindowInsetTop();
			v.setLayoutParams(params);
		} else if (v.getParent() instanceof RelativeLayout) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
			params.topMargin = insets.getSystemWindowInsetTop();
			v.setLayoutParams(params);
		} else if (v.getParent() instanceof LinearLayout) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
			params.topMargin = insets.getSystemWindowInsetTop();
			v.setLayoutParams(params);
		} else if (v.getParent() instanceof FrameLayout) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
			params.topMargin = insets.getSystemWindowInsetTop();
			v.setLayoutParams(params);
		}
		return insets;
	}

	/**
	 * Each digest byte becomes two lowercase hex digits, with a leading zero for values below 16
	 * (0x0a becomes "0a"), so the result is always 64 characters long.
	 */
	public static String sha256Hex(String toHash) throws NoSuchAlgorithmException {
		MessageDigest digest;
		digest = MessageDigest.getInstance("SHA-256");
		digest.reset();
		digest.update(toHash.getBytes(StandardCharsets.UTF_8));
		byte[] hash = digest.digest();
		String sha256hex = "";
		for (byte aMessageDigest : hash) {
			int b = aMessageDigest & 0xff;
			if (Integer.toHexString(b).length() == 1) sha256hex += "0";
			sha256hex += Integer.toHexString(b);
		}
		return sha256hex;
	}

	public static void tintMenuIcons(int color, Menu menu, Context context) {
		if (menu != null) {
			for (int i = 0; i < menu.size(); i++) {
				if (menu.getItem(i).getIcon() != null) {
					// mutate keeps the tint from spreading to other drawables that share this
					// icon's state.
					Drawable wrapDrawable = menu.getItem(i).getIcon().mutate();
					// color here is a color resource id, not an ARGB value.
					DrawableCompat.setTint(wrapDrawable, context.getResources().getColor(color));
					menu.getItem(i).setIcon(wrapDrawable);
				}
			}
		}
	}

	/**
	 * Unlike the other tint helpers, color here is an ARGB value, multiplied into the icon.
	 */
	public static void tintNavigationIcon(Toolbar toolbar, int color) {
		Drawable cross = toolbar.getNavigationIcon();
		if (cross != null) {
			cross.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
			toolbar.setNavigationIcon(cross);
		}
	}

	/**
	 * color is a resource id. It tints the up arrow, the overflow icon and every menu icon;
	 * toolbar must be non-null.
	 */
	public static void styleToolbar(int color, Toolbar toolbar, Context context, ActionBar actionBar, Menu menu) {
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			Drawable upArrow = context.getResources().getDrawable(R.drawable.ic_action_arrow_back);
			upArrow.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_ATOP));
			actionBar.setHomeAsUpIndicator(upArrow);
		}
		if (toolbar.getOverflowIcon() != null) {
			toolbar.getOverflowIcon().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_ATOP));
		}
		tintMenuIcons(color, menu, context);
	}

	public static void setInsetsListener(View target, final View v) {
		// This replaces any insets listener already set on target. Each inset dispatch to target
		// re-applies the top margin to v.
		target.setOnApplyWindowInsetsListener((view, insets) -> applyTopInset(v, view, insets));
	}

	/**
	 * Sets or clears only the given bits. The attributes must be written back with setAttributes
	 * to take effect.
	 */
	private static void setWindowFlag(Activity activity, final int bits, boolean on) {
		final Window win = activity.getWindow();
		final WindowManager.LayoutParams winParams = win.getAttributes();
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	public static void showKeyboard(Context context, View targetView) {
		if (targetView != null) {
			targetView.requestFocus();
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput toggles, so it hides a keyboard that is already showing.
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	}

	/**
	 * Lets content draw behind the status bar. Below API 23, or when the auto-play preference is
	 * on, only the layout flags are set. Otherwise the light navigation bar flag is added, and the
	 * light status bar flag too when lightStatusBar is true. statusDrawn also makes the navigation
	 * bar translucent and transparent.
	 */
	public static void setTransparentStatusBar(Activity activity, boolean statusDrawn, boolean lightStatusBar) {
		if (Build.VERSION.SDK_INT < 23) {
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
		if (Build.VERSION.SDK_INT >= 23) {
			if (AppPreferences.isAutoPlayEnabled(activity)) {
				activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			} else {
				if (lightStatusBar) {
					activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR |
							View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				} else {
					activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR |
							View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				}
			}
		}

		// The translucent status flag is cleared because setStatusBarColor has no effect while it
		// is set.
		setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);

		if (statusDrawn) {
			setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, true);
		}

		// Below API 23 both bars are black; from 23 the status bar is transparent.
		if (Build.VERSION.SDK_INT < 23) {
			activity.getWindow().setStatusBarColor(Color.BLACK);
			activity.getWindow().setNavigationBarColor(Color.BLACK);
		} else {
			activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
			if (statusDrawn) {
				activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
			} else {
				activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, R.color.black_almost_absolute));
			}
		}
	}

	/**
	 * Bolds from the start of the text up to, but not including, the first hyphen. For example,
	 * "cat - kot" bolds "cat ". A hyphen at index 0, or none at all, leaves plain text.
	 */
	public static void setFirstWordBold(Context context, TextView textView, String value) {
		int index = value.indexOf("-");
		if (index > 0) {
			SpannableStringBuilder str = new SpannableStringBuilder(value);
			str.setSpan(new StyleSpan(Typeface.BOLD), index - index, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(str);
		} else {
			textView.setText(value);
		}
	}

	/**
	 * Bolds from the last space to the end, including the space. For example, "new words" bolds "
	 * words". With no space, or only a leading one, the text stays plain.
	 */
	public static void setLastWordBold(Context context, TextView textView, String value) {
		int index = value.lastIndexOf(" ");
		if (index > 0) {
			SpannableStringBuilder str = new SpannableStringBuilder(value);
			str.setSpan(new StyleSpan(Typeface.BOLD), index, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(str);
		} else {
			textView.setText(value);
		}
	}

	/**
	 * Builds a multi-line report with Polish labels: build flavor and app version, device and SDK
	 * level, the current thread's stack, the last fragment if one is given, and the recent-item
	 * history.
	 */
	public static String buildDebugInfo(String lastFragment) {
		StringBuilder sb = new StringBuilder();
		StringBuilder sbStack = new StringBuilder();
		StringBuilder sbHistory = new StringBuilder();

		sb.append("Flavor: ").append("milerio").append(System.getProperty("line.separator"));
		sb.append("Wersja aplikacji: ").append("5.0.80").append(System.getProperty("line.separator"));
		sb.append("Producent urządzenia: ").append(Build.MANUFACTURER).append(System.getProperty("line.separator"));
		sb.append("Model urządzenia: ").append(Build.MODEL).append(System.getProperty("line.separator"));
		sb.append("Wersja systemu: ").append(Build.VERSION.SDK_INT).append(System.getProperty("line.separator"));
		for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
			sbStack.append(element.getClassName() + ":" + element.getLineNumber() + ":" + element.getFileName() + ":" + element.getLineNumber()).append(System.getProperty("line.separator"));
		}
		sb.append("Stacktrace: ").append(sbStack.toString()).append(System.getProperty("line.separator"));
		if (!TextUtils.isEmpty(lastFragment)) {
			sb.append("Ostatni fragment/aktywność: ").append(lastFragment).append(System.getProperty("line.separator"));
		}
		// The history items are joined with " -> ", and the separator is added only once the
		// builder already holds an item.
		for (String item : (ArrayList<String>) RecentItemsHistory.getInstance().getItems()) {
			if (!TextUtils.isEmpty(sbHistory)) {
				sbHistory.append(" -> ");
			}
			sbHistory.append(item);
		}
		sb.append("Historia aktywności: ").append(sbHistory).append(System.getProperty("line.separator"));

		return sb.toString();
	}

	/**
	 * Returns false and fires the callback only on a Huawei device where the startup manager
	 * activity resolves and the user settings do not yet mark it as checked.
	 */
	public static boolean checkHuaweiAutostart(final Context context, final ActionCallback callback) {
		Intent navigate = new Intent().setComponent(new ComponentName("com.huawei.systemmanager",
				"com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
		if (isHuawei() && isIntentResolvable(context, navigate) && !MilerioApplication.getInstance().getUserSettings().isHuaweiBatterySaverChecked()) {
			if (callback != null) {
				callback.onAction();
			}
			return false;
		}
		return true;
	}

	public static boolean checkMiuiBackgroundPermission(final ActionCallback callback) {
		if (isMiui() && !MilerioApplication.getInstance().getUserSettings().isMiuiAutostartChecked()) {
			if (callback != null) {
				callback.onAction();
			}
			return false;
		}
		return true;
	}

	public static boolean checkMiuiDisplayPermission(final ActionCallback callback) {
		if (isMiui() && !MilerioApplication.getInstance().getUserSettings().isMiuiPermissionsChecked()) {
			if (callback != null) {
				callback.onAction();
			}
			return false;
		}
		return true;
	}

	/**
	 * Counts from 0 to 3 checks that still need action. Null callbacks mean nothing is triggered.
	 */
	public static int countMissingPermissions(Context context) {
		int result = 0;
		if (!checkOverlayPermission(context, null)) {
			result++;
		}
		if (!checkMiuiDisplayPermission(null)) {
			result++;
		}
		if (!checkMiuiBackgroundPermission(null)) {
			result++;
		}
		return result;
	}

	/**
	 * Overlay permission is checked only above API 28; older versions always pass.
	 */
	public static boolean checkOverlayPermission(Context context, final ActionCallback callback) {
		if (Build.VERSION.SDK_INT > 28) {
			if (!Settings.canDrawOverlays(context)) {
				if (callback != null) {
					callback.onAction();
				}
				return false;
			}
		}
		return true;
	}

	public static float dpToPx(float dp, Context context) {
		// Scales by densityDpi / 160 without rounding. For example, at 480 dpi 16 dp becomes 48
		// px.
		float px = dp * ((float) context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
		return px;
	}

	public static int darkenColor(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		// Only brightness changes, to 80%; hue and saturation are kept.
		hsv[2] *= 0.8f; // value component
		color = Color.HSVToColor(hsv);
		return color;
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().isEmpty();
	}

	public static boolean isHuawei() {
		return Build.MANUFACTURER.equalsIgnoreCase("Huawei");
	}

	public static String formatDate(Date date, Context context) {
		if (date == null) {
			return "";
		}
		return DateFormat.getDateFormat(context).format(date);
	}

	/**
	 * Worked examples: 1234 floors to the 1000 entry, truncated = 1234 / 100 = 12, and 12 < 100
	 * with 1.2 != 1 gives "1.2 " plus the thousands suffix. 2000 gives truncated 20, and 2.0 == 2,
	 * so the result is "2 " plus the suffix. 15000 gives 150, which is not below 100, so the
	 * result is "15 " plus the suffix.
	 */
	public static String formatCount(Context context, long value) {
		//Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
		if (value == Long.MIN_VALUE) return formatCount(context, Long.MIN_VALUE + 1);
		if (value < 0) return "-" + formatCount(context, -value);
		if (value < 1000) return Long.toString(value); //deal with easy case

		TreeMap<Long, String> map = new TreeMap<>();
		map.put(1_000L, context.getResources().getString(R.string.friendly_thousands));
		map.put(1_000_000L, context.getResources().getString(R.string.friendly_milions));

		// value is at least 1000 here, so floorEntry always finds an entry.
		Map.Entry<Long, String> e = map.floorEntry(value);
		Long divideBy = e.getKey();
		String suffix = e.getValue();

		long truncated = value / (divideBy / 10); //the number part of the output times 10
		boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
		return hasDecimal ? (truncated / 10d) + " " + suffix : (truncated / 10) + " " + suffix;
	}

	/**
	 * Rotations of 90 and 270 from the natural orientation count as landscape; any value outside
	 * the four constants throws.
	 */
	public static boolean isLandscapeRotation(Activity activity) {
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		switch (rotation) {
			case Surface.ROTATION_0:
			case Surface.ROTATION_180:
				return false;
			case Surface.ROTATION_90:
			case Surface.ROTATION_270:
				return true;
			default:
				throw new IllegalArgumentException("Incorrect rotation value " + rotation);
		}
	}

	public static String formatTime(Date date, Context context) {
		return DateFormat.getTimeFormat(context).format(date);
	}

	/**
	 * Builds midnight UTC from the date's local calendar fields, so the time of day and offset
	 * changes drop out of day differences.
	 */
	private static long utcDayMillis(Date date) {
		return Date.UTC(date.getYear(), date.getMonth(), date.getDate(), 0, 0, 0);
	}

	public static long totalMemoryMb(Context context) {
		ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		actManager.getMemoryInfo(memInfo);
		// Converts total memory from bytes to whole MiB with integer division.
		return memInfo.totalMem / 1024 / 1024;
	}

	/**
	 * Counts whole calendar days from a to b, negative when b is earlier. For example, 23:00 one
	 * day to 01:00 the next gives 1.
	 */
	public static int daysBetween(Date a, Date b) {
		return (int) ((utcDayMillis(b) - utcDayMillis(a)) / (86400000L));
	}

	/**
	 * Maps the language of Constants.KEY_NAME to a string resource; an empty or unlisted code
	 * falls through to the default branch.
	 */
	public static int languageStringRes() {
		String currentLang = Constants.KEY_NAME;
		String languageAbbreviation = "";
		if (!TextUtils.isEmpty(currentLang)) {
			languageAbbreviation = new Locale(currentLang).getLanguage();
		}
		switch (languageAbbreviation) {
			case "de":
				return R.string.lang_de;
			case "fr":
				return 2131952973;
			case "it":
				return R.string.lang_it;
			case "en":
				return R.string.lang_en;
			case "es":
				return R.string.lang_es;
			case "pt":
				return R.string.lang_pt;
			case "ru":
				return R.string.lang_ru;
			case "zh":
				return R.string.lang_zh;
			default:
				return R.string.lang_fr;
		}
	}

	/**
	 * Runs getprop and returns the first line it prints. It returns null on an IOException, and
	 * also when there is no output, because readLine then returns null.
	 */
	public static String getSystemProperty(String propName) {
		String line;
		BufferedReader input = null;
		try {
			java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
			input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
			line = input.readLine();
			input.close();
		} catch (IOException ex) {
			return null;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return line;
	}

	/**
	 * The six listed codes get the basic color; null and every other code get the language color.
	 */
	public static int languageColor(Context context, String language) {
		if (language == null) {
			return ContextCompat.getColor(context, R.color.catLang);
		}

		switch (language) {
			case "zh":
			case "de":
			case "it":
			case "ru":
			case "es":
			case "pt":
				return ContextCompat.getColor(context, R.color.catBasic);
			default:
				return ContextCompat.getColor(context, R.color.catLang);
		}
	}

	public static int absDaysBetween(Date a, Date b) {
		return Math.abs(ViewUtils.daysBetween(a, b));
	}

	public static void hideKeyboard(Context context, View targetView) {
		if (targetView != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(targetView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * True when at least one activity matches the intent with the default category.
	 */
	public static boolean isIntentResolvable(Context context, Intent intent) {
		return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
	}

}
