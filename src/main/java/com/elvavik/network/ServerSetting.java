package com.elvavik.network;

import java.net.URI;

/**
 * The one setting through which every host the code names (api.service.example, im.service.example,
 * stat.analytics.example, ...) is reached: the system property {@code daltavia.server}, such as
 * {@code http://127.0.0.1:8765}. When it is set, a URL on a {@code .example} host keeps its path and
 * query and goes to that server (ws for a socket); when it is unset, URLs stay as written.
 */
public final class ServerSetting {
    public static final String PROPERTY = "daltavia.server";

    private ServerSetting() {
    }

    public static String resolve(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty() || url == null) return url;
        URI uri = URI.create(url);
        if (uri.getHost() == null || !uri.getHost().endsWith(".example")) return url;
        URI target = URI.create(server);
        String scheme = uri.getScheme().startsWith("ws") ? "ws" : target.getScheme();
        String rest = url.substring(url.indexOf(uri.getRawAuthority()) + uri.getRawAuthority().length());
        return scheme + "://" + target.getRawAuthority() + rest;
    }
}
