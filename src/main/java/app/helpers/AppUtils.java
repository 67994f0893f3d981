/*
 * Static helpers used across the app. They check for and launch packages, open the store, browser,
 * in-app web view and share sheet, compute a lunar age through LunarCalendar, and turn short text
 * keys into drawable or string resources. They also read asset files and keep a set of favourite
 * game ids. Several methods reach resources, the package manager or preferences through
 * ApplicationApp.getInstance() instead of a passed Context, so the application instance must exist
 * first. Favourites live in preferences as one comma-joined string, and every change rereads and
 * rewrites the whole set.
 */
package app.helpers;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.branetia.tuvi.R;
import com.branetia.tuvi.activities.WebViewActivity;
import com.branetia.tuvi.app.ApplicationApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class AppUtils {
    /**
     * Matched case-insensitively, so A-Z also covers a-z. The pattern needs a local part of
     * letters, digits and ._%+-, an @, a domain of letters, digits, dots and hyphens, then a final
     * dot and a 2 to 6 letter ending. A domain ending in .co passes, while one ending in .c or in
     * seven letters fails.
     */
    public static final Pattern EMAIL_PATTERN = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);

    /**
     * Returns false only when getPackageInfo throws NameNotFoundException; any other exception
     * reaches the caller. The fetched info itself is discarded.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        boolean found = true;
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }
        return found;
    }

    /**
     * Uppercases the first letter at the start or after any whitespace and leaves every other
     * character as it is. Non-letters before a word keep the capital pending, so "ab (cd" becomes
     * "Ab (Cd". Null or empty input is returned unchanged.
     */
    private static String capitalizeWords(String text) {
        if (TextUtils.isEmpty(text)) return text;
        char[] chars = text.toCharArray();
        boolean capitalizeNext = true;
        String result = "";
        for (char c : chars) {
            if (capitalizeNext && Character.isLetter(c)) {
                c = Character.toUpperCase(c);
                capitalizeNext = false;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            result += c;
        }
        return result;
    }

    /**
     * Converts today's device date to a lunar date with a 7-hour offset and returns that lunar
     * year minus solarYear; a lunar year 30 above the argument gives 30. Only index 2 of
     * solarToLunar's {day, month, year, leap} array is kept, and a shorter array leaves the year
     * at 0. Before the lunar new year the lunar year is still the previous one, so the result is
     * then one less than the plain solar difference.
     */
    public static int getLunarAge(int solarYear) {
        Calendar calendar = Calendar.getInstance();
        int[] lunarDate = LunarCalendar.solarToLunar(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR), 7.0d);
        int lunarYear = 0;
        for (int i = 0; i < lunarDate.length && i < 3; i++) {
            if (i == 0) {
                int lunarDay = lunarDate[i];
            } else if (i == 1) {
                int lunarMonth = lunarDate[i];
            } else {
                lunarYear = lunarDate[i];
            }
        }
        return lunarYear - solarYear;
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getAppVersionCode() {
        try {
            // Any exception is printed and the method yields 0 instead of a version.
            return ApplicationApp.getInstance().getPackageManager().getPackageInfo(ApplicationApp.getInstance().getPackageName(), 0).versionCode;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The prefix check is case-sensitive. A model that already starts with the manufacturer is
        // returned capitalized on its own. Otherwise the result is the capitalized manufacturer, "
        // - " and the raw model, so "abc" and "X1" give "Abc - X1".
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        }
        return capitalizeWords(manufacturer) + " - " + model;
    }

    public static int withMutableFlag(int flag) {
        // From API level S (31) on, ORs in PendingIntent.FLAG_MUTABLE; older releases get flag
        // back unchanged.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? flag | PendingIntent.FLAG_MUTABLE : flag;
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(ApplicationApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Keys are compared case-insensitively; null, empty or unknown keys all fall back to
     * R.drawable.logo.
     */
    public static int getMoleImageResId(String moleType) {
        if (TextUtils.isEmpty(moleType)) return R.drawable.logo;
        if (moleType.equalsIgnoreCase("thannam")) return R.drawable.notruoicothenamgioi;
        if (moleType.equalsIgnoreCase("thannu")) return R.drawable.notruoicothenugioi;
        if (moleType.equalsIgnoreCase("matnam")) return R.drawable.notruoitrenmatnamgioi;
        if (moleType.equalsIgnoreCase("matnu")) return R.drawable.notruoitrenmatnugioi;
        if (moleType.equalsIgnoreCase("tay")) return R.drawable.notruoiolongbantay;
        if (moleType.equalsIgnoreCase("chan")) return R.drawable.notruoiobanchan;
        return R.drawable.logo;
    }

    /**
     * Twelve keys, each mapped to the drawable of the same name; anything else gives
     * R.drawable.logo.
     */
    public static int getZodiacAnimalIconRes(String zodiacAnimal) {
        if (TextUtils.isEmpty(zodiacAnimal)) return R.drawable.logo;
        if (zodiacAnimal.equalsIgnoreCase("ty")) return R.drawable.ty;
        if (zodiacAnimal.equalsIgnoreCase("suu")) return R.drawable.suu;
        if (zodiacAnimal.equalsIgnoreCase("dan")) return R.drawable.dan;
        if (zodiacAnimal.equalsIgnoreCase("mao")) return R.drawable.mao;
        if (zodiacAnimal.equalsIgnoreCase("thin")) return R.drawable.thin;
        if (zodiacAnimal.equalsIgnoreCase("ti")) return R.drawable.ti;
        if (zodiacAnimal.equalsIgnoreCase("ngo")) return R.drawable.ngo;
        if (zodiacAnimal.equalsIgnoreCase("mui")) return R.drawable.mui;
        if (zodiacAnimal.equalsIgnoreCase("than")) return R.drawable.than;
        if (zodiacAnimal.equalsIgnoreCase("dau")) return R.drawable.dau;
        if (zodiacAnimal.equalsIgnoreCase("tuat")) return R.drawable.tuat;
        if (zodiacAnimal.equalsIgnoreCase("hoi")) return R.drawable.hoi;
        return R.drawable.logo;
    }

    /**
     * Same twelve keys as getZodiacAnimalIconRes, but it returns resolved text and falls back to
     * the app_name string.
     */
    public static String getCateTitle(String zodiacAnimal) {
        if (TextUtils.isEmpty(zodiacAnimal)) return ApplicationApp.getInstance().getResources().getString(R.string.app_name);
        if (zodiacAnimal.equalsIgnoreCase("ty")) return ApplicationApp.getInstance().getResources().getString(R.string.tuoi_ty);
        if (zodiacAnimal.equalsIgnoreCase("suu")) return ApplicationApp.getInstance().getResources().getString(R.string.tuoi_suu);
        if (zodiacAnimal.equalsIgnoreCase("dan")) return ApplicationApp.getInstance().getResources().getString(R.string.tuoi_dan);
        if (zodiacAnimal.equalsIgnoreCase("mao")) return ApplicationApp.getInstance().getResources().getString(R.string.tuoi_mao);
        if (zodiacAnimal.equalsIgnoreCase("thin")) return ApplicationApp.getInstance().getResources().getString(R.string.tuoi_thin);
        if (zodiacAnimal.equalsIgnoreCase("ti")) return ApplicationApp.getInstance().getResources().getString(R.string.tuoi_ti);
        if (zodiacAnimal.equalsIgnoreCase("ngo")) return ApplicationApp.getInstance().getResources().getString(R.string.tuoi_ngo);
        if (zodiacAnimal.equalsIgnoreCase("mui")) return ApplicationApp.getInstance().getResources().getString(R.string.tuoi_mui);
        if (zodiacAnimal.equalsIgnoreCase("than")) return ApplicationApp.getInstance().getResources().getString(R.string.tuoi_than);
        if (zodiacAnimal.equalsIgnoreCase("dau")) return ApplicationApp.getInstance().getResources().getString(R.string.tuoi_dau);
        if (zodiacAnimal.equalsIgnoreCase("tuat")) return ApplicationApp.getInstance().getResources().getString(R.string.tuoi_tuat);
        if (zodiacAnimal.equalsIgnoreCase("hoi")) return ApplicationApp.getInstance().getResources().getString(R.string.tuoi_hoi);
        return ApplicationApp.getInstance().getResources().getString(R.string.app_name);
    }

    /**
     * Returns an id rather than text, so the caller resolves it with its own Context.
     */
    public static int getMoleTitleResId(String moleType) {
        if (TextUtils.isEmpty(moleType)) return R.string.app_name;
        if (moleType.equalsIgnoreCase("thannam")) return R.string.notruoi_thannam;
        if (moleType.equalsIgnoreCase("thannu")) return R.string.notruoi_thannu;
        if (moleType.equalsIgnoreCase("matnam")) return R.string.notruoi_matnam;
        if (moleType.equalsIgnoreCase("matnu")) return R.string.notruoi_matnu;
        if (moleType.equalsIgnoreCase("tay")) return R.string.notruoi_tay;
        if (moleType.equalsIgnoreCase("chan")) return R.string.notruoi_chan;
        return R.string.app_name;
    }

    public static boolean openApp(Context context, String packageName) {
        try {
            // getLaunchIntentForPackage returns null when the package is missing or has no launch
            // activity. addCategory then throws NullPointerException, which the catch turns into
            // false, as it does for any start failure.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            context.startActivity(launchIntent);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public static void rateApp(Context context) {
        String packageId = context.getPackageName();
        try {
            // Tries the market: scheme first and falls back to the web store URL only if no
            // activity handles it. An ActivityNotFoundException from that second start reaches the
            // caller; openStore does the same for any package id.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageId)));
        }
    }

    public static void openStore(Context context, String packageId) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageId)));
        }
    }

    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity Context. Every exception
            // is swallowed, so the caller is never told that nothing opened.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }

    }

    public static void openWebViewUrl(final Context context, final String url) {
        try {
            Logger.debug("Utilities.gotoUrlMyApp()", "GgotoUrlMyApp" + url);
            Intent intent = new Intent(context, WebViewActivity.class);
            // WebViewActivity must read the URL under this same "KEY_DATA" key; start failures are
            // swallowed.
            intent.putExtra("KEY_DATA", url);
            context.startActivity(intent);
        } catch (Exception e) {
        }

    }

    public static String readAssetFile(Context context, String fileName) {
        String response = "";
        Logger.logVerbose("Utilities", "FIle name " + fileName);
        // Lines are joined without their terminators, so a file holding "a" and "b" on two lines
        // returns "ab". On IOException, whatever was read before the failure is returned, which is
        // "" if the file could not be opened. Try-with-resources closes the reader either way.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                response += line;
            }
        } catch (IOException e) {
            Logger.logVerbose("Utilities", "Error Content " + e.getMessage());
            e.printStackTrace();
        }
        return response;
    }

    public static void shareText(Context context, String url, String content) {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
            // The body is content, a space, a newline and then url; the subject is the app name
            // and the chooser is titled "Share".
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, content + " \n" + url);
            context.startActivity(Intent.createChooser(sharingIntent, "Share"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The push token the messaging service stored under "KEYPUSHTOKEN", or "" before it has one.
     */
    public static String getDeviceToken(Context context) {
        return new Preferences(context).getString("KEYPUSHTOKEN", "");
    }

    private static Set<String> getGameFavorites(Context context) {
        // An empty stored value yields an empty set, because TextUtils.split returns an empty
        // array for empty text. The HashSet keeps no order and drops duplicates, and an id
        // containing a comma would come back as two ids.
        return new HashSet<>(Arrays.asList(TextUtils.split(new Preferences(context).getString("KEY_GAME_FAVORITE", ""), ",")));
    }

    private static void saveGameFavorites(Context context, Set<String> favorites) {
        // Preferences commits on every put, so the value is written before this returns.
        new Preferences(context).putString("KEY_GAME_FAVORITE", TextUtils.join(",", favorites));
    }

    public static boolean isGameFavorite(Context context, String id) {
        return getGameFavorites(context).contains(id);
    }

    /**
     * Adding an id already present, or removing an absent one, leaves the set as it was but still
     * rewrites the stored value.
     */
    public static void addGameFavorite(Context context, String id) {
        Set<String> favorites = getGameFavorites(context);
        favorites.add(id);
        saveGameFavorites(context, favorites);
    }

    public static void removeGameFavorite(Context context, String id) {
        Set<String> favorites = getGameFavorites(context);
        favorites.remove(id);
        saveGameFavorites(context, favorites);
    }
}
