/*
 * Toggles one gift's selection in the gift list while capping the number of selected gifts at the
 * activity's gift number.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.view.View;
import android.widget.CheckBox;

import cn.zalravia.mobile.common.FreeGoods;
import cn.zalravia.mobile.util.AppUtils;

/**
 * 勾选赠品：最多选活动规定的赠品数
 */
class FreeGoodsCheckClickListener implements View.OnClickListener {
    final BuyGiftsDetailActivity.FreeGoodsAdapter adapter;
    final int position;

    FreeGoodsCheckClickListener(BuyGiftsDetailActivity.FreeGoodsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The view's context is cast to the hosting BuyGiftsDetailActivity to read the gift limit.
        BuyGiftsDetailActivity activity = (BuyGiftsDetailActivity) v.getContext();
        FreeGoods goods = adapter.goods.get(position);
        // Only selecting is limited; deselecting always goes through.
        if (!goods.isSelected()) {
            int selectedCount = 0;
            for (FreeGoods item : adapter.goods) {
                if (item.isSelected())
                    selectedCount++;
            }
            int giftNumber = activity.activityInfo.getGiftNumber();
            // E.g. with a limit of 2 and two gifts already chosen, a third tap is refused; the box
            // has already toggled itself on click, so it is reset to unchecked.
            if (selectedCount >= giftNumber) {
                ((CheckBox) v).setChecked(false);
                AppUtils.showToast(activity, "最多可选" + giftNumber + "件赠品");
                return;
            }
        }
        // The model flag is the source of truth and the box is set from it.
        goods.setSelected(!goods.isSelected());
        ((CheckBox) v).setChecked(goods.isSelected());
    }
}
