/*
 * Returns the app language as a Locale without a country. The "KEY_LANG" preference wins;
 * otherwise a vi or fr device language is kept and anything else becomes en, so a German device
 * defaults to en.
 */
package app.helpers;

import com.branetia.tuvi.app.ApplicationApp;

import java.util.Locale;

public class LocaleManager {

    public static final String[] languageCodes = {"vi", "en", "fr"};
    
    private static String getLanguageCode(Locale locale) {
        String language = locale.getLanguage();
        if (language.equalsIgnoreCase("vi")) {
            return languageCodes[0];
        } else if (language.equalsIgnoreCase("fr")) {
            return languageCodes[2];
        }
        return languageCodes[1];
    }

    public static Locale getSavedLocale() {
        Preferences preferences = ApplicationApp.getInstance().getPreferences();
        Locale locale = Locale.getDefault();
        String language = preferences.getString("KEY_LANG", getLanguageCode(locale));
        return new Locale(language.toLowerCase(locale));
    }
}
