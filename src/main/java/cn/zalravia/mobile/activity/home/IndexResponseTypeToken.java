/*
 * Gson TypeToken subclass that captures IndexResponse as a runtime type for deserialization; the
 * owner field holds the GoodsIndexLoadCallback passed in.
 */
package cn.zalravia.mobile.activity.home;

import cn.zalravia.mobile.common.IndexResponse;

import com.google.gson.reflect.TypeToken;

class IndexResponseTypeToken extends TypeToken<IndexResponse> {

    final GoodsIndexLoadCallback owner;

    IndexResponseTypeToken(final GoodsIndexLoadCallback owner) {
        super();
        this.owner = owner;
    }

}
