/*
 * Process-wide holder for the last category tree, created lazily on the first getInstance call; it
 * holds null until setCategoryTree runs.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import cn.zalravia.mobile.common.CategoryTree;

import java.util.List;

/**
 * 搜索结果返回的商品分类树缓存（筛选时使用）
 */
public class GoodsCategoryCache {
    private static GoodsCategoryCache instance;

    private List<CategoryTree> categoryTree;

    private GoodsCategoryCache() {
    }

    /**
     * getInstance is synchronized so concurrent first calls create one instance; the getter and
     * setter are not synchronized.
     */
    public static synchronized GoodsCategoryCache getInstance() {
        if (instance == null) {
            instance = new GoodsCategoryCache();
        }
        return instance;
    }

    public List<CategoryTree> getCategoryTree() {
        return categoryTree;
    }

    public void setCategoryTree(List<CategoryTree> categoryTree) {
        this.categoryTree = categoryTree;
    }
}
