/*
 * Click handler that opens the main activity and closes the cart's activity.
 */
package cn.zalravia.mobile.activity.home;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.MainActivity;

class HomeClickListener implements android.view.View.OnClickListener {

    final ShoppingCartFragment fragment;

    HomeClickListener(final ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
        // Position 0 is passed to MainActivity under the extra_pos key.
        intent.putExtra("extra_pos", 0);
        fragment.startActivity(intent);

        // Finishing after the start keeps the cart activity off the back stack.
        fragment.getActivity().finish();
    }
}
