// Stand-in for Umeng social SDK's YiXin share content com.umeng.socialize.yixin.media.YiXinShareContent.
package com.umeng.socialize.yixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class YiXinShareContent extends BaseShareContent {
}
