/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.zalravia.mobile.activity.goodsandshops;

class GoodsEmptyStub {
}
