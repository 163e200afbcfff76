/*
 * Models one page of the order list: totalPage says how many pages exist, and each OrderInfo is
 * one order. An order holds MerchantOrder entries, one per shop, and each of those holds
 * GoodsOrder lines, which may carry a gift list. Every level has its own id, status, yuan amount
 * strings and delivery mode. Child lines refer back through orderId and merchantOrderId, and
 * nothing here checks those against the parent ids. Amounts arrive as preformatted strings and are
 * only stored, never computed. Status codes use a separate scale at each level, so the same number
 * can mean different states.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Both the page wrapper and each OrderInfo extend HttpBaseResponse, so each order carries the
 * base's fields as well as the page.
 */
public class OrderListResponse extends HttpBaseResponse {

    /**
     * 总页数
     */
    private int totalPage;
    /**
     * 订单列表
     */
    private ArrayList<OrderInfo> orderInfos;


    public int getTotalPage() {
        // The field has no initializer, so a page whose count was never set reads as 0 pages.
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public ArrayList<OrderInfo> getOrderInfos() {
        // Null until setOrderInfos runs, since the field has no initializer; check for null before
        // iterating.
        return orderInfos;
    }

    public void setOrderInfos(ArrayList<OrderInfo> orderInfos) {
        // Keeps the given list reference, not a copy, so later changes to that list show through
        // this response.
        this.orderInfos = orderInfos;
    }

    /**
     * Represents one order. Its status uses 100 cancelled, 101 awaiting payment, 102 awaiting
     * shipment and 104 completed, with no constant for 103, while MerchantOrder gives 100 to 104
     * different meanings.
     */
    public static final class OrderInfo extends HttpBaseResponse {

        /**
         * 已取消
         */
        public static final int ORDER_STATE_1 = 100;
        /**
         * 待付款
         */
        public static final int ORDER_STATE_2 = 101;
        /**
         * 待发货
         */
        public static final int ORDER_STATE_3 = 102;

        /**
         * 已完成
         */
        public static final int ORDER_STATE_4 = 104;
        /**
         * 订单ID
         */
        private long id;
        /**
         * 订单状态，100：已取消，101：待付款，102：待发货
         */
        private int status;
        /**
         * 总金额
         */
        private String totalPriceByYuan;
        /**
         * 累计商品数量
         */
        private String totalGoodsNum;
        /**
         * 商家订单列表
         */
        private ArrayList<MerchantOrder> merchantOrders;
        /**
         * 实付金额
         */
        private String payPriceByYuan;
        /**
         * 累计运费
         */
        private String freightByYuan;
        /**
         * Payment link with no field comment; crossPayUrl further down is the separate link for
         * international payment.
         */
        private String payUrl;
        /**
         * Display amount string kept alongside payPriceByYuan and couponMoneyShow; nothing in this
         * class relates them, so it holds exactly the value that was set.
         */
        private String actuallyMoneyShow;
        /**
         * 购物券抵扣
         */
        private String couponMoneyShow;
        /**
         * 国际支付链接
         */
        private String crossPayUrl;
        /**
         * 是否为供应商订单
         */
        private int isType;
        /**
         * 物流还是自提 0自提 1物流
         */
        private int addressType;

        /**
         * 自提码
         */
        private String mentionCode;

        /**
         * 创建订单时间
         */
        private String createdTimeStr = "";
        /**
         * 支付返回时间
         */
        private String paySuccessTimeStr = "";
        /**
         * 关税类型
         */
        private int tariffType;

        /**
         * 税率费用
         */
        private String tariffFeeShow;
        /**
         * 拼团
         */
        private String tuanDiscountMoney;
        /**
         * 订单类型 1：正常，2：赠品订单，3：积分兑换，4：拼团，5：秒杀，6：充值（比如620元抵扣券，话费充值，加油卡充值订单）
         */
        private int dualistic;
        /**
         * 充值（比如620元抵扣券，话费充值，加油卡充值订单）使用链接
         */
        private String virtualUrl;
        /**
         * 展示页
         */
        private String virtualPage;
        /**
         * 拼团 id
         */
        private String userGroupId;

        //--------------getter ang setter------------------


        public long getId() {
            // Order id as a long; GoodsOrder.orderId holds the same id to point back to this
            // order.
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getStatus() {
            // Compare against this class's ORDER_STATE_ constants, not MerchantOrder's STATUS_
            // ones: 101 here means awaiting payment, but there it is STATUS_CANCEL.
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTotalPriceByYuan() {
            // Order total as a yuan string, separate from payPriceByYuan, the amount actually
            // paid; no arithmetic is done on either.
            return totalPriceByYuan;
        }

        public void setTotalPriceByYuan(String totalPriceByYuan) {
            this.totalPriceByYuan = totalPriceByYuan;
        }

        public String getTotalGoodsNum() {
            // The item count is kept as a string here, whereas MerchantOrder.totalNum is an int.
            return totalGoodsNum;
        }

        public void setTotalGoodsNum(String totalGoodsNum) {
            this.totalGoodsNum = totalGoodsNum;
        }

        public ArrayList<MerchantOrder> getMerchantOrders() {
            // Null until set; each element covers one shop's share of this order.
            return merchantOrders;
        }

        public void setMerchantOrders(
                ArrayList<MerchantOrder> merchantOrders) {
            this.merchantOrders = merchantOrders;
        }

        public String getPayPriceByYuan() {
            return payPriceByYuan;
        }

        public void setPayPriceByYuan(String payPriceByYuan) {
            this.payPriceByYuan = payPriceByYuan;
        }

        public String getFreightByYuan() {
            return freightByYuan;
        }

        public void setFreightByYuan(String freightByYuan) {
            this.freightByYuan = freightByYuan;
        }

        public String getCouponMoneyShow() {
            return couponMoneyShow;
        }

        public void setCouponMoneyShow(String couponMoneyShow) {
            this.couponMoneyShow = couponMoneyShow;
        }

        public int getIsType() {
            // Per the field comment, an int flag marking a supplier order; GoodsOrder has its own
            // isType with a different code list.
            return isType;
        }

        public void setIsType(int isType) {
            this.isType = isType;
        }

        public String getPaySuccessTimeStr() {
            return paySuccessTimeStr;
        }

        public void setPaySuccessTimeStr(String paySuccessTimeStr) {
            this.paySuccessTimeStr = paySuccessTimeStr;
        }

        public String getCreatedTimeStr() {
            // Starts as an empty string, as does paySuccessTimeStr, so an unset time reads as
            // blank rather than null unless a setter passes null.
            return createdTimeStr;
        }

        public void setCreatedTimeStr(String createdTimeStr) {
            this.createdTimeStr = createdTimeStr;
        }

        public String getPayUrl() {
            return payUrl;
        }

        public void setPayUrl(String payUrl) {
            this.payUrl = payUrl;
        }

        public int getAddressType() {
            // 0 means self-pickup and 1 logistics, the same coding OrderInfoCommit submits at
            // checkout, where -1 stands for unset.
            return addressType;
        }

        public void setAddressType(int addressType) {
            this.addressType = addressType;
        }

        public String getMentionCode() {
            // Pickup code for self-pickup orders, those with addressType 0.
            return mentionCode;
        }

        public void setMentionCode(String mentionCode) {
            this.mentionCode = mentionCode;
        }


        public int getTariffType() {
            return tariffType;
        }

        public void setTariffType(int tariffType) {
            this.tariffType = tariffType;
        }

        public String getTariffFeeShow() {
            return tariffFeeShow;
        }

        public void setTariffFeeShow(String tariffFeeShow) {
            this.tariffFeeShow = tariffFeeShow;
        }


        public String getTuanDiscountMoney() {
            return tuanDiscountMoney;
        }

        public void setTuanDiscountMoney(String tuanDiscountMoney) {
            this.tuanDiscountMoney = tuanDiscountMoney;
        }


        public int getDualistic() {
            // Order type code: 1 normal, 2 gift, 3 points redemption, 4 group buy, 5 flash sale, 6
            // top-up. virtualUrl and virtualPage belong to type 6.
            return dualistic;
        }

        public void setDualistic(int dualistic) {
            this.dualistic = dualistic;
        }


        public String getVirtualUrl() {
            // Per the field comment, the link for using a top-up order such as a voucher, phone or
            // fuel-card recharge; virtualPage holds its display page.
            return virtualUrl;
        }

        public void setVirtualUrl(String virtualUrl) {
            this.virtualUrl = virtualUrl;
        }

        public String getVirtualPage() {
            return virtualPage;
        }

        public void setVirtualPage(String virtualPage) {
            this.virtualPage = virtualPage;
        }


        public String getUserGroupId() {
            // Group-buy id, kept as a string and paired with tuanDiscountMoney for the group-buy
            // discount.
            return userGroupId;
        }

        public void setUserGroupId(String userGroupId) {
            this.userGroupId = userGroupId;
        }

        public String getActuallyMoneyShow() {
            return actuallyMoneyShow;
        }

        public void setActuallyMoneyShow(String actuallyMoneyShow) {
            this.actuallyMoneyShow = actuallyMoneyShow;
        }

        public String getCrossPayUrl() {
            // International payment link, kept apart from payUrl.
            return crossPayUrl;
        }

        public void setCrossPayUrl(String crossPayUrl) {
            this.crossPayUrl = crossPayUrl;
        }

        //-------------子类----------------------------------------------

        /**
         * 商家订单
         */
        public static class MerchantOrder {
            /**
             * 订单完成
             */
            public static final int STATUS_RECEIVED = 104;
            /**
             * 已发货
             */
            public static final int STATUS_SENDED = 103;
            /**
             * 已付款
             */
            public static final int STATUS_PAYED = 102;
            /**
             * 已取消
             */
            public static final int STATUS_CANCEL = 101;
            /**
             * 待处理
             */
            public static final int STATUS_NEWS = 100;

            /**
             * 商家订单ID
             */
            private long id;
            /**
             * 店铺名称
             */
            private String shopName;
            /**
             * 订单商品总计数量
             */
            private int totalNum;
            /**
             * 订单商品列表
             */
            private ArrayList<GoodsOrder> goodsOrders;
            /**
             * 店铺ID
             */
            private long shopId;
            /**
             * 订单商品总额
             */
            private String payPriceByYuan;
            /**
             * 运费
             */
            private String freightByYuan;
            /**
             * 订单商品总原价
             */
            private String goodsSumPriceYuan;
            /**
             * 实付总额
             */
            private String totalPriceByYuan;
            /**
             * 100：待处理，101：已取消，102：已付款，103：已发货，104：订单完成
             */
            private int status;
            /**
             * 收货人地址
             */
            private String recAddress = "";
            /**
             * 收货人手机号码
             */
            private String recMobile = "";
            /**
             * 收货人地址标签
             */
            private String recTagAddress = "";
            /**
             * 收货人电话
             */
            private String recTel = "";
            /**
             * 收货人
             */
            private String receiver = "";
            /**
             * 卖家留言
             */
            private String remark;
            /**
             * 发送时间
             */
            private String sendTimeStr;
            /**
             * 收货时间
             */
            private String receiveTimeStr;

            /**
             * 联系人
             */
            private String contactName;
            /**
             * 客服电话
             */
            private String contactTelephone;
            /**
             * 联系人手机号
             */
            private String contactMobile;
            /**
             * 邮箱
             */
            private String contactEmail;
            /**
             * qq 号
             */
            private String contactQQ;
            /**
             * 服务时间
             */
            private String contactServiceTime;
            /**
             * 0：无发票，1：有发票
             */
            private int invoiceType;
            /**
             * 发票抬头
             */
            private String invoiceTitle;
            /**
             * 物流还是自提 0自提 1物流
             */
            private int addressType;

            /**
             * merchantId
             */
            private String merchantId;

            /**
             * 店铺的logo
             */
            private String shopLogo;

            /**
             * 商家
             */
            private String merchantName;


            //----------------getter and setter--------------------------

            public String getMerchantId() {
                // merchantId is a String here but a long in GoodsOrder, so convert one side before
                // comparing the two.
                return merchantId;
            }

            public void setMerchantId(String merchantId) {
                this.merchantId = merchantId;
            }

            public String getShopLogo() {
                return shopLogo;
            }

            public void setShopLogo(String shopLogo) {
                this.shopLogo = shopLogo;
            }

            public String getMerchantName() {
                return merchantName;
            }

            public void setMerchantName(String merchantName) {
                this.merchantName = merchantName;
            }

            public long getId() {
                // Shop-level order id. Each GoodsOrder.merchantOrderId carries this value to link
                // back, though nothing here enforces the match.
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getShopId() {
                return shopId;
            }

            public void setShopId(long shopId) {
                this.shopId = shopId;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public int getTotalNum() {
                // Item count for this shop as an int, unlike the string totalGoodsNum on
                // OrderInfo.
                return totalNum;
            }

            public void setTotalNum(int totalNum) {
                this.totalNum = totalNum;
            }

            public ArrayList<GoodsOrder> getGoodsOrders() {
                // Null until set; holds this shop's goods lines.
                return goodsOrders;
            }

            public void setGoodsOrders(ArrayList<GoodsOrder> goodsOrders) {
                this.goodsOrders = goodsOrders;
            }


            public String getPayPriceByYuan() {
                // By the field comments here, payPriceByYuan is the goods total and
                // totalPriceByYuan is the amount paid. OrderInfo's field comments pair the same
                // names the other way round, so check which one a screen needs.
                return payPriceByYuan;
            }

            public void setPayPriceByYuan(String payPriceByYuan) {
                this.payPriceByYuan = payPriceByYuan;
            }

            public String getFreightByYuan() {
                return freightByYuan;
            }

            public void setFreightByYuan(String freightByYuan) {
                this.freightByYuan = freightByYuan;
            }

            public String getGoodsSumPriceYuan() {
                // Sum of the goods' original prices, kept separate from the freight in
                // freightByYuan.
                return goodsSumPriceYuan;
            }

            public void setGoodsSumPriceYuan(String goodsSumPriceYuan) {
                this.goodsSumPriceYuan = goodsSumPriceYuan;
            }

            public String getTotalPriceByYuan() {
                return totalPriceByYuan;
            }

            public void setTotalPriceByYuan(String totalPriceByYuan) {
                this.totalPriceByYuan = totalPriceByYuan;
            }

            public int getStatus() {
                // Uses the STATUS_ constants: 100 pending, 101 cancelled, 102 paid, 103 shipped,
                // 104 completed. Only 104 carries the same label as on OrderInfo.
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }


            public String getRecAddress() {
                // The recipient fields (address, mobile, tag, phone, receiver) all start as empty
                // strings, so an unset value reads as blank rather than null.
                return recAddress;
            }

            public void setRecAddress(String recAddress) {
                this.recAddress = recAddress;
            }

            public String getRecMobile() {
                return recMobile;
            }

            public void setRecMobile(String recMobile) {
                this.recMobile = recMobile;
            }

            public String getRecTagAddress() {
                return recTagAddress;
            }

            public void setRecTagAddress(String recTagAddress) {
                this.recTagAddress = recTagAddress;
            }

            public String getRecTel() {
                return recTel;
            }

            public void setRecTel(String recTel) {
                this.recTel = recTel;
            }


            public String getReceiver() {
                return receiver;
            }

            public void setReceiver(String receiver) {
                this.receiver = receiver;
            }

            public String getRemark() {
                // remark has no default, unlike the recipient fields, so it is null when never
                // set.
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getSendTimeStr() {
                return sendTimeStr;
            }

            public void setSendTimeStr(String sendTimeStr) {
                this.sendTimeStr = sendTimeStr;
            }

            public String getReceiveTimeStr() {
                return receiveTimeStr;
            }

            public void setReceiveTimeStr(String receiveTimeStr) {
                this.receiveTimeStr = receiveTimeStr;
            }

            public String getContactName() {
                // The shop contact fields (name, phone, mobile, email, QQ, service time) have no
                // defaults and stay null when never set.
                return contactName;
            }

            public void setContactName(String contactName) {
                this.contactName = contactName;
            }

            public String getContactTelephone() {
                return contactTelephone;
            }

            public void setContactTelephone(String contactTelephone) {
                this.contactTelephone = contactTelephone;
            }

            public String getContactMobile() {
                return contactMobile;
            }

            public void setContactMobile(String contactMobile) {
                this.contactMobile = contactMobile;
            }

            public String getContactEmail() {
                return contactEmail;
            }

            public void setContactEmail(String contactEmail) {
                this.contactEmail = contactEmail;
            }

            public String getContactQQ() {
                return contactQQ;
            }

            public void setContactQQ(String contactQQ) {
                this.contactQQ = contactQQ;
            }

            public String getContactServiceTime() {
                return contactServiceTime;
            }

            public void setContactServiceTime(String contactServiceTime) {
                this.contactServiceTime = contactServiceTime;
            }

            public int getInvoiceType() {
                // 0 means no invoice and 1 means an invoice, whose title text is in invoiceTitle.
                return invoiceType;
            }

            public void setInvoiceType(int invoiceType) {
                this.invoiceType = invoiceType;
            }

            public String getInvoiceTitle() {
                return invoiceTitle;
            }

            public void setInvoiceTitle(String invoiceTitle) {
                this.invoiceTitle = invoiceTitle;
            }

            public int getAddressType() {
                // 0 is self-pickup and 1 logistics, stored per shop and separately from the
                // order-level addressType.
                return addressType;
            }

            public void setAddressType(int addressType) {
                this.addressType = addressType;
            }
            //----------------商品列表子类-------------------------------------

            /**
             * 商品子订单
             */
            public static class GoodsOrder implements Serializable {
                /**
                 * Id of this sub-order line, not of the product; goodsId below identifies the
                 * product itself.
                 */
                private long id;
                /**
                 * 商品ID
                 */
                private long goodsId;
                /**
                 * 商品图片
                 */
                private String imgPath;
                /**
                 * 商家ID
                 */
                private long merchantId;
                /**
                 * 商家名称
                 */
                private String merchantName = "";
                /**
                 * 所属订单id
                 */
                private long orderId;
                /**
                 * 商家订单ID
                 */
                private long merchantOrderId;
                /**
                 * 商品名称
                 */
                private String goodsName = "";
                /**
                 * 购买的商品数量
                 */
                private int goodsCount;
                /**
                 * 退款数量
                 */
                private int refundCount;
                /**
                 * 商品规格描述
                 */
                private String goodsSpecShow;
                /**
                 * 购买用户ID
                 */
                private String userId;
                /**
                 * 购买用户名称
                 */
                private String userNick;
                /**
                 * 子订单状态(0.待处理1.待付款 2.已付款 3.已发货 4.已完成 5.已取消)
                 */
                private int status;
                /**
                 * 是否在退款中，0：否，1：是
                 */
                private int isRefund;
                /**
                 * 订单类型，用于标识第三方订单1,普通订单2，赠品订单3，积分订单
                 */
                private int isType;
                /**
                 * 商品单价
                 */
                private String unitPriceByYuan;
                /**
                 * 支付金额
                 */
                private String payPriceByYuan;
                /**
                 * 运费
                 */
                private String freightByYuan;
                /**
                 * 商品是否作修改调整，否：0，是：1
                 */
                private int snapshotVersion;
                /**
                 * 退款状态
                 */
                private int refundStatus;
                /**
                 * 0代表不显示确认收货按钮，1为点击确认收货按钮
                 */
                private int comfirmButton;
                /**
                 * 0代表不显示物流查询按钮，1为点击物流查询物流查询按钮
                 */
                private int expressButton;
                /**
                 * 0代表不显示商品评论按钮，1为点击商品评论按钮
                 */
                private int reviewButton;
                /**
                 * 0代表不显示申请退款按钮，1为点击商品申请退款按钮
                 */
                private int refundButton;
                /**
                 * 0代表不显示申请退货按钮，1为点击申请退货按钮
                 */
                private int refundGoodsButton;
                /**
                 * 快递名称
                 */
                private String expressName = "";

                /**
                 * 快递单号
                 */
                private String expressNo;
                /**
                 * 快递代号
                 */
                private String expressCode;
                /**
                 * 自提
                 */
                private String mention = "";

                /**
                 * 快递发货时间
                 */
                private String sendTimeStr;
                /**
                 * 快递到货时间
                 */
                private String receiveTimeStr;
                /**
                 * 物流还是自提 0自提 1物流
                 */
                private int addressType;

                /**
                 * 赠品列表
                 */
                private ArrayList<GiftGoods> freebyGoodsList;

                /**
                 * 虚库订单使用链接地址
                 */
                private String virtualUrl;
                /**
                 * 虚库订单使用链接展示页
                 */
                private String virtualPage;

                /**
                 * 订单类型 1：正常，2：赠品订单，3：积分兑换，4：拼团，5：秒杀，6：充值
                 */
                private int dualistic;


                //-----------------------getter and setter----------------------------

                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public long getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(long goodsId) {
                    this.goodsId = goodsId;
                }

                public String getImgPath() {
                    return imgPath;
                }

                public void setImgPath(String imgPath) {
                    this.imgPath = imgPath;
                }

                public long getMerchantId() {
                    return merchantId;
                }

                public void setMerchantId(long merchantId) {
                    this.merchantId = merchantId;
                }

                public String getMerchantName() {
                    return merchantName;
                }

                public void setMerchantName(String merchantName) {
                    this.merchantName = merchantName;
                }

                public long getOrderId() {
                    // Id of the enclosing OrderInfo; merchantOrderId ties the line to its
                    // MerchantOrder.
                    return orderId;
                }

                public void setOrderId(long orderId) {
                    this.orderId = orderId;
                }

                public long getMerchantOrderId() {
                    return merchantOrderId;
                }

                public void setMerchantOrderId(long merchantOrderId) {
                    this.merchantOrderId = merchantOrderId;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public int getGoodsCount() {
                    // Quantity bought; refundCount counts the units refunded out of it.
                    return goodsCount;
                }

                public void setGoodsCount(int goodsCount) {
                    this.goodsCount = goodsCount;
                }

                public int getRefundCount() {
                    return refundCount;
                }

                public void setRefundCount(int refundCount) {
                    this.refundCount = refundCount;
                }

                public String getGoodsSpecShow() {
                    return goodsSpecShow;
                }

                public void setGoodsSpecShow(String goodsSpecShow) {
                    this.goodsSpecShow = goodsSpecShow;
                }

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public String getUserNick() {
                    return userNick;
                }

                public void setUserNick(String userNick) {
                    this.userNick = userNick;
                }

                public int getStatus() {
                    // Line status on its own 0 to 5 scale, per the field comment: 0 pending, 1
                    // awaiting payment, 2 paid, 3 shipped, 4 completed, 5 cancelled. It is
                    // unrelated to the 100-based codes on the parent levels.
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getIsRefund() {
                    // 0 means not in refund and 1 means a refund is in progress; refundStatus is a
                    // separate code whose values are not listed here.
                    return isRefund;
                }

                public void setIsRefund(int isRefund) {
                    this.isRefund = isRefund;
                }

                public int getIsType() {
                    // A type flag with its own code list, separate from both OrderInfo.isType and
                    // dualistic.
                    return isType;
                }

                public void setIsType(int isType) {
                    this.isType = isType;
                }

                public String getFreightByYuan() {
                    return freightByYuan;
                }

                public void setFreightByYuan(String freightByYuan) {
                    this.freightByYuan = freightByYuan;
                }

                public String getUnitPriceByYuan() {
                    return unitPriceByYuan;
                }

                public void setUnitPriceByYuan(String unitPriceByYuan) {
                    this.unitPriceByYuan = unitPriceByYuan;
                }

                public String getPayPriceByYuan() {
                    return payPriceByYuan;
                }

                public void setPayPriceByYuan(String payPriceByYuan) {
                    this.payPriceByYuan = payPriceByYuan;
                }

                public int getSnapshotVersion() {
                    // 0 when the goods are unchanged and 1 when they were modified, per the field
                    // comment.
                    return snapshotVersion;
                }

                public void setSnapshotVersion(int snapshotVersion) {
                    this.snapshotVersion = snapshotVersion;
                }

                public int getRefundStatus() {
                    return refundStatus;
                }

                public void setRefundStatus(int refundStatus) {
                    this.refundStatus = refundStatus;
                }

                public int getComfirmButton() {
                    // 0 hides the confirm-receipt button and 1 shows it. expressButton,
                    // reviewButton, refundButton and refundGoodsButton follow the same 0/1 rule
                    // for tracking, review, refund and return.
                    return comfirmButton;
                }

                public void setComfirmButton(int comfirmButton) {
                    this.comfirmButton = comfirmButton;
                }

                public int getExpressButton() {
                    return expressButton;
                }

                public void setExpressButton(int expressButton) {
                    this.expressButton = expressButton;
                }

                public int getReviewButton() {
                    return reviewButton;
                }

                public void setReviewButton(int reviewButton) {
                    this.reviewButton = reviewButton;
                }

                public int getRefundButton() {
                    return refundButton;
                }

                public void setRefundButton(int refundButton) {
                    this.refundButton = refundButton;
                }

                public int getRefundGoodsButton() {
                    return refundGoodsButton;
                }

                public void setRefundGoodsButton(int refundGoodsButton) {
                    this.refundGoodsButton = refundGoodsButton;
                }

                public String getExpressName() {
                    // Starts as an empty string, while expressNo and expressCode have no default
                    // and can be null.
                    return expressName;
                }

                public void setExpressName(String expressName) {
                    this.expressName = expressName;
                }

                public String getExpressNo() {
                    return expressNo;
                }

                public void setExpressNo(String expressNo) {
                    this.expressNo = expressNo;
                }

                public String getExpressCode() {
                    return expressCode;
                }

                public void setExpressCode(String expressCode) {
                    this.expressCode = expressCode;
                }

                public String getMention() {
                    // Self-pickup information string, empty by default; addressType tells whether
                    // this or the express fields apply to the line.
                    return mention;
                }

                public void setMention(String mention) {
                    this.mention = mention;
                }

                public String getSendTimeStr() {
                    return sendTimeStr;
                }

                public void setSendTimeStr(String sendTimeStr) {
                    this.sendTimeStr = sendTimeStr;
                }

                public String getReceiveTimeStr() {
                    return receiveTimeStr;
                }

                public void setReceiveTimeStr(String receiveTimeStr) {
                    this.receiveTimeStr = receiveTimeStr;
                }

                public int getAddressType() {
                    return addressType;
                }

                public void setAddressType(int addressType) {
                    this.addressType = addressType;
                }

                public ArrayList<GiftGoods> getFreebyGoodsList() {
                    // The gift list has no initializer, so it is null unless a list was set for
                    // this line.
                    return freebyGoodsList;
                }

                public void setFreebyGoodsList(ArrayList<GiftGoods> freebyGoodsList) {
                    this.freebyGoodsList = freebyGoodsList;
                }

                public String getVirtualUrl() {
                    return virtualUrl;
                }

                public void setVirtualUrl(String virtualUrl) {
                    this.virtualUrl = virtualUrl;
                }

                public String getVirtualPage() {
                    return virtualPage;
                }

                public void setVirtualPage(String virtualPage) {
                    this.virtualPage = virtualPage;
                }

                public int getDualistic() {
                    // Uses the same 1 to 6 type codes as OrderInfo.dualistic. Code 6 marks a
                    // top-up line, whose use link and page are in virtualUrl and virtualPage.
                    return dualistic;
                }

                public void setDualistic(int dualistic) {
                    this.dualistic = dualistic;
                }
            }
        }
    }
}
