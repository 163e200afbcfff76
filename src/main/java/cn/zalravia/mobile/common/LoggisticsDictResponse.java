package cn.zalravia.mobile.common;

/**
 * 物流公司字典 - 响应实体
 */
public class LoggisticsDictResponse extends HttpBaseResponse {
}
