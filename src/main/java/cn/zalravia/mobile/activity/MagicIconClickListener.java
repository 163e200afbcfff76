/*
 * Decides what a click on the main screen's magic icon does, based on whether the app holds a user
 * session.
 */
package cn.zalravia.mobile.activity;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.club.ClubWebActivity;

class MagicIconClickListener implements View.OnClickListener {
    final MainActivity activity;

    MagicIconClickListener(MainActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // A present session is refreshed in place; a null session opens the club web activity
        // instead.
        if (activity.app.getUserSession() != null) {
            activity.refreshUserSession();
        }else{
            Intent intent = new Intent(activity,
                    ClubWebActivity.class);
            activity.startActivity(intent);
        }

    }

}
