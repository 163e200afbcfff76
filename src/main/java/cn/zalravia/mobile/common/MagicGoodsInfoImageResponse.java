package cn.zalravia.mobile.common;

import java.util.ArrayList;

/**
 * 
 *
 * 精品配件列表返回列表，列表项
 * 
 */
public class MagicGoodsInfoImageResponse extends ArrayList<IndexResponse.SubLayoutResponse> {
}
