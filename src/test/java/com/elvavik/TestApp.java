package com.elvavik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavik.model.CurrentMember;
import com.elvavik.network.ServerSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.RecordedRequest;
import standin.StandInServer;

/**
 * What the tests and the start share: the stand-in server behind the one setting, a logged-in
 * member (what the login screen, outside this slice, stores), and reading a screen.
 */
public final class TestApp {
    private TestApp() {
    }

    /** Starts a stand-in server (or the given subclass) on a free port and points the app at it. */
    public static <T extends StandInServer> T serve(T server) throws IOException {
        server.start();
        System.setProperty(ServerSetting.PROPERTY, server.url());
        return server;
    }

    /** The stand-in server, whose paid calls a test may let through. */
    public static class PaidServer extends StandInServer {
        public volatile boolean paid;

        @Override
        protected boolean paid(RecordedRequest request) {
            return paid;
        }
    }

    /** Idles the main looper until the condition holds (server answers come on other threads), for up to 5 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in 5 s", condition.getAsBoolean());
    }

    public static CurrentMember login(Context context, String id, String nickname, int sex) {
        CurrentMember member = new CurrentMember();
        member.id = id;
        member.token = "token-" + id;
        member.nickname = nickname;
        member.sex = sex;
        CurrentMember.saveMemberToPref(context, member);
        return member;
    }

    /** The texts of the visible text views on the screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** Draws the activity's window into target/screenshots/name.png (needs @GraphicsMode(NATIVE)). */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
