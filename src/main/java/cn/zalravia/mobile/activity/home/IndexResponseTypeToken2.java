/*
 * Gson TypeToken subclass that captures IndexResponse as the generic type for deserialization and
 * also keeps a reference to an IndexResponseCallback.
 */
package cn.zalravia.mobile.activity.home;

import cn.zalravia.mobile.common.IndexResponse;

import com.google.gson.reflect.TypeToken;

class IndexResponseTypeToken2 extends TypeToken<IndexResponse> {
    final IndexResponseCallback callback;

    IndexResponseTypeToken2(IndexResponseCallback callback) {
        super();
        this.callback = callback;
    }
}
