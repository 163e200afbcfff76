/*
 * Collects what checkout submits to create an order: one Info per shop, holding its goods list,
 * buyer remark and shop-level fees. Around those sit order-wide choices: the entry point (from),
 * delivery or self-pickup (addressType, storeId, mentionList) and an optional Receipt. The outer
 * class and both nested classes are Serializable, so the whole request can be passed around as one
 * value. Info.getTotal is the only computation; everything else is plain state that callers fill
 * in through setters before submission.
 */
package cn.zalravia.mobile.common;

import cn.zalravia.mobile.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建订单需要提交的信息
 */
public class OrderInfoCommit implements Serializable {

    /**
     * 1.来自购物车
     */
    public static final int FROM_SHOPPING_CAR = 1;

    /**
     * 0.来自立即购买
     */
    public static final int FROM_BUY = 0;

    /**
     * 3. 来自 秒杀立即购买
     */
    public static final int FROM_KILL_BUY = 3;

    /**
     * 4.来自我的拼团 立即购买
     */
    public static final int FROM_GROUP_BUY = 4;

    /**
     * 5.来自活动 立即购买
     */
    public static final int FROM_ACTION_BUY = 5;
    /**
     * 6.来自 赠品礼品立即购买
     */
    public static final int FROM_BUY_GIFTS = 6;


    /**
     * Starts at -1, which matches none of the FROM_ constants, so -1 means setFrom was never
     * called.
     */
    private int from = -1;


    /**
     * 选择自提传0，其他传1。不传默认为物流
     */
    private int addressType = -1;

    //提货
    private String storeId;

    /**
     * 是否是点击的自提按钮
     */
    private boolean isMention = false;
    /**
     * 自提
     */
    private List<CommitSelfFindPriceResponse.SelfAdress> mentionList;
    /**
     * 商品信息
     */
    private List<Info> orderInfo = new ArrayList<Info>();

    public int getAddressType() {
        return addressType;
    }

    /**
     * The default of -1 means no choice has been made yet. Per the field comment, 0 selects
     * self-pickup and 1 anything else. This is kept apart from isMention, which only records
     * whether the self-pickup button was tapped.
     */
    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    // -----------getter and setter------------------

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public boolean isMention() {
        return isMention;
    }

    public void setMention(boolean mention) {
        isMention = mention;
    }

    public List<Info> getOrderInfo() {
        // Returns the live list, so adding Info entries through this reference changes this commit
        // directly.
        return orderInfo;
    }

    public void setOrderInfo(List<Info> orderInfo) {
        // Stores the caller's list reference rather than a copy; passing null drops the empty list
        // created at construction.
        this.orderInfo = orderInfo;
    }

    /**
     * 发票信息
     */
    private Receipt mReceipt;

    public Receipt getmReceipt() {
        return mReceipt;
    }

    public void setmReceipt(Receipt mReceipt) {
        this.mReceipt = mReceipt;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public List<CommitSelfFindPriceResponse.SelfAdress> getMentionList() {
        return mentionList;
    }

    public void setMentionList(List<CommitSelfFindPriceResponse.SelfAdress> mentionList) {
        this.mentionList = mentionList;
    }

    // -------------子类 Info ---------------------------------

    /**
     * 一个店铺的商品信息
     */
    public static class Info implements Serializable {

        /**
         * 卖家留言
         */
        private String remark = "";

        /**
         * 店铺信息
         */
        private ShopInfo shopInfo;

        /**
         * 产品列表
         */
        private List<GoodsInfoCommit> goodsList = new ArrayList<GoodsInfoCommit>();

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public ShopInfo getShopInfo() {
            return shopInfo;
        }

        public void setShopInfo(ShopInfo shopInfo) {
            this.shopInfo = shopInfo;
        }

        public List<GoodsInfoCommit> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsInfoCommit> goodsList) {
            this.goodsList = goodsList;
        }


        public String getTotal() {
            // Sums each item's price times quantity, then adds the shop's price and tariff fee
            // when present. For example, items at 12.5 x 2 and 3 x 1 with a shop price of 5 give
            // 25 + 3 + 5 = 33. getShopInfo() must be set, because both null checks call methods on
            // it.
            float total = 0f;
            for (GoodsInfoCommit commit : goodsList) {
                // The accumulator is a float, so the compound assignment narrows each product from
                // multiplyToDouble to float; getBuyNum's value goes through Integer.valueOf before
                // the multiplication.
                total += AppUtils.multiplyToDouble(commit.getGoodsPrice(), Integer.valueOf(commit.getBuyNum()));
            }
            // A null price or tariff is skipped, so an Info with no goods and neither fee totals
            // 0.
            if (getShopInfo().getPrice() != null) {
                total += Float.valueOf(getShopInfo().getPrice());
            }
            if (getShopInfo().getTariffFeeShow() != null) {
                total += Float.valueOf(getShopInfo().getTariffFeeShow());
            }
            // The float is turned into text first, so a total of 33 reaches formatYuanPrice as
            // "33.0", and that call does the final formatting.
            return AppUtils.formatYuanPrice(String.valueOf(total));
        }

    }

    /**
     * 发票信息[需要发票的传1，不需要的传0]
     */
    public static class Receipt implements Serializable {

        /*
         * 发票抬头类型
         */
        public static final int PERSONAL_RECEIPT = 100;

        /**
         * These are the receiptTitle values for personal and company titles. The field's default
         * of 0 is neither, so a Receipt left at its defaults carries no title type.
         */
        public static final int WORKPLACE_RECEIPT = 101;

        /**
         * [需要发票的传1，不需要的传0]
         */
        private boolean isNeedReceipt = false;

        /**
         * 发票抬头
         */
        private int receiptTitle = 0;

        /**
         * 发票内容
         */
        private String receiptContent;

        /**
         * 公司名字
         */
        private String workPlaceName;

        public boolean isNeedReceipt() {
            return isNeedReceipt;
        }

        public void setNeedReceipt(boolean isNeedReceipt) {
            this.isNeedReceipt = isNeedReceipt;
        }

        public int getReceiptTitle() {
            return receiptTitle;
        }

        public void setReceiptTitle(int receiptTitle) {
            this.receiptTitle = receiptTitle;
        }

        public String getWorkPlaceName() {
            return workPlaceName;
        }

        public void setWorkPlaceName(String workPlaceName) {
            this.workPlaceName = workPlaceName;
        }

        public String getReceiptContent() {
            return receiptContent;
        }

        public void setReceiptContent(String receiptContent) {
            this.receiptContent = receiptContent;
        }

    }

}
