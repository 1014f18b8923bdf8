/*
 * Downloads on up to two worker threads, decodes, optionally blurs or crops to a circle, then
 * posts the bitmap to the main thread. The view's tag holds the URL it was last asked for, and a
 * result is shown only if the tag still matches, so a recycled view does not show an older image.
 * A failed download leaves the placeholder in place.
 */
package com.elvavik.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.elvavik.network.ServerSetting;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image URL into an ImageView off the main thread, showing the placeholder meanwhile and
 * when the URL is empty or fails. A view that is given another URL before the load ends keeps that
 * one.
 */
public class ImageDownloader {

    private enum Shape {
        PLAIN, BLUR, CIRCLE
    }

    private static final ImageDownloader INSTANCE = new ImageDownloader();

    /**
     * Two fixed threads bound concurrent downloads; further loads wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Bound to the main looper, since the ImageView may only be changed on that thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageDownloader getInstance() {
        return INSTANCE;
    }

    public void load(Context context, ImageView imageView, String url, int placeholder) {
        load(imageView, url, placeholder, Shape.PLAIN);
    }

    public void loadWithBlur(Context context, ImageView imageView, String url, int placeholder) {
        load(imageView, url, placeholder, Shape.BLUR);
    }

    public void loadCirCle(Context context, ImageView imageView, String url, int placeholder) {
        load(imageView, url, placeholder, Shape.CIRCLE);
    }

    public void loadCirCle(Fragment fragment, ImageView imageView, String url, int placeholder) {
        // A fragment not yet added or already removed gets no placeholder and no load.
        if (fragment.isAdded()) {
            load(imageView, url, placeholder, Shape.CIRCLE);
        }
    }

    private void load(final ImageView imageView, final String url, int placeholder, final Shape shape) {
        if (imageView == null) return;
        imageView.setImageResource(placeholder);
        // Setting the tag before the empty-URL return also invalidates any pending load for this
        // view, so an earlier download cannot replace the placeholder.
        imageView.setTag(url);
        if (url == null || url.isEmpty()) return;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = download(url);
                if (bitmap == null) return;
                final Bitmap shaped = shape == Shape.BLUR ? blur(bitmap) : shape == Shape.CIRCLE ? circle(bitmap) : bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(shaped);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ServerSetting.resolve(url)).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() / 100 != 2) return null;
            InputStream in = connection.getInputStream();
            try {
                // decodeStream itself returns null for data that is not an image.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any exception, from a malformed URL to a 15-second timeout, gives null, which load()
            // treats as keeping the placeholder.
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /** Shrinks the image and stretches it back, which smears its detail. */
    private static Bitmap blur(Bitmap bitmap) {
        // A 16th of each side, at least 1 pixel: a 640×480 image goes to 40×30 and back, a
        // 10-pixel-wide one to width 1.
        int width = Math.max(1, bitmap.getWidth() / 16);
        int height = Math.max(1, bitmap.getHeight() / 16);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    private static Bitmap circle(Bitmap bitmap) {
        // The shader is anchored at the top-left, so for a non-square image the circle shows the
        // top-left square; a 300×200 bitmap gives a 200-pixel circle of its left part.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
