/*
 * Is itself an ArrayList of recommended goods and adds no fields of its own.
 */
package cn.zalravia.mobile.common;

import java.util.ArrayList;

public class GoodsDetailRecommendResponse extends ArrayList<HomeRecommendResponse.RecommendGoods>{
}
