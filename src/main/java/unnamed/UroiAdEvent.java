/*
 * Carries one ad event as nine final public fields, which are filled only through the nested
 * Builder. Each setter stores one value and returns the builder for chaining, and build copies
 * every value into a new event. Values never set stay null, or false for isShow. The same builder
 * can be changed and built again without touching events already built.
 */
package unnamed;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

/**
 * One ad event for the UROI statistics (ad id, operation, network, scene, price ...).
 */
public class UroiAdEvent {

    public final String adId;
    public final UROIAdEnum.Operate operate;
    public final UROIAdEnum.ADN adn;
    public final boolean isShow;
    public final String scene;
    public final String sdkVersion;
    public final String priceMd5;
    public final UROIAdEnum.UnionType unionType;
    public final String price;

    /**
     * Package-private, so outside code goes through Builder. It copies the builder's values once,
     * so later setter calls leave this event unchanged.
     */
    UroiAdEvent(Builder builder) {
        adId = builder.adId;
        operate = builder.operate;
        adn = builder.adn;
        isShow = builder.isShow;
        scene = builder.scene;
        sdkVersion = builder.sdkVersion;
        priceMd5 = builder.priceMd5;
        unionType = builder.unionType;
        price = builder.price;
    }

    public static class Builder {
        private String adId;
        private UROIAdEnum.Operate operate;
        private UROIAdEnum.ADN adn;
        /**
         * Defaults to false when setIsShow is never called.
         */
        private boolean isShow;
        private String scene;
        private String sdkVersion;
        private String priceMd5;
        private UROIAdEnum.UnionType unionType;
        private String price;

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setOperate(UROIAdEnum.Operate operate) {
            this.operate = operate;
            return this;
        }

        public Builder setAdn(UROIAdEnum.ADN adn) {
            this.adn = adn;
            return this;
        }

        public Builder setIsShow(boolean isShow) {
            this.isShow = isShow;
            return this;
        }

        public Builder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder setPriceMd5(String priceMd5) {
            this.priceMd5 = priceMd5;
            return this;
        }

        public Builder setUnionType(UROIAdEnum.UnionType unionType) {
            this.unionType = unionType;
            return this;
        }

        public Builder setPrice(String price) {
            this.price = price;
            return this;
        }

        /**
         * Each call makes a new event from the builder's current values, so one builder can yield
         * several events.
         */
        public UroiAdEvent build() {
            return new UroiAdEvent(this);
        }
    }
}
