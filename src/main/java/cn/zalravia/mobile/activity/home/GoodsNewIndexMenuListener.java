/*
 * Sliding-menu listener that loads the fragment's recommendations at recommendPage once when the
 * menu opens, but only if hasMore is set.
 */
package cn.zalravia.mobile.activity.home;

import cn.zalravia.mobile.view.BesttoneSlidingMenu;

class GoodsNewIndexMenuListener implements BesttoneSlidingMenu.MenuListener {
    final GoodsNewIndexFragment fragment;

    GoodsNewIndexMenuListener(GoodsNewIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOpened() {
        if(fragment.hasMore){
            fragment.loadRecommend(false,fragment.recommendPage);
            // Clearing hasMore stops later opens from requesting the same page again.
            fragment.hasMore =false;
        }
    }
}
