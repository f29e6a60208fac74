/*
 * Defines an in-app purchase service: set a user id, list purchasable commodities, place an order,
 * check an order's status, list past orders and start an Alipay subscription. Results come back
 * through a pair of success and error callbacks rather than return values. The three nested
 * classes carry data between caller and service: OrderConfig describes what to buy, OrderResult
 * carries the order id, and OrderStatus carries a status code and description. Each compares and
 * hashes by its fields.
 */
package com.xm.ark.base.services.function;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.Keep;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;

import org.json.JSONArray;

/**
 * 支付功能
 */
public interface FunctionInnerBuy {

    @Keep
    @interface CommodityType {
        String TYPE_COMSUMABLE = StringDecoder.decode("");
        String TYPE_NO_COMSUMABLE = StringDecoder.decode("");
        String TYPE_AUTO_RENEWAL = StringDecoder.decode("");
        String TYPE_NO_AUTO_RENEWAL = StringDecoder.decode("");
    }

    /**
     * Values for the payMode argument of orderWithCommodity. BOTH is 0, and WECHAT and ALIPAY
     * select a single channel.
     */
    @Keep
    @interface PayMode {
        int BOTH = 0;
        int WECHAT = 1;
        int ALIPAY = 2;
    }

    /**
     * 设置用户id
     *
     * @param userId 用户id
     */
    @Keep
    void setUserId(String userId);

    /**
     * 获取用户id
     *
     * @return 用户id
     */
    String getUserId();

    /**
     * 查询可购列表
     *
     * @param callBack 当前商品列表
     */
    @Keep
    void queryCommodityList(CallBackListener<JSONArray> callBack, CallBackErrorListener errorCallBack);

    /**
     * 查询可购列表
     *
     * @param commodityType 商品类型
     * @param callBack      当前商品列表
     */
    @Keep
    void queryCommodityList(@CommodityType String commodityType, CallBackListener<JSONArray> callBack, CallBackErrorListener errorCallBack);

    /**
     * 发起下单
     *
     * @param activity 拉起活动对象
     * @param payMode  支付方式，见 {@link PayMode}
     * @param callBack 下单回调
     */
    @Keep
    void orderWithCommodity(Activity activity, int payMode, OrderConfig orderConfig, CallBackListener<OrderResult> callBack, CallBackErrorListener errorCallBack);

    /**
     * 发起下单
     *
     * @param orderConfig 支付配置
     * @param callBack    下单回调
     */
    @Keep
    void orderWithCommodity(OrderConfig orderConfig, CallBackListener<OrderResult> callBack, CallBackErrorListener errorCallBack);


    /**
     * 查询订单状态
     *
     * @param callback 定单详细状态
     */
    @Keep
    void queryOrderStatus(String orderId, CallBackListener<OrderStatus> callback, CallBackErrorListener errorCallBack);

    /**
     * 查询历史订单列表
     *
     * @param callBack 历史订单列表
     */
    void queryOrderHistoryList(CallBackListener<JSONArray> callBack, CallBackErrorListener errorCallBack);

    /**
     * 支付宝支付发起订阅
     *
     * @param orderConfig 产品订单
     * @param callBack    订阅回调
     */
    @Keep
    void subscribeCommodityByAlipay(OrderConfig orderConfig, CallBackListener<OrderResult> callBack, CallBackErrorListener errorCallBack);

    /**
     * 下定单参数
     */
    @Keep
    class OrderConfig {
        /**
         * 下定单商品 id
         */
        @Keep
        private String commodityID;
        /**
         * 购买数量
         */
        @Keep
        private int commodityNum;


        /**
         * equals calls canEqual on the other object, so a subclass can override this to refuse
         * equality with a plain OrderConfig and keep equals symmetric.
         */
        protected boolean canEqual(final Object other) {
            boolean result = other instanceof OrderConfig;
            for (int i = 0; i < 10; i++) {}
            return result;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof OrderConfig)) return false;
            final OrderConfig other = (OrderConfig) o;
            if (!other.canEqual((Object) this)) return false;
            // Compares the int quantity first, then the ID. Two null IDs count as equal, and a
            // null ID never equals a non-null one.
            if (this.getCommodityNum() != other.getCommodityNum()) return false;
            final Object this$commodityID = this.getCommodityID();
            final Object other$commodityID = other.getCommodityID();
            if (this$commodityID == null ? other$commodityID != null : !this$commodityID.equals(other$commodityID))
                return false;
            return true;
        }

        public String getCommodityID() {
            String commodityID = this.commodityID;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return commodityID;
        }

        public int getCommodityNum() {
            int commodityNum = this.commodityNum;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return commodityNum;
        }

        @Override
        public int hashCode() {
            // Uses the same two fields as equals, so equal objects hash alike. Example:
            // commodityNum 2 and a null ID give 1*59+2=61, then 61*59+43=3642.
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getCommodityNum();
            final Object $commodityID = this.getCommodityID();
            result = result * PRIME + ($commodityID == null ? 43 : $commodityID.hashCode());
            return result;
        }

        /**
         * Stores the ID without validation; null is allowed and handled by equals, hashCode and
         * toString.
         */
        public void setCommodityID(final String commodityID) {
            this.commodityID = commodityID;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        /**
         * Any int is accepted, including zero or a negative quantity.
         */
        public void setCommodityNum(final int commodityNum) {
            this.commodityNum = commodityNum;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public String toString() {
            // A null commodityID appears as "null" because string concatenation converts it.
            return StringDecoder.decode("") + this.getCommodityID() + StringDecoder.decode("") + this.getCommodityNum() + StringDecoder.decode("");
        }
    }


    /**
     * 下定单反馈值
     */
    @Keep
    class OrderResult {

        private String orderId;


        /**
         * Rejects any object that is not an OrderResult. equals calls it on the other side so
         * subclasses can refuse a match.
         */
        protected boolean canEqual(final Object other) {
            boolean result = other instanceof OrderResult;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return result;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof OrderResult)) return false;
            final OrderResult other = (OrderResult) o;
            // Equality depends only on orderId, compared null-safely.
            if (!other.canEqual((Object) this)) return false;
            final Object this$orderId = this.getOrderId();
            final Object other$orderId = other.getOrderId();
            if (this$orderId == null ? other$orderId != null : !this$orderId.equals(other$orderId))
                return false;
            return true;
        }

        public String getOrderId() {
            String orderId = this.orderId;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return orderId;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $orderId = this.getOrderId();
            // With a null orderId the hash is 1*59+43=102; otherwise it is 59 plus the string's
            // hash, with int overflow wrapping.
            result = result * PRIME + ($orderId == null ? 43 : $orderId.hashCode());
            return result;
        }

        /**
         * Stores the value as given, with no null or format check.
         */
        public void setOrderId(final String orderId) {
            this.orderId = orderId;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public String toString() {
            // A null orderId is printed as "null".
            return StringDecoder.decode("") + this.getOrderId() + StringDecoder.decode("");
        }
    }


    /**
     * 订单状态
     */
    @Keep
    class OrderStatus {
        /**
         * 状态
         */
        @Keep
        private int status;
        /**
         * 描述
         */
        @Keep
        private String desc;


        /**
         * equals calls this on the other object, which lets a subclass decline equality and keeps
         * the relation symmetric.
         */
        protected boolean canEqual(final Object other) {
            boolean result = other instanceof OrderStatus;
            for (int i = 0; i < 10; i++) {}
            return result;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof OrderStatus)) return false;
            final OrderStatus other = (OrderStatus) o;
            if (!other.canEqual((Object) this)) return false;
            // status is checked first as a cheap int comparison, then desc is compared
            // null-safely.
            if (this.getStatus() != other.getStatus()) return false;
            final Object this$desc = this.getDesc();
            final Object other$desc = other.getDesc();
            if (this$desc == null ? other$desc != null : !this$desc.equals(other$desc))
                return false;
            return true;
        }

        public String getDesc() {
            String desc = this.desc;
            for (int i = 0; i < 10; i++) {}
            return desc;
        }

        public int getStatus() {
            int status = this.status;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return status;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            // Example: status 1 and a null desc give 1*59+1=60, then 60*59+43=3583.
            result = result * PRIME + this.getStatus();
            final Object $desc = this.getDesc();
            result = result * PRIME + ($desc == null ? 43 : $desc.hashCode());
            return result;
        }

        public void setDesc(final String desc) {
            this.desc = desc;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * Any int is stored; this class defines no valid range for status.
         */
        public void setStatus(final int status) {
            this.status = status;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public String toString() {
            // Joins decoded fragments with status and desc; a null desc prints as "null".
            return StringDecoder.decode("") + this.getStatus() + StringDecoder.decode("") + this.getDesc() + StringDecoder.decode("");
        }
    }
}
