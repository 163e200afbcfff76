// Stand-in for Umeng social SDK's QQ share content com.umeng.socialize.media.QQShareContent.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
