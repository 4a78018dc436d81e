package com.thekhaeng.pushdownanim;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the PushDownAnim library, which no registry here serves: the members the app calls.
 * It attaches the click listener and shrinks the views while they are pressed.
 */
public class PushDownAnim {
    /** setScale mode: the second value is a factor of the view's size. */
    public static final int MODE_SCALE = 0;
    /** setScale mode: the second value is a fixed shrink in dp. */
    public static final int MODE_STATIC_DP = 1;

    private final View[] views;
    private int mode = MODE_SCALE;
    private float scale = 0.97f;

    private PushDownAnim(View... views) {
        this.views = views;
    }

    @SuppressLint("ClickableViewAccessibility")
    public static PushDownAnim setPushDownAnimTo(View... views) {
        PushDownAnim anim = new PushDownAnim(views);
        for (View view : views) {
            view.setOnTouchListener((v, event) -> {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        float factor = anim.factorFor(v);
                        v.animate().scaleX(factor).scaleY(factor).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.animate().scaleX(1f).scaleY(1f).setDuration(125).start();
                        break;
                }
                return false;
            });
        }
        return anim;
    }

    public PushDownAnim setScale(int mode, float scale) {
        this.mode = mode;
        this.scale = scale;
        return this;
    }

    public PushDownAnim setOnClickListener(View.OnClickListener listener) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    private float factorFor(View view) {
        if (mode != MODE_STATIC_DP) {
            return scale;
        }
        float shrink = scale * view.getResources().getDisplayMetrics().density;
        int size = Math.max(view.getWidth(), 1);
        return Math.max(0f, (size - 2 * shrink) / size);
    }
}
