/*
 * A loading-indicator dialog in the myDialogTheme2 style whose window is set up in onCreate, which
 * Dialog runs when it is first created: full-screen flags, the page_change_loading layout,
 * wrap-content size, and no dismissal on outside touches.
 */
package cn.zalravia.mobile.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import cn.zalravia.mobile.R;

public class LoadingDialog extends Dialog {

    private DisplayMetrics metrics;
    private Window window;

    public static final int WRAP_CONTENT = -2;

    public LoadingDialog(Context context) {
        super(context, R.style.myDialogTheme2);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // An OutOfMemoryError while inflating the layout is printed and swallowed, so the window
        // sizing below still runs.
        try
        {
            window.setContentView(R.layout.page_change_loading);
        }
        catch (OutOfMemoryError e)
        {
            e.printStackTrace();
        }

        metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        localLayoutParams.width = WRAP_CONTENT;
        localLayoutParams.height = WRAP_CONTENT;
        window.setAttributes(localLayoutParams);
        // Only outside touches are blocked; back-key cancellation is left as the Dialog default.
        setCanceledOnTouchOutside(false);

    }

}
