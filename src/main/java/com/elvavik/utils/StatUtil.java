package com.elvavik.utils;

import android.content.Context;

import com.elvavik.common.CommonDefine;
import com.elvavik.network.ServerSetting;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Counts the app's events on the statistics server, in the background; a failed report is dropped.
 * An event on a page is counted under the key "event@page" (CommonDefine.StatAction's form), one
 * without a page under "event".
 */
public class StatUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();

    private StatUtil() {
    }

    /** Counts event on page (which may be null). */
    public static void count(Context context, String event, String page) {
        post(CommonDefine.MI_API_DATA_STATISTICS, key(event, page));
    }

    /** The app's own counter of event on page, on the set-count statistics. */
    public static void stat(Context context, String event, String page) {
        post(CommonDefine.MI_API_DATA_STATISTICS_SET_KEY, key(event, page));
    }

    /** Counts one view of page. */
    public static void viewPage(Context context, String page) {
        count(context, "view", page);
    }

    private static String key(String event, String page) {
        return page == null || page.isEmpty() ? event : event + "@" + page;
    }

    private static void post(String url, String key) {
        if (key == null || key.isEmpty()) return;
        String body;
        try {
            body = new JSONObject().put("keys", key).toString();
        } catch (Exception e) {
            return;
        }
        Request request = new Request.Builder()
                .url(ServerSetting.resolve(url))
                .post(RequestBody.create(JSON, body))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
