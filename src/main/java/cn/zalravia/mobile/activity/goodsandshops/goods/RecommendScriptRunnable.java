/*
 * Calls the page's recommend() JavaScript function in the fragment's WebView; RecommendCallback
 * posts it once the recommendation markup is built.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

class RecommendScriptRunnable implements Runnable {
    final RecommendCallback owner;

    RecommendScriptRunnable(RecommendCallback recommendCallback) {
        this.owner = recommendCallback;
    }

    @Override
    public void run() {
        owner.fragment.webView.loadUrl("javascript:recommend()");
    }
}
