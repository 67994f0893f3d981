/*
 * Wraps one private SharedPreferences file, "SharePref" or a caller-given name, behind typed
 * getters and put methods. autoCommit is private and never changed, so every put is followed at
 * once by a synchronous commit through the instance's own editor.
 */
package app.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private boolean autoCommit = true;

    public Preferences(Context context) {
        // One editor is kept for the object's lifetime.
        this.prefs = context.getSharedPreferences("SharePref", Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
    }

    public Preferences(Context context, String prefName) {
        this.prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
    }

    public void commit() {
        // commit() writes before returning and reports success as a boolean, which is dropped
        // here, so callers never see a failed write.
        this.editor.commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return this.prefs.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return this.prefs.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return this.prefs.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return this.prefs.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        this.editor.putInt(key, value);
        if (autoCommit) {
            this.commit();
        }
    }

    public void putLong(String key, long value) {
        this.editor.putLong(key, value);
        if (autoCommit) {
            this.commit();
        }
    }

    public void putString(String key, String value) {
        this.editor.putString(key, value);
        if (autoCommit) {
            this.commit();
        }
    }
}
