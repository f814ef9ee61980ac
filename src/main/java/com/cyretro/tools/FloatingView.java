/*
 * Inflates a layout with no parent; setPosition places it by absolute X and Y, and show adds it to
 * the activity's content frame at wrap-content size. One touch listener follows the raw finger
 * position. Once a move passes the system touch slop, the view follows the finger. An up that
 * comes with no such move calls the listener's onClick.
 */
package com.cyretro.tools;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A view inflated from a layout and put over the activity's content at a given place; the user can
 * drag it, and a touch that does not move counts as a click.
 */
public class FloatingView {

    public interface FloatingListener {
        void onClick();
    }

    private final Activity activity;
    private final View view;
    private float lastX;
    private float lastY;
    private boolean moved;

    public FloatingView(Activity activity, int layoutRes, final FloatingListener listener) {
        this.activity = activity;
        // A null root leaves the view without layout params; show supplies them when it adds the
        // view.
        view = LayoutInflater.from(activity).inflate(layoutRes, null);
        final int touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        moved = false;
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - lastX;
                        float dy = event.getRawY() - lastY;
                        // Until the slop is passed, lastX and lastY stay at the down point, so
                        // small moves add up: with a slop of 8, moves to 5 px and then 10 px from
                        // the down point make the second one drag by 10. After that, every move
                        // drags.
                        if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                            moved = true;
                            v.setX(v.getX() + dx);
                            v.setY(v.getY() + dy);
                            lastX = event.getRawX();
                            lastY = event.getRawY();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!moved) {
                            listener.onClick();
                        }
                        break;
                }
                // Consuming every event keeps the move and up of a gesture coming to this view.
                return true;
            }
        });
    }

    public FloatingView setPosition(int x, int y) {
        view.setX(x);
        view.setY(y);
        return this;
    }

    public void show() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
