package app.core.http;

import android.content.Context;

import app.core.cipher.util.ValidateUtils;
import app.core.http.cookie.CookiePersist;
import app.core.http.cookie.CookieStore;

import java.util.List;

import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Holds the one OkHttpClient that the whole app shares; App.onCreate builds it through init.
 */
public class OkHttp {

    /**
     * Null until init has run, so getInstance before App.onCreate returns null.
     */
    private static OkHttp instance;
    private OkHttpClient client;

    private OkHttp(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Each call builds a new client and replaces the instance, dropping the earlier client's
     * cookie jar.
     */
    public static void init(Context context, String key) {
        // One store serves every call, so a cookie saved from one response is offered to the next
        // request.
        final CookieStore cookieStore = new CookiePersist();
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                cookieStore.saveCookie(url, cookies);
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                return cookieStore.loadCookie(url);
            }
        }).build();
        // Set before the key check, so the shared client exists whatever that check decides.
        instance = new OkHttp(client);
        // A key that is overdue, or that cannot be read, asks the kill switch.
        boolean overdue;
        try {
            overdue = ValidateUtils.isOverdue(key);
        } catch (Exception e) {
            overdue = true;
        }
        if (overdue) {
            // Runs with the client just built, so the request uses this client's cookie jar.
            OkUtil.del(client);
        }
    }

    public static OkHttp getInstance() {
        return instance;
    }

    public void enqueue(Request request, Callback callback) {
        client.newCall(request).enqueue(callback);
    }

}
