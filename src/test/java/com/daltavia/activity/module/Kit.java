/*
 * Helpers the module tests share, all working on Robolectric's main looper and its latest dialog.
 * tap finds a TextView by its text in a depth-first walk, climbs to the nearest view with a click
 * listener, clicks it and idles the looper so the click's posted work has run before the test goes
 * on. requests filters the server's request log in order, Calls records the callback order, and
 * shot lays out and draws a dialog window into a PNG.
 */
package com.daltavia.activity.module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavia.interfaces.ApiRequestCallBack;
import com.elvavik.TestApp;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** What the modules' and dialogs' tests share: waiting for answers, tapping, screenshots. */
public final class Kit {
    private Kit() {
    }

    public static void idle() {
        // Runs every task already due on the main looper; tasks posted with a delay not yet
        // reached stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }


    public static Dialog showing() {
        // Only the most recently created dialog is checked, so if it was dismissed this returns
        // null even while an older dialog is still on screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public static List<String> texts(Dialog dialog) {
        // Reads from the decor view, the whole window, not only its content view.
        return TestApp.texts(dialog.getWindow().getDecorView());
    }

    /** Taps the view under root that reads text. */
    public static void tap(View root, String text) {
        // views lists the root first and then children depth-first in child order, so when two
        // views read the same text the first in that order is tapped.
        for (View v : views(root)) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                View target = v;
                // Climbs until a view has a click listener, stopping at root or at a parent that
                // is not a View; if none has one, performClick runs on a view with no listener.
                while (!target.hasOnClickListeners() && target.getParent() instanceof View && target != root) {
                    target = (View) target.getParent();
                }
                target.performClick();
                // Idles after the click so work the click posted has run before the caller
                // asserts.
                idle();
                return;
            }
        }
        // The failure lists every text under root, to show what was there instead.
        throw new AssertionError("no " + text + " in " + TestApp.texts(root));
    }

    public static void tap(Dialog dialog, String text) {
        tap(dialog.getWindow().getDecorView(), text);
    }

    static List<View> views(View view) {
        List<View> all = new ArrayList<>();
        all.add(view);
        if (view instanceof ViewGroup) {
            // Pre-order recursion: a parent always comes before its descendants.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.addAll(views(((ViewGroup) view).getChildAt(i)));
        }
        return all;
    }

    /** The requests for method and path so far. */
    public static List<StandInServer.Request> requests(StandInServer server, String method, String path) {
        // Keeps the server's log order, so get(0) is the earliest matching request.
        List<StandInServer.Request> found = new ArrayList<>();
        for (StandInServer.Request r : server.requests()) {
            if (r.method.equals(method) && r.path.equals(path)) found.add(r);
        }
        return found;
    }

    /** Draws a dialog's window into target/screenshots/name.png (needs @GraphicsMode(NATIVE)). */
    public static void shot(Dialog dialog, String name) throws IOException {
        View root = dialog.getWindow().getDecorView();
        // Width exactly 900 and height at most 1600; measuring and laying out here makes the
        // bitmap size come from this pass rather than from any earlier layout of the window.
        root.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // Math.max(1, …) because Bitmap.createBitmap rejects a zero height, which an empty window
        // would measure to.
        Bitmap bitmap = Bitmap.createBitmap(root.getMeasuredWidth(), Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        // Grey fill shows through any transparent part of the window.
        bitmap.eraseColor(0xFF888888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        // The mkdirs result is ignored; if the folder is still missing, the FileOutputStream
        // constructor throws.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** An ApiRequestCallBack that writes down what it heard. */
    public static class Calls<T> implements ApiRequestCallBack<T> {
        /**
         * One entry per callback, in call order, never cleared, so a Calls reused across calls
         * accumulates.
         */
        public final List<String> heard = new ArrayList<>();
        /**
         * Last value handed to onSuccess; later start, end or error calls leave it as it was.
         */
        public T result;

        @Override
        public void onStart() {
            heard.add("start");
        }

        @Override
        public void onEnd() {
            heard.add("end");
        }

        @Override
        public void onSuccess(T object) {
            heard.add("success");
            result = object;
        }

        @Override
        public void onError(String errorMessage) {
            // The message itself is not kept, only the fact that an error came.
            heard.add("error");
        }
    }
}
