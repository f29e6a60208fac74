package unnamed;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

/**
 * One uroi ad event (request/fill/show/click of an ad), built by {@link Builder}.
 */
public class UroiAdEvent {

    private final String adId;
    private final UROIAdEnum.Operate operate;
    private final UROIAdEnum.ADN adn;
    private final boolean isShow;
    private final String scene;
    private final String sdkVersion;
    private final String priceMd5;
    private final UROIAdEnum.UnionType unionType;
    private final String price;

    private UroiAdEvent(Builder builder) {
        this.adId = builder.adId;
        this.operate = builder.operate;
        this.adn = builder.adn;
        this.isShow = builder.isShow;
        this.scene = builder.scene;
        this.sdkVersion = builder.sdkVersion;
        this.priceMd5 = builder.priceMd5;
        this.unionType = builder.unionType;
        this.price = builder.price;
    }

    public String getAdId() {
        return adId;
    }

    public UROIAdEnum.Operate getOperate() {
        return operate;
    }

    public UROIAdEnum.ADN getAdn() {
        return adn;
    }

    public boolean isShow() {
        return isShow;
    }

    public String getScene() {
        return scene;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getPriceMd5() {
        return priceMd5;
    }

    public UROIAdEnum.UnionType getUnionType() {
        return unionType;
    }

    public String getPrice() {
        return price;
    }

    public static class Builder {
        private String adId;
        private UROIAdEnum.Operate operate;
        private UROIAdEnum.ADN adn;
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

        public UroiAdEvent build() {
            return new UroiAdEvent(this);
        }
    }
}
