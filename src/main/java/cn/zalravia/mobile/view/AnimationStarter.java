/*
 * A Runnable that starts a given AnimationDrawable when run, so the start can be posted to a
 * view's message queue.
 */
package cn.zalravia.mobile.view;

import android.graphics.drawable.AnimationDrawable;

class AnimationStarter implements Runnable {
    final AnimationDrawable drawable;
    final ConfirmDialog dialog;

    AnimationStarter(ConfirmDialog dialog, AnimationDrawable drawable) {
        this.dialog = dialog;
        this.drawable = drawable;
    }

    public void run() {
        drawable.start();
    }
}
