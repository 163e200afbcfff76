/*
 * Reports the outcome of a social share post by showing a short toast on the ShareBoardManager's
 * activity. The toast text depends only on the result code.
 */
package cn.zalravia.mobile.share;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享结果监听器，提示分享成功或失败
 * 
 */
class ShareToastCircleListener implements SocializeListeners.SnsPostListener {
    /**
     * Supplies the activity that the result toast is shown on.
     */
    final ShareBoardManager shareBoardManager;

    ShareToastCircleListener(ShareBoardManager shareBoardManager) {
        this.shareBoardManager = shareBoardManager;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode,
            SocializeEntity entity) {
        String showText = "\u5206\u4eab\u6210\u529f";
        // Any code other than 200 selects the second text with the code appended; for example,
        // eCode 500 shows that text followed by " [500]".
        if (eCode != 200)
            showText = "\u5206\u4eab\u5931\u8d25 [" + eCode + "]";
        Toast.makeText(shareBoardManager.activity, showText, Toast.LENGTH_SHORT).show();
    }
}
