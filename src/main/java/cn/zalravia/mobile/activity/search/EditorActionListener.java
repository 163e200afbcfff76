/*
 * Starts a search with the input field's current text when the keyboard's search action fires;
 * other editor actions are ignored.
 */
package cn.zalravia.mobile.activity.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    private final SearchFragment fragment;

    EditorActionListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            fragment.doSearch(fragment.inputView.getText().toString());
        }

        // Returning false reports the action as unhandled, so the editor's default handling still
        // runs.
        return false;
    }
}
