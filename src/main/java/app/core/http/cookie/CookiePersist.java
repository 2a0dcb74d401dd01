/*
 * Keeps cookies in memory, grouped by URL host and then by cookie name. Saving a cookie replaces
 * one with the same name, loading returns a copy for the host, and both methods lock on the
 * instance.
 */
package app.core.http.cookie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps cookies in memory per host; a cookie replaces the one of the same name.
 */
public class CookiePersist implements CookieStore {

    /**
     * The inner maps are LinkedHashMaps, so cookies load in first-save order. A replaced name
     * keeps its original position.
     */
    private final Map<String, Map<String, Cookie>> hostCookies = new HashMap<>();

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        Map<String, Cookie> kept = hostCookies.get(url.host());
        if (kept == null) {
            kept = new LinkedHashMap<>();
            hostCookies.put(url.host(), kept);
        }
        for (Cookie cookie : cookies) {
            kept.put(cookie.name(), cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        Map<String, Cookie> kept = hostCookies.get(url.host());
        // Each call returns a new list that callers can change without affecting the store. An
        // unknown host gives an empty list.
        return kept == null ? new ArrayList<Cookie>() : new ArrayList<>(kept.values());
    }

}
