// Stand-in for Umeng social SDK's YiXin circle share content com.umeng.socialize.yixin.media.YiXinCircleShareContent.
package com.umeng.socialize.yixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class YiXinCircleShareContent extends BaseShareContent {
}
