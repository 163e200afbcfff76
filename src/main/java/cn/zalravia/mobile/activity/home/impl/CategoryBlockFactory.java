/*
 * Builds the type 2 home block: a titled strip whose pager gets the layout data and a click
 * listener, plus hooks that load or release the pager's images for a given list row. One instance
 * is shared, and every getInstance call replaces its context, so views built afterwards use the
 * latest one.
 */
package cn.zalravia.mobile.activity.home.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.home.HomeLayoutBuilder;
import cn.zalravia.mobile.common.IndexResponse;
import cn.zalravia.mobile.view.MyVIewPageForThreeItem;

public class CategoryBlockFactory implements HomeLayoutBuilder {

    private static CategoryBlockFactory instance = null;
    Context context;

    /**
     * Creates the instance on the first call only; later calls reuse it but still swap in the
     * given context.
     */
    public static CategoryBlockFactory getInstance(Context context) {
        if (instance == null) {
            instance = new CategoryBlockFactory(context);
        }
        instance.context = context;
        return instance;
    }

    public CategoryBlockFactory(Context context) {
        this.context = context;
    }


    @Override
    public int getType() {
        return 2;
    }

    @Override
    public View createView(LayoutInflater inflater, Object data) {
        IndexResponse.LayoutResponse response = (IndexResponse.LayoutResponse) data;
        // Inflates through the stored context rather than the passed inflater, and keeps the root
        // in rootView, so setColor acts on the most recently built block.
        rootView = LayoutInflater.from(context).inflate(R.layout.index_layout_03, null);
        TextView indexLayout03Title = (TextView) rootView.findViewById(R.id.index_layout_03_title);
        MyVIewPageForThreeItem myViewPage = (MyVIewPageForThreeItem) rootView.findViewById(R.id.home_listview);
        indexLayout03Title.setText(response.getTitle());
        myViewPage.setLayoutData(response);
        myViewPage.setListener(new Layout03ItemClickListener(this, response));
        return rootView;
    }

    private View rootView;

    /**
     * Needs a prior createView call, since rootView is only assigned there.
     */
    public void setColor(int color) {
        rootView.findViewById(R.id.index_layout_03_color).setBackgroundColor(color);
    }

    /**
     * 加载当前家坐标的图片
     */
    public void startScrolling(View listItem) {
        // Finds the pager by ID inside the row passed in, so it works on any row of this block,
        // not only the last one built.
        MyVIewPageForThreeItem myViewPage = (MyVIewPageForThreeItem) listItem.findViewById(R.id.home_listview);
        myViewPage.loadImages();
    }

    /**
     * 取消当前家坐标的所有图片加载，并释放图片内存
     */
    public void stopScrolling(View listItem) {
        MyVIewPageForThreeItem myViewPage = (MyVIewPageForThreeItem) listItem.findViewById(R.id.home_listview);
        myViewPage.recycleImages();
    }
}
