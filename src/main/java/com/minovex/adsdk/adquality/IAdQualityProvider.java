package com.minovex.adsdk.adquality;

/**
 * 广告质量提供接口
 */
public interface IAdQualityProvider {

}
