/*
 * Response handler for search suggestion requests. It cleans the returned words and hands them to
 * the SearchFragment's suggestion adapter.
 */
package cn.zalravia.mobile.activity.search;

import android.text.TextUtils;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.SearchSuggestRes;
import cn.zalravia.mobile.net.HttpResponseCallback;

import java.util.ArrayList;
import java.util.List;

class SuggestCallback extends HttpResponseCallback {

	final SearchFragment searchFragment;

	SuggestCallback(SearchFragment searchFragment, Class clazz) {
		super(clazz);
		this.searchFragment = searchFragment;
	}

	/**
	 * Failures are ignored, so the adapter keeps its previous suggestions.
	 */
	@Override
	public void onFailure(int statusCode, Throwable error) {

	}

	@Override
	public void onSuccess(HttpBaseResponse response) {
		SearchSuggestRes res = (SearchSuggestRes) response;
		// An empty code marks success; any non-empty code leaves the adapter untouched.
		if (res != null && TextUtils.isEmpty(res.getCode())) {
			List<String> suggests = res.getResult().getSuggestWords();
			List list = new ArrayList<String>();
			// Words are edited in place: "a b" becomes "b", and a word like "x,y" is collected for
			// removal. A word containing both a space and a comma is trimmed rather than removed.
			for (int i = 0; i < suggests.size(); i++) {
				String suggest = suggests.get(i);
				if (suggest.contains(" ")) {
					suggests.set(i, suggest.split(" ")[1]);
				} else if (suggest.contains(",")) {
					list.add(suggest);
				}
			}
			// Removal runs after the loop so indexes stay valid during the loop.
			suggests.removeAll(list);

			searchFragment.suggestAdapter.setItems(suggests);
		}

	}

}
