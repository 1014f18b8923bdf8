package com.elvavik.network;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Reports to the backend that a file (such as a zipped log) was uploaded, on MiApi's connection.
 */
public class MiNotification {

    interface Service {
        @FormUrlEncoded
        @POST("logs")
        Call<JsonObject> uploadLog(@Field("title") String title, @Field("url") String url, @Field("category") String category);
    }

    private MiNotification() {
    }

    public static Call<JsonObject> uploadLog(String title, String url, String category) {
        return MiApi.getInstance().retrofit.create(Service.class).uploadLog(title, url, category);
    }
}
