/*
 * Stores the popup's dropdown selection and keeps its validity slot in step: a non-null value
 * marks the slot valid, null clears it, and then the submit state is recomputed.
 */
package cn.zalravia.mobile.view.dialog;

import cn.zalravia.mobile.common.SkuValues;
import cn.zalravia.mobile.view.GoodsPropertyView;

class PropertySelectListener implements GoodsPropertyView.OnPropertySelectListener {

    final int index;

    final ParamsPopupWindow dialog;

    /**
     * Creates a new instance of PropertySelectListener.
     * 
     * @param dialog
     */
    PropertySelectListener(ParamsPopupWindow dialog, int i) {
        this.dialog = dialog;
        index = i;
    }

    @Override
    public void onValueSelected(int i, SkuValues skuvalues) {
        // The position argument is ignored; the slot is the index fixed at construction.
        dialog.selectedValue = skuvalues;
        if (skuvalues == null) {
            dialog.validity[index] = false;
        }
        else {
            dialog.validity[index] = true;
        }
        dialog.updateSubmitState();
    }
}
