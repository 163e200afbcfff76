// Stand-in for Umeng social SDK's WeChat share content com.umeng.socialize.weixin.media.WeiXinShareContent.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
