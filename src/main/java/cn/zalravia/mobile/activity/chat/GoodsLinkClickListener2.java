/*
 * Opens the goods detail screen when a chat link message is tapped, taking the goods id from the
 * link text.
 */
package cn.zalravia.mobile.activity.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;
import cn.zalravia.mobile.chat.message.ChatMessage;
import cn.zalravia.mobile.util.AppConfig;

/**
 * 链接点击事件
 *
 */
class GoodsLinkClickListener2 implements View.OnClickListener
{
    GoodsLinkClickListener2(ChatMessageAdapter panel)
    {
        this.panel = panel;
    }

    @Override
    public void onClick(View v)
    {
        String link = null;
        ChatMessage message = (ChatMessage) v.getTag();

        if (message != null && message.getType() == 3 && !TextUtils.isEmpty(message.getText()) && (
                message.getText().startsWith("http://")
                        || message.getText().startsWith("https://")))
        {
            link = message.getText();

            String urlGoods = link.replace(AppConfig.DETAIL_URL, "");
            // Dots become slashes before splitting, so the id is the text before the first dot or
            // slash; e.g. if 123.html is left after AppConfig.DETAIL_URL is removed, it becomes
            // 123/html and params[0] is 123.
            String[] params = urlGoods.replace(".", "/").split("/");
            Intent goodsIntent = new Intent(panel.activity, GoodsDetailActivity.class);
            goodsIntent.putExtra("goodsId", params[0]);
            this.panel.activity.startActivity(goodsIntent);
        }
    }

    final ChatMessageAdapter panel;
}
