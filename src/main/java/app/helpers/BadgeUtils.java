/*
 * Keeps an app-icon badge count in preferences under "BADGE_COUNT" and pushes each new value to
 * the launcher through ShortcutBadger. Both methods return early, touching neither the count nor
 * the badge, when the lowercased device name contains the string they check.
 */
package app.helpers;

import me.leolin.shortcutbadger.ShortcutBadger;

import com.branetia.tuvi.app.ApplicationApp;

public class BadgeUtils {

	public static void clearBadgeCount() {
		if (AppUtils.getDeviceName().toLowerCase().contains("xiaomi")){
			return;
		}
		ApplicationApp.getInstance().getPreferences().putInt("BADGE_COUNT", 0);
		ShortcutBadger.applyCount(ApplicationApp.getInstance(), 0);
	}

	public static void incrementBadgeCount() {
		if (AppUtils.getDeviceName().toLowerCase().contains("xiaomi")){
			return;
		}
		Preferences preferences = ApplicationApp.getInstance().getPreferences();
		int count = preferences.getInt("BADGE_COUNT", 0);
		count++;
		preferences.putInt("BADGE_COUNT", count);
		ShortcutBadger.applyCount(ApplicationApp.getInstance(), count);
	}
}
