/*
 * Connects the delete button to CollectGoodsFragment.deleteSelected, which removes the selected
 * items locally and sends their ids to the server.
 */
package cn.zalravia.mobile.activity.user.collection;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final CollectGoodsFragment fragment;

    DeleteClickListener(CollectGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.deleteSelected();
    }
}
