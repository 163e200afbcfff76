package cn.zalravia.mobile.activity.home;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 首页楼层构建器：按服务器返回的 layout 类型生成对应的楼层视图
 */
public interface HomeLayoutBuilder {

    /**
     * 楼层类型
     */
    int getType();

    /**
     * 生成楼层视图
     *
     * @param data IndexResponse.LayoutResponse
     */
    View createView(LayoutInflater inflater, Object data);
}
