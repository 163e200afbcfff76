/*
 * Native activity that forwards touches, key presses and the resume, pause and stop callbacks to
 * ApmTracker for tracking.
 */
package com.cn21.ued.apm.activity;

import android.app.NativeActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.cn21.ued.apm.util.ApmTracker;

public class UEDNativeActivity extends NativeActivity
{
  @Override
  public boolean dispatchTouchEvent(MotionEvent event)
  {
    // Recorded before dispatch, so touches are tracked even when a view consumes them.
    ApmTracker.recordTouch(event);
    return super.dispatchTouchEvent(event);
  }

  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    // The tracker starts only after the platform's own onCreate has run.
    ApmTracker.init((Context) this);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    ApmTracker.handleKeyEvent(keyCode, event);
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // Ends the page session after the platform has handled the pause.
    ApmTracker.endPageSession(this);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    ApmTracker.onResumeTrack(this);
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    ApmTracker.checkSessionTimeout(this);
  }
}
