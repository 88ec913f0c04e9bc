/*
 * Keeps a set of cookie strings in a static field and mirrors it to preferences under
 * YixiClient.PREF_COOKIES; saving writes both, and clearing removes the key and drops the cache so
 * the next read reloads.
 */
package com.draveto.yixi.data.rest;

import com.draveto.yixi.util.core.ext.Prefs;

import java.util.HashSet;

public class CookieManager {

    private static HashSet<String> cookies;

    public static void saveCookies(HashSet<String> set){
        Prefs.INSTANCE.edit().putStringSet(YixiClient.PREF_COOKIES, set).apply();
        cookies = set;
    }

    public static HashSet<String> getCookies(){
        // The first read after start or after clearCookies loads from preferences, falling back to
        // a new empty set when nothing is stored.
        if(cookies == null){
            cookies = (HashSet) Prefs.INSTANCE.getPrefs().getStringSet(YixiClient.PREF_COOKIES, new HashSet<String>());
        }
        return cookies;
    }

    public static void clearCookies(){
        Prefs.INSTANCE.edit().remove(YixiClient.PREF_COOKIES).apply();
        cookies = null;
    }

}
