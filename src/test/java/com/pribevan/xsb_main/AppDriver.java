/*
 * Keeps a list of ActivityControllers for every activity the app starts under Robolectric, and
 * advances real and simulated time together in steps of STEP ms. launch resolves the launcher
 * through the package manager and opens it. In each step, run idles the main looper, opens the
 * activities started during that step and destroys the ones that finished. top, texts and
 * screenshot read the topmost live activity and the latest dialog that is showing, and agree uses
 * them to click through the dialogs of a first start.
 */
package com.pribevan.xsb_main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app under Robolectric the way a device would: starts the launcher, lets the clock follow
 * real time so delayed posts and server answers arrive, and opens every activity the app starts.
 */
class AppDriver {
    /**
     * The same number of ms is used for the real sleep and for the looper clock, so delays posted
     * by the app and answers from server threads move at the same pace.
     */
    static final long STEP = 50;
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept in the order the activities were opened; the last entry that is not finishing is the
     * top.
     */
    final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /** Every activity opened, in order. */
    final List<Class<?>> opened = new ArrayList<>();

    /** Starts the launcher that the manifest names; with a link, opens the link through it. */
    Activity launch(String link) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // resolveActivity returns null when the package has no launcher, and this line then
        // throws.
        String launcher = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        Intent intent = link == null ? main : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Either way the intent is pinned to the launcher class, so a link is handed to the
        // launcher rather than to whichever activity claims its scheme.
        open(intent.setClassName(app, launcher));
        return top();
    }

    /** Lets millis of time pass: main-thread messages, server answers, activities started meanwhile. */
    void run(long millis) {
        // The step count rounds up: run(120) makes three steps of 50 ms, so up to STEP - 1 ms more
        // than asked may pass.
        for (long t = 0; t < millis; t += STEP) {
            try {
                Thread.sleep(STEP);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Sleeping first gives background threads real time to post their results; idleFor
            // then runs those and any delayed messages that are now due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP));
            // Robolectric hands out the latest start first; they are opened in the order started.
            List<Intent> started = new ArrayList<>();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                // Inserting at the front reverses Robolectric's latest-first order.
                started.add(0, next);
            }
            for (Intent intent : started) {
                open(intent);
            }
            // A finished activity is destroyed, as the system would.
            for (int i = activities.size() - 1; i >= 0; i--) {
                if (activities.get(i).get().isFinishing()) {
                    // The controller leaves the list before its lifecycle calls, so top never
                    // returns it again.
                    activities.remove(i).pause().stop().destroy();
                }
            }
        }
    }

    /** Opens an activity of the app; an intent for another app (a system permission screen) is left. */
    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        String name;
        // An explicit component is opened as named; otherwise the package manager resolves the
        // intent, and an intent nothing in the app handles gives null and is skipped.
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                return;
            }
            name = info.activityInfo.name;
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            opened.add(cls);
            // setup takes the activity through create, start, resume and visible, so it is on
            // screen at once and becomes top.
            activities.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity for " + intent, e);
        }
    }

    /**
     * A first start: clicks through the permission explanation and the consent dialog, collecting
     * the text each shows, and lets the delayed start that follows run.
     */
    List<String> agree() {
        List<String> shown = new ArrayList<>();
        // At most two dialogs are handled; if one is missing, the loop stops early and only the
        // final wait runs.
        for (int i = 0; i < 2; i++) {
            Dialog dialog = dialog();
            if (dialog == null) {
                break;
            }
            shown.addAll(texts());
            // tv_right is clicked as the accepting button of each dialog, and the 200 ms lets the
            // next dialog appear before the next pass.
            dialog.findViewById(R.id.tv_right).performClick();
            run(200);
        }
        // 2500 ms is the time allowed for the delayed start to fire and open its activity before
        // the texts are returned.
        run(2500);
        return shown;
    }

    /** The top activity that is not finishing. */
    Activity top() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).get().isFinishing()) {
                return activities.get(i).get();
            }
        }
        return null;
    }

    /** The showing dialog, if any. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog still returns a dismissed dialog, so isShowing filters that case out.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The text of the top screen: the top activity, then the dialog over it. */
    List<String> texts() {
        List<String> texts = new ArrayList<>();
        if (top() != null) {
            collect(top().getWindow().getDecorView(), texts);
        }
        if (dialog() != null) {
            collect(dialog().getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so whole hidden branches are
        // skipped and the list holds only visible, non-empty text in tree order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first TextView under view that shows text, or null. */
    static View find(View view, String text) {
        // contentEquals compares against the CharSequence, so styled text matches by its
        // characters; the first match in depth-first order wins, and hidden views are searched
        // too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Draws the top activity, with the dialog centred over it, into a PNG file. */
    void screenshot(File file) throws IOException {
        View decor = top().getWindow().getDecorView();
        // Each side is at least 1 because createBitmap rejects a zero size, which a decor not yet
        // laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        if (dialog() != null) {
            View dialogDecor = dialog().getWindow().getDecorView();
            // Dims the activity layer before the dialog is drawn over it.
            canvas.drawColor(0x99000000);
            // This centres the dialog: with a 720 px wide bitmap and a 600 px wide dialog, the
            // shift is (720 - 600) / 2 = 60 px.
            canvas.translate((bitmap.getWidth() - dialogDecor.getWidth()) / 2f, (bitmap.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
        }
        // getAbsoluteFile gives even a bare file name a parent directory to create.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
