/*
 * Keeps the owning BannerSection's cachedView and cachedIndex in step with the ViewFlow's current
 * page.
 */
package cn.zalravia.mobile.activity.home.impl;

import android.view.View;

import cn.zalravia.mobile.view.ViewFlow;

// caches the view and index reported by the ViewFlow
class ViewFlowSelectionListener
 implements
        ViewFlow.ViewFlowPageListener {
    final BannerSection owner;

    ViewFlowSelectionListener(BannerSection owner) {

        this.owner = owner;
    }

    @Override
    public void onPageSelected(View view, int index) {
        // Both fields are overwritten on every selection, so they hold only the most recent page.
        owner.cachedView = view;
        owner.cachedIndex = index;
    }
}
