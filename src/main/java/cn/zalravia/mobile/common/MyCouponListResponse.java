package cn.zalravia.mobile.common;

/**
 * 我的优惠券 - 响应实体
 */
public class MyCouponListResponse extends HttpBaseResponse {
}
