package app.managers;

import com.branetia.tuvi.app.ApplicationApp;
import com.branetia.tuvi.model.PageParams;
import com.google.gson.Gson;

import app.helpers.Preferences;
import response.ListResponse;

/**
 * Stores server replies in Preferences so screens can show them again without a new call. Each
 * value is saved with the time it was stored under its key + "_TIME".
 */
public class PurchaseStore {

    /**
     * How long a stored reply is shown before it is fetched again.
     */
    public static final long CACHE_LIFETIME = 24 * 60 * 60 * 1000L;

    private static final String KEY_LIST = "KEY_LIST";
    private static final String KEY_BLOG = "KEY_BLOG";
    private static final String KEY_WEEK = "KEY_WEEK";
    private static final String KEY_NUMEROLOGY = "KEY_NUMEROLOGY";

    private static final Gson gson = new Gson();

    private static Preferences preferences() {
        return ApplicationApp.getInstance().getPreferences();
    }

    private static String contentKey(PageParams item) {
        return "KEY_TUVI_" + item.buildUrl();
    }

    private static void store(String key, String value) {
        preferences().putString(key, value);
        preferences().putLong(key + "_TIME", System.currentTimeMillis());
    }

    private static boolean isExpired(String key) {
        return System.currentTimeMillis() - preferences().getLong(key + "_TIME", 0L) >= CACHE_LIFETIME;
    }

    private static ListResponse load(String key) {
        return gson.fromJson(preferences().getString(key, null), ListResponse.class);
    }

    /**
     * True when the reading has no stored copy younger than CACHE_LIFETIME, so it is loaded from
     * the server.
     */
    public static boolean canView(PageParams item) {
        return isExpired(contentKey(item));
    }

    public static String getContent(PageParams item) {
        return preferences().getString(contentKey(item), "");
    }

    public static void saveContent(PageParams data) {
        store(contentKey(data), data.getContent());
    }

    public static void save(ListResponse response) {
        store(KEY_LIST, gson.toJson(response));
    }

    public static void saveBlog(ListResponse response) {
        store(KEY_BLOG, gson.toJson(response));
    }

    public static ListResponse getBlog() {
        return load(KEY_BLOG);
    }

    public static boolean shouldReloadBlog() {
        return isExpired(KEY_BLOG);
    }

    public static void cacheWeek(ListResponse response) {
        store(KEY_WEEK, gson.toJson(response));
    }

    public static ListResponse getCachedWeek() {
        return load(KEY_WEEK);
    }

    public static boolean isCacheExpired() {
        return isExpired(KEY_WEEK);
    }

    public static void cacheNumerology(ListResponse response) {
        store(KEY_NUMEROLOGY, gson.toJson(response));
    }
}
