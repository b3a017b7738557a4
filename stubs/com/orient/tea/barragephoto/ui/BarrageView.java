/* Stand-in for the barrage view library (com.orient.tea.barragephoto), which no registry serves: runs each
 * item view its adapter hands over from the right edge to the left, on rows one below another, one every
 * interval, at the set speed (pixels a second), as often as repeat says; a tap reaches the adapter's
 * listener when click is set. Gravity, model and the speed's wave are taken but not used: items run straight. */
package com.orient.tea.barragephoto.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.orient.tea.barragephoto.adapter.BarrageAdapter;

public class BarrageView extends FrameLayout {
    private static final int ROWS = 3;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Options options = new Options();
    private long nextStart;
    private int items;

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public void setAdapter(BarrageAdapter<?> adapter) {
        adapter.setBarrageView(this);
    }

    /**
     * Starts the item after the one before it by at least the interval.
     */
    public void addBarrageItem(View item) {
        long now = SystemClock.uptimeMillis();
        nextStart = Math.max(now, nextStart + options.interval);
        int row = items++ % ROWS;
        item.setClickable(options.click);
        handler.postAtTime(() -> run(item, row, options.repeat), nextStart);
    }

    private void run(View item, int row, int times) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = row * getHeight() / ROWS;
        addView(item, params);
        item.setTranslationX(getWidth());
        item.animate().translationX(-getWidth()).setDuration(2000L * getWidth() / options.speed)
                .setInterpolator(null).withEndAction(() -> {
                    removeView(item);
                    if (times > 1) {
                        run(item, row, times - 1);
                    }
                });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().cancel();
        }
        removeAllViews();
    }

    public static class Options {
        long interval;
        int speed = 200;
        int repeat = 1;
        boolean click;

        public Options setGravity(int gravity) {
            return this;
        }

        public Options setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        public Options setSpeed(int speed, int waveValue) {
            this.speed = speed;
            return this;
        }

        public Options setModel(int model) {
            return this;
        }

        public Options setRepeat(int repeat) {
            this.repeat = repeat;
            return this;
        }

        public Options setClick(boolean click) {
            this.click = click;
            return this;
        }
    }
}
