/*
 * Relays the level reported by the dialog's adapter into that dialog's selectedLevel, which the
 * pay button reads when building the order.
 */
package cn.zalravia.mobile.activity.goodsandshops.newgroupbuy;

import cn.zalravia.mobile.common.NewGroupDetailResponse;

class DialogLevelListener implements LevelSelectDialog.LevelSelectListener{
    final LevelSelectDialog dialog;

    DialogLevelListener(LevelSelectDialog levelSelectDialog) {
        dialog = levelSelectDialog;
    }

    @Override
    public void onLevelSelected(NewGroupDetailResponse.GroupLevel level) {
        dialog.selectedLevel = level;
    }
}
