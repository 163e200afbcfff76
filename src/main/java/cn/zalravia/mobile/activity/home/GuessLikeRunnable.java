/*
 * Calls the page's recommend() JavaScript function in the cart web view, once the recommendation
 * markup is ready.
 */
package cn.zalravia.mobile.activity.home;

class GuessLikeRunnable implements Runnable {

    final GuessLikeCallback owner;

    GuessLikeRunnable(final GuessLikeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.webView.loadUrl("javascript:recommend()");
    }
}
