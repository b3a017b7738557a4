/*
 * Checks that AToast and ToastUtil share one Toast: a call from a worker thread shows it once the
 * main looper runs, a later call changes the text of that same toast, and each call restarts the
 * toast's hide timer.
 */
package com.obletra.cpdd.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Toast;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {
    @Test
    public void reusesOneToastAndRestartsItsWindowOnEachCall() throws InterruptedException {
        // Shown from a background thread, the toast appears only after the main looper is idled,
        // so the show is handed to the main thread.
        Thread worker = new Thread(() -> AToast.showText(RuntimeEnvironment.getApplication(), "a"));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        Toast first = ShadowToast.getLatestToast();
        assertEquals("a", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Called on the main thread, the text changes at once, without any idling.
        ToastUtil.showToast(RuntimeEnvironment.getApplication(), "b");
        assertSame(first, ShadowToast.getLatestToast());
        assertEquals("b", ShadowToast.getTextOfLatestToast());

        // The second show came at 2000 ms; the toast is still up at 4000 ms and cancelled by 5001
        // ms, so it hides between 2000 and 3001 ms after the latest call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(shadowOf(first).isCancelled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        assertTrue(shadowOf(first).isCancelled());
    }
}
