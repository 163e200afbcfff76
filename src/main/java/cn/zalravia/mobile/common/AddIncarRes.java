package cn.zalravia.mobile.common;

/**
 * 
 *
 * 加入购物车 - 响应实体（结果只看code/message）
 * 
 */
public class AddIncarRes extends HttpBaseResponse {

}
