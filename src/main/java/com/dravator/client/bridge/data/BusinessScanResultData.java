/*
 * Mutable bean holding the result of scanning a merchant payment code. Unset string fields stay
 * null.
 */
package com.dravator.client.bridge.data;

/**
 * 商户付款码扫描结果
 */
public class BusinessScanResultData {
    private String domain;
    private String merchantId;
    /**
     * Defaults to 0 until setMerchantType runs.
     */
    private int merchantType;
    private String subMerchantId;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantType(int merchantType) {
        this.merchantType = merchantType;
    }

    public String getSubMerchantId() {
        return subMerchantId;
    }

    public void setSubMerchantId(String subMerchantId) {
        this.subMerchantId = subMerchantId;
    }
}
