/*
 * Models one ad unit entry with its type, network, pricing and cache data, plus identifiers of the
 * plan it came from. The copy constructor copies every field and rebuilds the attachNetwork list
 * element by element. Getters trim the unit id and request network on read. The idType string
 * decides whether the unit counts as network bidding, waterfall or neither, and that result gates
 * setPriceAndAdValue.
 */
package com.minovex.adsdk.inhouse.core.config.model;

import com.minovex.adsdk.inhouse.core.AdType;
import com.minovex.adsdk.inhouse.core.AdUnitType;
import com.minovex.adsdk.inhouse.core.Platform;

import java.util.ArrayList;
import java.util.List;

public class AdUnit {

    /**
     * Defaults to 0 and is copied by the copy constructor; setIndex is the only other writer in
     * this class.
     */
    private int index = 0;    //排序
    private String adType;   //AdType
    private String idType;  //AdUnitType
    private String adUnitId;   //AdId
    private String requestNetwork;   //Platform
    private String paymentNetwork;
    private String creativeId;   //广告素材ID
    private double bidFloor;   //最低出价
    private double price;   //出价
    private double ecpm;   //广告eCPM
    private double adValue; //广告收益
    private String currencyCode; //货币符号
    private int precisionType;
    private long cachedTime;    //广告缓存时间
    /**
     * 标注此广告的 下次 出价网络
     */
    private String nextNetwork;
    /**
     * 下次网络出价
     */
    private double nextPrice;
    /**
     * 广告缓存key
     */
    private String cacheId;

    /**
     * These original* fields are only written through their setters and the copy constructor;
     * nothing in this class derives them from the placement.
     */
    private String originalPlanId;

    private String originalStrategyId;

    private String originalDomainId;

    private String originalPlanGroupId;

    private String originalPlanGroupConditionId;

    /**
     * Null unless it was copied from a source that had a list; no getter in this class exposes it.
     */
    private List<AttachNetwork> attachNetwork;

    /**
     * A null src, or a null element in src.attachNetwork, throws NullPointerException, while a
     * null attachNetwork list stays null. Stored values are copied raw, so untrimmed ids stay
     * untrimmed.
     */
    public AdUnit(AdUnit src) {
        adUnitId = src.adUnitId;
        bidFloor = src.bidFloor;
        adType = src.adType;
        idType = src.idType;
        requestNetwork = src.requestNetwork;
        paymentNetwork = src.paymentNetwork;
        price = src.price;
        ecpm = src.ecpm;
        creativeId = src.creativeId;
        adValue = src.adValue;
        currencyCode = src.currencyCode;
        precisionType = src.precisionType;
        cachedTime = src.cachedTime;
        nextNetwork = src.nextNetwork;
        nextPrice = src.nextPrice;
        cacheId = src.cacheId;
        originalPlanId = src.originalPlanId;
        originalStrategyId = src.originalStrategyId;
        originalDomainId = src.originalDomainId;
        originalPlanGroupId = src.originalPlanGroupId;
        originalPlanGroupConditionId = src.originalPlanGroupConditionId;
        index = src.index;
        if (src.attachNetwork != null) {
            attachNetwork = new ArrayList<>();
            for (AttachNetwork attachNetwork : src.attachNetwork) {
                this.attachNetwork.add(new AttachNetwork(attachNetwork));
            }
        }
    }

    public final void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public final void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setOriginalDomainId(String originalDomainId) {
        this.originalDomainId = originalDomainId;
    }

    public final void setOriginalPlanGroupConditionId(String originalPlanGroupConditionId) {
        this.originalPlanGroupConditionId = originalPlanGroupConditionId;
    }

    public final void setOriginalPlanGroupId(String originalPlanGroupId) {
        this.originalPlanGroupId = originalPlanGroupId;
    }

    public final void setOriginalPlanId(String originalPlanId) {
        this.originalPlanId = originalPlanId;
    }

    public final void setOriginalStrategyId(String originalStrategyId) {
        this.originalStrategyId = originalStrategyId;
    }

    public final void setPrecisionType(int precisionType) {
        this.precisionType = precisionType;
    }

    public final void setPrice(double price) {
        this.price = price;
    }

    public final String getAdType() {
        return this.adType;
    }

    /**
     * Passes the raw adType string to AdType.fromValue on every call; the result is not cached.
     */
    public final AdType getAdTypeEnum() {
        return AdType.fromValue(adType);
    }

    /**
     * Trims on each read and leaves the field unchanged, so " 123 " is stored but returned as
     * "123"; null stays null.
     */
    public final String getAdUnitId() {
        String adUnitId = this.adUnitId;
        if (adUnitId == null) {
            return null;
        }
        return adUnitId.trim();
    }

    public final double getAdValue() {
        return this.adValue;
    }

    public final double getBidFloor() {
        return this.bidFloor;
    }

    public final String getCacheId() {
        return this.cacheId;
    }

    public final long getCachedTime() {
        return this.cachedTime;
    }

    public final String getCreativeId() {
        return this.creativeId;
    }

    public final String getCurrencyCode() {
        return this.currencyCode;
    }

    public final String getIdType() {
        return this.idType;
    }

    public final int getIndex() {
        return this.index;
    }

    public final String getOriginalDomainId() {
        return this.originalDomainId;
    }

    public final String getOriginalPlanGroupConditionId() {
        return this.originalPlanGroupConditionId;
    }

    public final String getOriginalPlanGroupId() {
        return this.originalPlanGroupId;
    }

    public final String getOriginalPlanId() {
        return this.originalPlanId;
    }

    public final String getOriginalStrategyId() {
        return this.originalStrategyId;
    }

    public final String getPaymentNetwork() {
        return this.paymentNetwork;
    }

    /**
     * Uses the trimmed request network, so surrounding spaces never reach Platform.fromValue.
     */
    public final Platform getPlatform() {
        return Platform.fromValue(getRequestNetwork());
    }

    public final int getPrecisionType() {
        return this.precisionType;
    }

    public final double getPrice() {
        return this.price;
    }

    public final String getRequestNetwork() {
        String requestNetwork = this.requestNetwork;
        if (requestNetwork == null) {
            return null;
        }
        return requestNetwork.trim();
    }

    /**
     * Calls equals on the constant, so a null idType yields false instead of throwing.
     */
    public final boolean isNetworkBidding() {
        return AdUnitType.NETWORK_BIDDING.value.equals(this.idType);
    }

    /**
     * Anything that is neither MEDIATION nor NETWORK_BIDDING counts as waterfall, including a null
     * or unknown idType. A unit is therefore never both network bidding and waterfall, and a
     * MEDIATION unit is neither.
     */
    public final boolean isWaterfall() {
        String idType = this.idType;
        return !AdUnitType.MEDIATION.value.equals(idType) && !AdUnitType.NETWORK_BIDDING.value.equals(idType);
    }

    public final void setAdValue(double adValue) {
        this.adValue = adValue;
    }

    public final void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }

    public final void setCachedTime(long cachedTime) {
        this.cachedTime = cachedTime;
    }

    /**
     * Only waterfall units take the price; for any other unit the call does nothing. adValue is
     * price divided by 1000, so a price of 2.5 gives an adValue of 0.0025.
     */
    public final void setPriceAndAdValue(double price) {
        if (isWaterfall()) {
            this.price = price;
            this.adValue = price / 1000.0d;
        }
    }
}
