/*
 * Gson TypeToken subclass that keeps the Map<String, String> type argument at runtime, so Gson can
 * read JSON into a string-to-string map.
 */
package cn.zalravia.mobile.activity.goodsandshops.shop;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 避免类型擦除
 */
class ShopSearchTypeToken extends TypeToken<Map<String, String>> {
    final ShopSearchFragment fragment;
    ShopSearchTypeToken(ShopSearchFragment fragment) {
        this.fragment = fragment;
    }
}
