package com.branetia.tuvi.activities;

import android.text.TextUtils;

/**
 * Picks a configured URL, or the fallback when none is set.
 */
public class UrlBuilder {

    public static String build(String url, String fallback) {
        return TextUtils.isEmpty(url) ? fallback : url;
    }
}
