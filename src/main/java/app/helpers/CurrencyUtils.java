/*
 * Picks the Locale for currency formatting and caches a NumberFormat for it. getCurrencyLocale
 * reads a "language_COUNTRY" key from preferences and defaults by device country.
 * updateCurrencyFormat must run again after that preference changes, and currencyFormat stays null
 * until its first call.
 */
package app.helpers;

import android.text.TextUtils;

import com.branetia.tuvi.app.ApplicationApp;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.NavigableMap;
import java.util.TreeMap;

public class CurrencyUtils {

    private static NumberFormat currencyFormat;

    private static final NavigableMap<Long, String> suffixMap = new TreeMap<>();

    public static final String[] locales = {"", "en_US", "fr_FR", "ja_jp", "zh_CN"};

    static {
        suffixMap.put(1_000L, "K");
        suffixMap.put(1_000_000L, "M");
        suffixMap.put(1_000_000_000L, "G");
        suffixMap.put(1_000_000_000_000L, "T");
        suffixMap.put(1_000_000_000_000_000L, "P");
        suffixMap.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Device country VN maps to the empty first entry, FR, JP and CN map to their own entries, and
     * any other country maps to en_US.
     */
    private static String getDefaultCurrencyCode() {
        String countryCode = Locale.getDefault().getCountry();
        if ("VN".equalsIgnoreCase(countryCode)) {
            return locales[0];
        }
        if ("FR".equalsIgnoreCase(countryCode)) {
            return locales[2];
        }
        if ("JP".equalsIgnoreCase(countryCode)) {
            return locales[3];
        }
        if ("CN".equalsIgnoreCase(countryCode)) {
            return locales[4];
        }
        return locales[1];
    }

    public static Locale getCurrencyLocale() {
        String currencyKey = ApplicationApp.getInstance().getPreferences().getString("KEY_LOL_CURRENCY", getDefaultCurrencyCode());
        // The empty key stands for vi_VN.
        if (TextUtils.isEmpty(currencyKey)) {
            currencyKey = "vi_VN";
        }
        // The key splits into two parts, so "ja_jp" becomes Locale("ja", "jp"). A key without "_"
        // throws on split[1]; that exception is caught and the method ends at vi_VN.
        String[] split = currencyKey.split("_");
        try {
            return new Locale(split[0], split[1]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return new Locale("vi", "VN");
    }

    public static void updateCurrencyFormat() {
        currencyFormat = NumberFormat.getCurrencyInstance(getCurrencyLocale());
    }
}
