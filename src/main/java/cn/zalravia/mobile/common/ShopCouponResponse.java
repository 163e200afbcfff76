/*
 * Returns a shop's coupon types as a list of ShopCoupon rows under HttpBaseResponse. Each row
 * keeps its values as they are set. Numeric codes are plain ints and amounts are strings. Nothing
 * here filters, sorts or validates them.
 */
package cn.zalravia.mobile.common;

import java.util.List;

public class ShopCouponResponse extends HttpBaseResponse {

    /**
     * Inner, non-static class, so each instance is tied to a ShopCouponResponse and creating one
     * outside needs an enclosing instance.
     */
    public class ShopCoupon {

        private String id;

        private String couponName;

        /**
         * A bare int code; no constants or checks are defined here, and it reads 0 until set.
         */
        private int status;

        /**
         * Amounts are kept as text, so no arithmetic or comparison between couponAmount and
         * couponMeetAmount happens in this class.
         */
        private String couponAmount;

        private int couponAttr;

        private String couponMeetAmount;

        private int usePlatform;

        private int providePlatform;

        private String remarks;

        /**
         * couponMax and generatedQuantity are stored independently; nothing checks one against the
         * other.
         */
        private int couponMax;

        private int generatedQuantity;

        /**
         * Declared above its field, which Java allows; useScope behaves like the other int codes
         * and defaults to 0.
         */
        public int getUseScope() {
            return useScope;
        }

        public void setUseScope(int useScope) {
            this.useScope = useScope;
        }

        private int useScope;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(String couponAmount) {
            this.couponAmount = couponAmount;
        }

        public int getCouponAttr() {
            return couponAttr;
        }

        public void setCouponAttr(int couponAttr) {
            this.couponAttr = couponAttr;
        }

        public String getCouponMeetAmount() {
            return couponMeetAmount;
        }

        public void setCouponMeetAmount(String couponMeetAmount) {
            this.couponMeetAmount = couponMeetAmount;
        }

        public int getUsePlatform() {
            return usePlatform;
        }

        public void setUsePlatform(int usePlatform) {
            this.usePlatform = usePlatform;
        }

        public int getProvidePlatform() {
            return providePlatform;
        }

        public void setProvidePlatform(int providePlatform) {
            this.providePlatform = providePlatform;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public int getCouponMax() {
            return couponMax;
        }

        public void setCouponMax(int couponMax) {
            this.couponMax = couponMax;
        }

        public int getGeneratedQuantity() {
            return generatedQuantity;
        }

        public void setGeneratedQuantity(int generatedQuantity) {
            this.generatedQuantity = generatedQuantity;
        }

    }

    /**
     * Null until set, so an absent list and an empty one read back differently.
     */
    private List<ShopCoupon> couponTypeResponses;

    public List<ShopCoupon> getCouponTypeResponses() {
        return couponTypeResponses;
    }

    public void setCouponTypeResponses(List<ShopCoupon> couponTypeResponses) {
        this.couponTypeResponses = couponTypeResponses;
    }

}
