/*
 * Watches the search input and, after each edit, either shows the stored keyword history or
 * requests suggestions for the typed text. The before and during callbacks do nothing.
 */
package cn.zalravia.mobile.activity.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import cn.zalravia.mobile.chat2.CityManager;

class InputTextWatcher implements TextWatcher {
    private final SearchFragment fragment;

    InputTextWatcher(SearchFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes input that is only whitespace count as empty, so it shows the history
        // instead of requesting suggestions.
        String keywords = s.toString().trim();

        if (TextUtils.isEmpty(keywords)) {
            // The history is kept on the fragment as well as shown in the suggestion list.
            fragment.history = CityManager.getInstance().getKeywordHistory();
            fragment.suggestAdapter.setItems(fragment.history);
        } else {
            fragment.requestSuggest(keywords, 5);
        }


    }
}
