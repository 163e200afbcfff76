package cn.zalravia.mobile.activity.goodsandshops.goods;

import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.NewGroupDetailResponse;
import cn.zalravia.mobile.common.RobyRes;

/**
 * 商品详情页宿主Activity接口：详情页内的Fragment通过它通知宿主
 */
public interface GoodsDetailHost {

    /**
     * 上拉进入图文详情（第二页），标题切换为页签
     */
    public void onShowSecondPage();

    /**
     * 回到第一页，恢复默认标题
     */
    public void onShowFirstPage();

    /**
     * 切换到评论页
     */
    public void showCommentPage();

    /**
     * 状态变化
     */
    public void onStatusChanged(boolean flag);

    /**
     * 商品详情加载完成
     */
    public void onGoodsDetailLoaded(GoodsDetailRes goodsDetail);

    /**
     * 活动（秒杀/团购/活动商品）信息加载完成
     */
    public void onRobyLoaded(RobyRes roby);

    /**
     * 新团购详情加载完成
     */
    public void onGroupDetailLoaded(NewGroupDetailResponse detail);

    /**
     * 隐藏加入购物车按钮（自提商品）
     */
    public void hideIncarButton();

    /**
     * 显示弹窗背景
     */
    public void showPopupBackground();

    /**
     * 隐藏弹窗背景
     */
    public void hidePopupBackground();
}
