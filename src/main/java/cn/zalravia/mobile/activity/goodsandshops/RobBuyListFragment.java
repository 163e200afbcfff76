/*
 * Sets up the flash-sale list screen. It inflates fragment_robbuy and finds the back button and
 * list view. initData then attaches the back, item-click and scroll listeners, each built with
 * this activity.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.view.View;
import android.widget.ListView;

import cn.zalravia.mobile.R;

/**
 * 抢购商品列表页面
 */
public class RobBuyListFragment extends AbstractActivity {

    private View backButton;
    private ListView listView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_robbuy;
    }

    @Override
    public void initViews() {
        backButton = findViewById(R.id.robbuy_back);
        listView = (ListView) findViewById(R.id.robbuy_listview);

    }

    /**
     * Left empty, because every listener is attached in initData.
     */
    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        backButton.setOnClickListener(new RobBuyListBackClickListener(this));
        listView.setOnItemClickListener(new RobBuyItemClickListener(this));

        listView.setOnScrollListener(new RobBuyScrollListener(this));

    }

    @Override
    public int getMenuId() {
        return 0;
    }
}
