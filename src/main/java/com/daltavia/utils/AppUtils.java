package com.daltavia.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.daltavia.activity.ChatVideoInviteActivity;
import com.daltavia.activity.CupidVideoInviteActivity;
import com.daltavia.activity.LiveVideoCallActivity;
import com.daltavia.activity.VideoCallActivity;
import com.daltavia.activity.VideoRingActivity;
import com.daltavia.model.Conversation;
import com.daltavia.model.ConversationStatus;
import com.daltavia.model.QiniuToken;
import com.elvavik.MiApplication;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Helpers the screens share.
 */
public class AppUtils {
    public static final int REQUEST_VIDEO_PERMISSION = 0x101;
    private static final String[] VIDEO_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private AppUtils() {
    }

    /** False for no context and for an Activity (also behind a wrapper) that is finishing or gone. */
    public static boolean contextExist(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == null || base == context) break;
            context = base;
        }
        if (context == null) return false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /** True when a member is stored with an id and a token. */
    public static boolean hasLogin(Context context) {
        CurrentMember member = CurrentMember.mine(context);
        return !TextUtils.isEmpty(member.id) && !TextUtils.isEmpty(member.token);
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    /** Sizes the dialog's window to the given parts of the screen's width and height. */
    public static void setDialogTheme(Dialog dialog, double widthRate, double heightRate) {
        Window window = dialog.getWindow();
        if (window == null) return;
        DisplayMetrics metrics = dialog.getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (metrics.widthPixels * widthRate);
        params.height = (int) (metrics.heightPixels * heightRate);
        window.setAttributes(params);
    }

    /**
     * True when the camera and the microphone may be used. Otherwise asks for them (through the
     * fragment when one is given, else the Activity) and answers false.
     */
    public static boolean hasVideoPermission(Context context, Fragment fragment) {
        boolean granted = true;
        for (String permission : VIDEO_PERMISSIONS) {
            granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            if (fragment != null) {
                fragment.requestPermissions(VIDEO_PERMISSIONS, REQUEST_VIDEO_PERMISSION);
            } else if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, VIDEO_PERMISSIONS, REQUEST_VIDEO_PERMISSION);
            }
        }
        return granted;
    }

    /** The call and invite screens. */
    private static final List<Class<? extends Activity>> CALL_SCREENS = Arrays.asList(VideoRingActivity.class,
            VideoCallActivity.class, ChatVideoInviteActivity.class, CupidVideoInviteActivity.class, LiveVideoCallActivity.class);

    /** The activity in front while the app is visible, else null. */
    public static Activity getTopActivity(Context context) {
        MiApplication application = (MiApplication) context.getApplicationContext();
        Activity top = application.appVisible && application.topActivity != null ? application.topActivity.get() : null;
        return contextExist(top) ? top : null;
    }

    /** Whether an incoming call or invite may show now: none of the call and invite screens is open. */
    public static boolean showCallInViewAndInfoTips(Context context) {
        MiApplication application = (MiApplication) context.getApplicationContext();
        for (Class<? extends Activity> screen : CALL_SCREENS) {
            if (contextExist(application.getActivity(screen))) return false;
        }
        return true;
    }

    public interface UploadImageListener {
        void onUploaded(QiniuToken qiniuToken);
    }

    /** Uploads the file; the listener hears where it went, only when the upload succeeded. */
    public static void uploadImage(File file, final UploadImageListener listener) {
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        MiApi.getInstance().upload(part).enqueue(new Callback<QiniuToken>() {
            @Override
            public void onResponse(Call<QiniuToken> call, Response<QiniuToken> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onUploaded(response.body());
                } else {
                    Logger.e("AppUtils", "uploadImage :: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<QiniuToken> call, Throwable t) {
                Logger.e("AppUtils", "uploadImage :: " + t.getMessage());
            }
        });
    }

    public interface LoadUnReadMsgListener {
        void onLoadFinish();
    }

    /**
     * Loads the member's unread conversations from the server into their local unread states
     * (ConversationStatus), then calls the listener on the main thread; on a failure the local
     * states stay as they were.
     */
    public static void loadUnReadMsg(Context context, final LoadUnReadMsgListener listener) {
        MiApi.getInstance().getUnreadConversations(CurrentMember.mine(context).id).enqueue(new Callback<List<Conversation>>() {
            @Override
            public void onResponse(Call<List<Conversation>> call, Response<List<Conversation>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ConversationStatus.deleteAll(ConversationStatus.class);
                    for (Conversation conversation : response.body()) {
                        conversation.createStatus();
                    }
                }
                listener.onLoadFinish();
            }

            @Override
            public void onFailure(Call<List<Conversation>> call, Throwable t) {
                listener.onLoadFinish();
            }
        });
    }

    /**
     * Puts the regions database (Province's provinces and cities) that ships in the assets where
     * Province opens it, unless it is there already.
     */
    public static void installRegionsDb(Context context) {
        File db = context.getDatabasePath("regions.db");
        if (db.exists()) return;
        db.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open("regions.db");
             OutputStream out = new FileOutputStream(db)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (IOException e) {
            db.delete();
        }
    }
}
