/*
 * Builds a diagnostic zip and uploads it. zipLogFiles stores permission states and device build
 * fields through PrefUtils and writes a screenshot of the top activity. It then collects the app
 * database, the daltavia.xml shared preferences file and whichever listed log and image files
 * exist under the external data folder, and zips them to upload.zip in that folder. doUploadLog
 * runs zipLogFiles on a background AsyncTask, uploads the file with AppUtils.uploadImage and
 * reports the returned URL through MiNotification.uploadLog. It ends with a true or false result
 * on the caller's UploadCallback.
 */
package com.daltavia.utils;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.blueware.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.google.gson.JsonObject;
import com.elvavik.MiApplication;
import com.elvavik.network.MiNotification;
import com.elvavik.notification.utils.MiscUtils;
import com.elvavik.utils.DeviceUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Singleton that gathers the database, the daltavia.xml preferences file, a screenshot and the fixed
 * log files into one zip, then uploads it.
 */
public class LogUploader {

    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the way
     * to reach it.
     */
    private static final LogUploader ourInstance = new LogUploader();
    private static final String TAG = LogUploader.class.getSimpleName();

    /**
     * Final and read once, when the singleton is built, so every path below is based on the
     * location seen at that moment.
     */
    private final String SDCARD_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath();
    private final String ZIP_LOG_NAME = "upload.zip";
    private final String SCREEN_SHOT_NAME ="screen_shot.jpg";
    private final String SHARE_PAGE_NAME = "share.jpg";

    /**
     * Names relative to getSDDataPath, so the screenshot and share image are packed alongside the
     * logs. Entries may include subfolders: "nim/log/nim_sdk.log" resolves to the data path
     * followed by nim/log/nim_sdk.log.
     */
    private List<String> logs = new ArrayList<String>() {{
        add("agorasdk.log");
        add("agorasdk_1.log");
        add("nim/log/nim_sdk.log");
        add(SCREEN_SHOT_NAME);
        add(SHARE_PAGE_NAME);
    }};

    /**
     * zipLogFiles stores each permission's checkSelfPermission result under the permission's own
     * name.
     */
    private final String[] PERMISSIONS = new String[]{
            permission.RECORD_AUDIO,
            permission.CAMERA,
            permission.READ_PHONE_STATE
    };


    private LogUploader() {
    }

    public static LogUploader getInstance() {
        return ourInstance;
    }

    /**
     * Ends with a separator so callers can append bare names, as getSharePagePath and the log list
     * do.
     */
    public String getSDDataPath() {
        return SDCARD_PATH + File.separator
                + "com.tjmilian.ddhn" + File.separator;
    }

    /**
     * Creates the folder and any missing parents below the data path; the boolean from mkdirs is
     * ignored and exceptions are only printed, so callers get no signal of failure.
     */
    public void mkdirs(String path) {
        try {
            File file = new File(getSDDataPath() + path);
            file.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * zipLogFiles includes the share image only if a file exists at this path when it runs.
     */
    public String getSharePagePath() {
        return getSDDataPath() + SHARE_PAGE_NAME;
    }

    /**
     * Returns null when any step throws or the zip file is absent afterwards; exceptions are
     * printed, never rethrown.
     */
    @Nullable
    public File zipLogFiles(Context context) {
        try {
            String dataPath = getSDDataPath();
            List<String> srcFiles = new ArrayList<>();
            // The database file name comes from the app's "DATABASE" meta-data, and the file is
            // added only if it exists.
            String dbName = MiscUtils.getMetaValue(context, "DATABASE");
            File db = context.getDatabasePath(dbName);
            if (db != null && db.exists()) srcFiles.add(db.getAbsolutePath());

            //权限
            for (String permission : PERMISSIONS) {
                PrefUtils.putInt(context, permission, ContextCompat.checkSelfPermission(context, permission));
            }
            //手机品牌信息
            PrefUtils.putString(context, "android.os.Build.BRAND", DeviceUtils.getDeviceBrand());
            PrefUtils.putString(context, "android.os.Build.MODEL", DeviceUtils.getDeviceModel());
            PrefUtils.putString(context, "android.os.Build.MANUFACTURER", DeviceUtils.getDeviceManufacturers());
            PrefUtils.putString(context, "android.os.Build.VERSION", DeviceUtils.getBuildVersion());

            // The permission and device values above are written through PrefUtils before this
            // file is looked up; it is added only if it exists in the app's shared_prefs folder.
            File sp = new File(context.getApplicationInfo().dataDir + File.separator
                    + "shared_prefs" + File.separator + "daltavia.xml");
            if(sp.exists()){
                srcFiles.add(sp.getAbsolutePath());
            }

            // Must run before the loop below, which finds screen_shot.jpg only by checking that it
            // exists. If no screenshot is taken this time, a screen_shot.jpg left from an earlier
            // run is still included.
            takeScreenshot(context);

            // Missing files are skipped silently, so the zip holds only what exists at this
            // moment.
            for (String logName : logs) {
                String logPath = dataPath + logName;
                if (new File(logPath).exists()) srcFiles.add(logPath);
            }

            String zipPath = dataPath + ZIP_LOG_NAME;
            // Source paths are absolute, and the archive is written into the same data folder that
            // holds the screenshot and logs.
            ZipUtil.zipFiles(srcFiles, zipPath);
            File zip = new File(zipPath);
            // The file is returned only if it exists after ZipUtil.zipFiles runs.
            if (zip.exists()) {
                return zip;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Zips on a background thread and handles the result on the main thread. The callback gets
     * false when no zip was produced or the report request fails, and true when that request gets
     * any response.
     */
    public void doUploadLog(Context context, @NotNull final UploadCallback callback) {
        AsyncTask<Context, Void, File> asyncTask = new AsyncTask<Context, Void, File>() {
            @Override
            protected File doInBackground(Context... contexts) {
                // contexts[0] is the single Context placed in the array built below.
                return zipLogFiles(contexts[0]);
            }

            @Override
            protected void onPostExecute(File file) {
                super.onPostExecute(file);
                // null means zipLogFiles threw or produced no file.
                if (file != null) {
                    // Only after the file upload hands back its URL is that URL posted as an
                    // "android_crash_logs" report, and only then does the callback fire.
                    AppUtils.uploadImage(file, qiniuToken -> {
                        Logger.e(TAG, "uploadLog->log:" + qiniuToken.url);
                        MiNotification.uploadLog("test", qiniuToken.url, "android_crash_logs").enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                // Retrofit calls onResponse for any HTTP status, so a server error
                                // code still reports true here.
                                callback.onResult(true);
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                                Logger.e(TAG, "onFailure:" + Logger.ex(throwable));
                                callback.onResult(false);
                            }
                        });
                    });
                } else {
                    callback.onResult(false);
                }
            }
        };
        Context[] contexts = {context};
        // asyncTask is a non-null AsyncTask, so this test is false and the task is started through
        // AsyncTaskInstrumentation.execute with the one-element array.
        if (!(asyncTask instanceof AsyncTask)) {
            asyncTask.execute(contexts);
        } else {
            AsyncTaskInstrumentation.execute(asyncTask, contexts);
        }
    }


    /**
     * Writes the current top activity's window as a 480-pixel-wide JPEG. It does nothing when the
     * application holds no top-activity reference or that reference was cleared, and exceptions
     * are only printed.
     */
    private void takeScreenshot(Context context) {
        try {
            String dataPath = getSDDataPath();
            String mPath = dataPath + SCREEN_SHOT_NAME;

            // The application context must be a MiApplication, or the cast throws and the catch
            // below skips the screenshot. Visibility is recorded under "APP_VISIBLE" before the
            // capture.
            MiApplication application = (MiApplication) context.getApplicationContext();
            PrefUtils.putBoolean(context, "APP_VISIBLE", application.appVisible);

            WeakReference<Activity> activityWeakReference = application.topActivity;
            if (activityWeakReference != null) {
                Activity activity = activityWeakReference.get();
                if (activity != null) {
                    // 获取屏幕
                    final View v1 = activity.getWindow().getDecorView().getRootView();
                    //设置缓存
                    v1.setDrawingCacheEnabled(true);

                    // The drawing cache has just been enabled so getDrawingCache returns the
                    // rendered root view, and the scaled copy is made before the cache is turned
                    // off. Height comes from PrefUtils.getScaledHeight for a width of 480.
                    Bitmap bitmap = Bitmap.createScaledBitmap(v1.getDrawingCache(), 480,
                            PrefUtils.getScaledHeight(context, 480), true);

                    //关闭缓存
                    v1.setDrawingCacheEnabled(false);

                    File imageFile = new File(mPath);
                    FileOutputStream outputStream = new FileOutputStream(imageFile);
                    int quality = 90;
                    // Quality is on a 0–100 scale; the stream overwrites any earlier
                    // screen_shot.jpg.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                    outputStream.flush();
                    outputStream.close();

                    // The scaled bitmap is released right after it is written, since nothing else
                    // uses it.
                    bitmap.recycle();
                    System.gc();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives false when zipping fails or the report request fails, and true on any report
     * response.
     */
    public interface UploadCallback {
        void onResult(boolean success);
    }
}
