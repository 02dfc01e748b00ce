package com.altano.base.httplib;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The app's cookies: the jar the OkHttp client keeps them in (session and CURRENT_ENT cookies set
 * by the server) and the reads that web views and image loaders need.
 */
public class CookieUtil {
    /**
     * Every read and write of this list holds its lock, since requests run on several threads.
     */
    private static final List<Cookie> cookies = new ArrayList<>();

    /**
     * A single static jar: every client built with it shares these cookies, and setCookie changes
     * what the next request sends.
     */
    private static final CookieJar JAR = new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> list) {
            for (Cookie c : list) {
                setCookie(c);
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            return matching(url);
        }
    };

    public static CookieJar getCookieJar() {
        return JAR;
    }

    /** Adds or replaces a cookie (same name, domain and path). */
    public static void setCookie(Cookie cookie) {
        synchronized (cookies) {
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie c = it.next();
                // Replacement matches on name, domain and path together; the same name on another
                // path is kept.
                if (c.name().equals(cookie.name()) && c.domain().equals(cookie.domain()) && c.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            // An already expired cookie only removes the old one. That is how a server deletes a
            // cookie.
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.add(cookie);
            }
        }
    }

    private static List<Cookie> matching(HttpUrl url) {
        List<Cookie> out = new ArrayList<>();
        if (url == null) {
            return out;
        }
        long now = System.currentTimeMillis();
        synchronized (cookies) {
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie c = it.next();
                // Expired cookies are pruned here, while they are read, not when they expire.
                if (c.expiresAt() <= now) {
                    it.remove();
                } else if (c.matches(url)) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    /** The cookies for a URL as a Cookie header value ("a=1; b=2"), or "" when there are none. */
    public static String getCookies(String url) {
        StringBuilder sb = new StringBuilder();
        // HttpUrl.parse gives null for a non-http(s) or malformed URL, which yields no cookies.
        HttpUrl u = url == null ? null : HttpUrl.parse(url);
        for (Cookie c : matching(u)) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(c.name()).append('=').append(c.value());
        }
        return sb.toString();
    }

    /** The PHPSESSID session cookie for a URL, or "" when there is none. */
    public static String getPHPSessionId(String url) {
        HttpUrl u = url == null ? null : HttpUrl.parse(url);
        for (Cookie c : matching(u)) {
            // The first match in insertion order wins when several paths hold a PHPSESSID.
            if ("PHPSESSID".equals(c.name())) {
                return c.value();
            }
        }
        return "";
    }

    public static void clearCookies() {
        synchronized (cookies) {
            cookies.clear();
        }
    }
}
