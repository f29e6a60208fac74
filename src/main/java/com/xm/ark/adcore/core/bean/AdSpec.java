/*
 * Holds one ad entry's name, id, ratio, url and timestamp as a mutable bean whose equality and
 * hash cover all five fields. equals and hashCode both read through the getters, so they agree on
 * the same fields. toString joins the five values between decoded label strings.
 */
package com.xm.ark.adcore.core.bean;

import com.quavafen.callshow.StringDecoder;

import java.util.Objects;

public class AdSpec {
    private String name;
    private String adId;
    private double ratio;
    private String url;
    private long timestamp;

    /**
     * Compares ratio with Double.compare, so NaN equals NaN and 0.0 differs from -0.0. It then
     * compares timestamp and then the three strings, treating two nulls as equal. The first
     * mismatch returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof AdSpec)) {
            return false;
        }
        AdSpec other = (AdSpec) o;
        Objects.requireNonNull(other);
        if (Double.compare(getRatio(), other.getRatio()) != 0) {
            return false;
        } else if (getTimestamp() != other.getTimestamp()) {
            return false;
        }
        String this$name = getName();
        String other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) {
            return false;
        }
        String this$adId = getAdId();
        String other$adId = other.getAdId();
        if (this$adId == null ? other$adId != null : !this$adId.equals(other$adId)) {
            return false;
        }
        String this$url = getUrl();
        String other$url = other.getUrl();
        if (this$url == null ? other$url != null : !this$url.equals(other$url)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in the order ratio, timestamp, name, adId, url with multiplier 59. A null
     * string contributes 43, and each 64-bit value is reduced by xoring its high and low halves.
     * Example: with zero numbers and null strings, 1*59=59, 59*59=3481, 3481*59=205379,
     * +43=205422, *59+43=12119941, *59+43=715076562.
     */
    @Override
    public int hashCode() {
        long $ratio = Double.doubleToLongBits(getRatio());
        int result = 1;
        int result2 = ((((result * 59) + ((int) (($ratio >>> 32) ^ $ratio))) * 59) + ((int) ((getTimestamp() >>> 32) ^ getTimestamp()))) * 59;
        String $name = getName();
        // i starts as the null-url contribution 43 and is replaced by the url's hash only when url
        // is set.
        int i = 43;
        int hashCode = result2 + ($name == null ? 43 : $name.hashCode());
        String $adId = getAdId();
        int result3 = (hashCode * 59) + ($adId == null ? 43 : $adId.hashCode());
        String $url = getUrl();
        int i2 = result3 * 59;
        if ($url != null) {
            i = $url.hashCode();
        }
        return i2 + i;
    }

    public double getRatio() {
        return this.ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getUrl() {
        return this.url;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getAdId() {
        return this.adId;
    }

    /**
     * Concatenates the fields in declaration order, each after a decoded label; null strings print
     * as "null".
     */
    @Override
    public String toString() {
        return StringDecoder.decode("") 
                + getName() + StringDecoder.decode("") + getAdId() + StringDecoder.decode("") + getRatio() + StringDecoder.decode("") + getUrl() + StringDecoder.decode("") + getTimestamp() + StringDecoder.decode("");
    }
}
