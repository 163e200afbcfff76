/*
 * Opens the picture browser on a tapped chat image, passing the adapter's full list of image URLs
 * and the position of the tapped message's text in that list, so browsing starts at that image.
 */
package cn.zalravia.mobile.activity.chat;

import android.view.View;

import cn.zalravia.mobile.activity.picture.BrowserPictureActivity;
import cn.zalravia.mobile.chat.message.ChatMessage;

import java.util.ArrayList;

class ChatImageClickListener implements View.OnClickListener
{
    ChatImageClickListener(ChatMessageAdapter panel)
    {
        this.panel = panel;
    }

    @Override
    public void onClick(View v)
    {
        ChatMessage chatMessage = (ChatMessage) v.getTag();
        ArrayList imageUrls = this.panel.getImageUrls();

        // indexOf gives -1 when the message text is not among the adapter's URLs, and that -1 is
        // passed on as is.
        int index = imageUrls.indexOf(chatMessage.getText());
        BrowserPictureActivity.startBrowserFrom(imageUrls, panel.activity, index, 1);
    }

    final ChatMessageAdapter panel;
}
