/*
 * Drives the app end to end under Robolectric as a runnable entry point rather than a check. It
 * binds LiveService, signs in through the login screen's fields and opens MainActivity from the
 * intent the login screen started. After letting the main looper run for about a second, it prints
 * the text of each shown TextView and draws the same view tree into a PNG under target. The
 * LocalServerRule field starts the local server and signs out any user before start runs, and
 * stops the server afterwards.
 */
package com.obletra.cpdd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obletra.cpdd.activity.MainActivity;
import com.obletra.cpdd.activity.login.LoginActivity;
import com.obletra.cpdd.service.LiveService;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app (README), not a test: Robolectric is the host and the local server is the app's server. It
 * signs in on the launcher, then prints the texts the main screen shows and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    /**
     * JUnit runs the rule's before step ahead of start, so the server already answers when the
     * login screen sends its request.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Test
    public void start() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the binder of a Robolectric-built LiveService for that component, so the app's
        // bindService for it is answered as on a device.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LiveService.class),
                Robolectric.setupService(LiveService.class).onBind(null));
        // setup takes the activity through create, start and resume, so its views exist before the
        // fields are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13900000000");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_button).performClick();
        // The login screen finishes itself once sign-in succeeds; waitFor keeps idling the main
        // looper so the server reply is delivered, and fails the run after 10 s.
        LocalServerRule.waitFor(login::isFinishing);
        // Building from the exact intent the login screen started carries over any extras it put
        // on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // A wall-clock deadline instead of a condition gives the main screen's asynchronous loads
        // about one second of looper idling before the capture.
        long shown = System.currentTimeMillis() + 1000;
        LocalServerRule.waitFor(() -> System.currentTimeMillis() > shown);
        View screen = main.getWindow().getDecorView();
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size, which the w360dp-h640dp qualifier
        // fixes; NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so target must exist or the
        // stream cannot open; try-with-resources closes it even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/main-screen.png");
    }

    /**
     * Depth-first and pre-order: a view's own text is printed before its children, and children
     * are visited in index order; a hidden ViewGroup is still walked, but isShown is false for
     * everything below it, so nothing there prints.
     */
    private static void printTexts(View view) {
        if (view.isShown() && view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
