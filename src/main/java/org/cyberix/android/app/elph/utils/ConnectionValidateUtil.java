package org.cyberix.android.app.elph.utils;

import android.util.Patterns;

import okhttp3.HttpUrl;

/**
 * Checks of the server addresses typed in settings: "host[:port]" values and web URLs.
 */
public final class ConnectionValidateUtil {

    /** The "host[:port]" part of value: scheme, path and user info removed. */
    private static String authority(String value) {
        String s = getProtocolFreeUrl(value.trim());
        int slash = s.indexOf('/');
        s = slash < 0 ? s : s.substring(0, slash);
        return s.substring(s.lastIndexOf('@') + 1);
    }

    public static String getProtocolFreeUrl(String url) {
        return url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://", "");
    }

    /** True when the host part is a domain name or an IP address. */
    public static boolean isDomain(String value) {
        String a = authority(value);
        int colon = a.indexOf(':');
        return Patterns.DOMAIN_NAME.matcher(colon < 0 ? a : a.substring(0, colon)).matches();
    }

    /** The valid host, "" for an empty value, null for an invalid one. */
    public static String getValidHost(String value) {
        if (value == null || value.trim().isEmpty()) return "";
        String a = authority(value);
        int colon = a.indexOf(':');
        String host = colon < 0 ? a : a.substring(0, colon);
        return Patterns.DOMAIN_NAME.matcher(host).matches() ? host : null;
    }

    /** The port, 0 when none is given, -1 when it is not a number in 1..65535. */
    public static int getValidPort(String value) {
        if (value == null) return 0;
        String a = authority(value);
        int colon = a.indexOf(':');
        if (colon < 0) return 0;
        try {
            int port = Integer.parseInt(a.substring(colon + 1));
            return port > 0 && port <= 65535 ? port : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** "scheme://host:port/" of an http(s) URL, null when it is not one. */
    public static String getValidHostWithPort(String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        return httpUrl == null ? null : httpUrl.scheme() + "://" + httpUrl.host() + ":" + httpUrl.port() + "/";
    }

    public static boolean isWebUri(String value) {
        return value != null && HttpUrl.parse(value) != null;
    }

    /** A password is non-empty and has no whitespace. */
    public static boolean isValidPassword(String password) {
        return password != null && !password.isEmpty() && !password.matches(".*\\s.*");
    }
}
