/*
 * Base activity that builds its screen from a subclass layout id. After the parent's onCreate, it
 * sets that layout and runs the init hooks in a fixed order. The header, menu, title and content
 * settings of the layout base class all return 0, because the subclass layout supplies the whole
 * content.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.app.Activity;
import android.os.Bundle;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.activity.BaseLayoutActivity;

public abstract class AbstractActivity extends BaseLayoutActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 skips setContentView and all three init hooks.
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);

            // Views are initialised first, so that initData and initListeners can use views
            // already looked up.
            initViews();
            initData();
            initListeners();
        }
    }

    /**
     * 返回布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View
     */
    protected abstract void initViews();

    /**
     * 初始化Data
     */
    protected abstract void initData();

    /**
     * 初始化监听器
     */
    protected abstract void initListeners();

    /**
     * 返回Activity
     */
    public Activity getActivityContext() {
        return AbstractActivity.this;
    }

    /**
     * The cast only succeeds if the application class is MallApplication or a subclass of it.
     */
    public MallApplication getMallApplication() {
        return (MallApplication) getApplication();
    }

    /**
     * 内容由getLayoutId()的布局提供
     */
    @Override
    public int getContentLayoutId() {
        return 0;
    }

    /**
     * 菜单id
     */
    public int getMenuId() {
        return 0;
    }

    /**
     * 内容类型
     */
    public int getContentType() {
        return 0;
    }

    /**
     * 标题资源id
     */
    public int getTitleResId() {
        return 0;
    }

    /**
     * 标题栏类型
     */
    public int getHeaderType() {
        return 0;
    }

}
