package cn.zalravia.mobile.activity.goodsandshops.goods;

import android.widget.EditText;

import cn.zalravia.mobile.common.SkuProperty;

import java.util.List;

/**
 * @Description 事项描述：商品sku视图属性View层接口
 */
public abstract interface SkuPropertyView extends GoodsDetailHost {

    /**
     * 展示商品规格属性
     */
    public void showProperties(final List<SkuProperty> skuPropertys);

    /**
     * 展示商品规格属性
     */
    public void showPropertiesWithState(final List<SkuProperty> skuPropertys, boolean isClick);

    /**
     * 绑定输入框
     */
    public void bindEditText(EditText amountText);
}
