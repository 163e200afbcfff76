/*
 * Popup item handler that switches the SearchFragment's search type to shop search.
 */
package cn.zalravia.mobile.activity.search;

import android.view.View;

class ShopTypeClickListener implements View.OnClickListener {

	final SearchFragment searchFragment;

	ShopTypeClickListener(SearchFragment searchFragment) {
		this.searchFragment = searchFragment;
	}

	@Override
	public void onClick(View v) {
		// Type 2 goes with the label text below; both are set together before the popup closes.
		searchFragment.searchType = 2;
		searchFragment.typeView.setText("店铺");
		searchFragment.typePopup.dismiss();
	}

}
