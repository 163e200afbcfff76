/*
 * When run, opens pageUrl through the authorizer with an OpenMyPageListener that reaches back to
 * this runnable's fragment and authorizer. If the authorizer is null, it only writes a log line.
 */
package cn.zalravia.mobile.activity.user;

import cn.com.chinatelecom.account.lib.ct.Authorizer;

class OpenMyPageRunnable implements Runnable {

    final OwnFragment fragment;
    final Authorizer authorizer;
    final String pageUrl;

    OpenMyPageRunnable(OwnFragment fragment, Authorizer authorizer, String pageUrl) {
        this.fragment = fragment;
        this.authorizer = authorizer;
        this.pageUrl = pageUrl;
    }

    @Override
    public void run() {
        if (authorizer != null) {
            authorizer.openMyPage(pageUrl, new OpenMyPageListener(this));
        } else {
            fragment.logger.e("......................");
        }
    }
}
