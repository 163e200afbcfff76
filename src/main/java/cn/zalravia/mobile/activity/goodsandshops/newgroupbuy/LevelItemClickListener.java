/*
 * Turns a tap on a level row into the adapter's selected index. The adapter then redraws, and
 * while binding the selected row it reports that level back to the dialog.
 */
package cn.zalravia.mobile.activity.goodsandshops.newgroupbuy;

import android.view.View;
import android.widget.AdapterView;

class LevelItemClickListener implements AdapterView.OnItemClickListener{

    final LevelSelectDialog dialog;

    LevelItemClickListener(LevelSelectDialog levelSelectDialog) {
        dialog = levelSelectDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(dialog.adapter !=null ){
            dialog.adapter.setSelectedIndex(position);
        }
    }
}
