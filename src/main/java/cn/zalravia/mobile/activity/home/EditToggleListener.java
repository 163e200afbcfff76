/*
 * Switches the cart between normal and edit mode. The edit button's own label serves as the mode
 * flag, and the bottom bar and delete bar are swapped so only one is shown.
 */
package cn.zalravia.mobile.activity.home;

import android.view.View;

class EditToggleListener implements View.OnClickListener {

    final ShoppingCartFragment fragment;

    EditToggleListener(final ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The label text is the only record of the mode, so changing these strings in one place
        // alone breaks the toggle.
        if (fragment.editButton.getText().toString().equals("编辑全部")) {
            fragment.editButton.setText("完成");
            fragment.bottomBar.setVisibility(View.GONE);
            fragment.deleteBar.setVisibility(View.VISIBLE);
            // The adapter may be null, and the bars still switch when it is.
            if (fragment.cartAdapter != null) {
                fragment.cartAdapter.setEditMode(true);
            }
        } else {
            fragment.bottomBar.setVisibility(View.VISIBLE);
            fragment.editButton.setText("编辑全部");
            fragment.deleteBar.setVisibility(View.GONE);
            if (fragment.cartAdapter != null) {
                fragment.cartAdapter.setEditMode(false);
            }
        }
    }
}
