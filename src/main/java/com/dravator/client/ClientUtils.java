/*
 * Sorts URLs into client categories by matching host and path substrings, and builds payment and
 * prize-exchange URLs from scan results. isClientUrl is the base test, and most isClientXxxUrl
 * methods add a flag substring on top of it; isClientExchangeUrl checks only the exchange path.
 * handleO2OClientScanResult reads a scanned string, either JSON or a comma list. It turns that
 * into BusinessScanResultData or exchange arguments, then into a URL through formatBusiness or
 * formatExchange. Every method is static and keeps no state.
 */
package com.dravator.client;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.google.gson.Gson;
import com.dravator.client.auto.ExchangeLottery;
import com.dravator.client.bridge.data.BusinessScanResultData;

public class ClientUtils {
    /**
     * Production base host. A "021" scan that carries "#" in its first field picks the test host
     * below instead.
     */
    public static final String CLIENT_BASE_HOST = "mediahub.example";
    public static final String CLIENT_BASE_HOST_TEST = "platform.apphub.example";
    /**
     * These four market and activity hosts are what isClientUrl matches. The match is a substring
     * anywhere in the URL, not a parsed host.
     */
    public static final String CLIENT_HOST_MARKET = "market.mediahub.example";
    public static final String CLIENT_HOST_MARKET_TEST = "market.platform.apphub.example";
    public static final String CLIENT_FONT_URL = "/client_font/custom.TTF";
    public static final String CLIENT_FONT_MIME_TYPE = "application/x-font-ttf";
    public static final String CLIENT_FONT_ENCODING = "utf-8";
    public static final String CLIENT_HOST_ACTIVITY = "activity.mediahub.example";
    public static final String CLIENT_HOST_ACTIVITY_TEST = "activity.platform.apphub.example";
    // 集市
    public static final String CLIENT_MARKET = "market";
    // 活动
    public static final String CLIENT_ACTIVITY = "activity";
    // 云社区
    public static final String CLIENT_FLAG_COMMUNITY = "cloud-community-h5";
    // 漂流瓶
    public static final String CLIENT_FLAG_BOTTLE = "drift-bottle-h5";
    // 积分
    public static final String CLIENT_FLAG_INTEGRAL = "h5-integral-mall";
    // 招聘
    public static final String CLIENT_FLAG_RECRUITMENT = "recruitment-cloud-mobile-h5";
    // 场馆
    public static final String CLIENT_FLAG_VENUES = "cloud-venues-h5";
    // O2O
    public static final String CLIENT_FLAG_O2O = "application-o2o";
    /**
     * Placeholders in order: domain, merchant id, sub-merchant id.
     */
    public static final String O2O_PAY_URL =
            "https://%s/statics/cloud-application-o2o-user-h5/pages/payment/payBill/payBill?merchantId=%s&subMerchantId=%s";
    /**
     * Placeholders in order: domain, merchant id, activity id, exchange code. O21_EXCHANGE_PATH is
     * the same path without the host, and isClientExchangeUrl uses it to recognise such URLs.
     */
    public static final String O21_EXCHANGE_URL = "https://%s/lotteryapi/noLogin/exchangePrize/%s/%s?exchangeCode=%s";
    public static final String O21_EXCHANGE_PATH = "lotteryapi/noLogin/exchangePrize/";

    /**
     * Returns null when data is null or has no merchant id; otherwise it fills O2O_PAY_URL.
     * String.format writes a null domain or sub-merchant id as the text "null". For example, a
     * type 1 scan gives "...&subMerchantId=null".
     */
    public static String formatBusiness(BusinessScanResultData data) {
        String url = null;
        if (data != null && !TextUtils.isEmpty(data.getMerchantId())) {
            url = String.format(O2O_PAY_URL, data.getDomain(), data.getMerchantId(), data.getSubMerchantId());
        }
        return url;
    }

    public static String formatExchange(String domain, String merchantId, String activityId, String exchangeCode) {
        return String.format(O21_EXCHANGE_URL, domain, merchantId, activityId, exchangeCode);
    }

    /**
     * Returns 1 exactly when isSDKUrl accepts the URL, because the inner host test is the same one
     * isClientUrl makes. Null, empty or other URLs give 0.
     */
    public static int getSDKUrlType(String url) {
        if (isSDKUrl(url)) {
            if (url.contains(CLIENT_HOST_MARKET) ||
                        url.contains(CLIENT_HOST_MARKET_TEST) ||
                        url.contains(CLIENT_HOST_ACTIVITY) ||
                        url.contains(CLIENT_HOST_ACTIVITY_TEST)) {
                return 1;
            }
        }
        return 0;
    }

    public static boolean isClientO2OUrl(String url) {
        return isClientUrl(url) && url.contains(CLIENT_FLAG_O2O);
    }

    /**
     * Needs neither a network scheme nor a known host. Any non-empty string containing the
     * exchange path matches.
     */
    public static boolean isClientExchangeUrl(String url) {
        return !TextUtils.isEmpty(url) && url.contains(O21_EXCHANGE_PATH);
    }

    /**
     * True only for non-empty URLs that URLUtil.isNetworkUrl accepts (http or https) and that
     * contain one of the four hosts. TextUtils.isEmpty rejects null before any contains call.
     */
    public static boolean isClientUrl(String url) {
        return !TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url) &&
                       (url.contains(CLIENT_HOST_MARKET) || url.contains(CLIENT_HOST_MARKET_TEST) ||
                                url.contains(CLIENT_HOST_ACTIVITY) || url.contains(CLIENT_HOST_ACTIVITY_TEST));
    }

    public static boolean isClientRecruitmentUrl(String url) {
        return isClientUrl(url) && url.contains(CLIENT_FLAG_RECRUITMENT);
    }

    public static boolean isClientVenuesUrl(String url) {
        return isClientUrl(url) && url.contains(CLIENT_FLAG_VENUES);
    }

    /**
     * Same test as isClientUrl.
     */
    public static boolean isSDKUrl(String url) {
        return isClientUrl(url);
    }

    public static boolean isClientIntegralUrl(String url) {
        return isClientUrl(url) && url.contains(CLIENT_FLAG_INTEGRAL);
    }

    public static boolean isClientCommunityUrl(String url) {
        return isClientUrl(url) && url.contains(CLIENT_FLAG_COMMUNITY);
    }

    public static boolean isClientBottleUrl(String url) {
        return isClientUrl(url) && url.contains(CLIENT_FLAG_BOTTLE);
    }

    /**
     * Returns a URL or null. JSON with a non-empty merchant id wins. Otherwise the string is read
     * as a comma list starting with "020" (payment) or "021" (exchange); any other prefix, or
     * fewer than four fields, gives null.
     */
    public static String handleO2OClientScanResult(String url) {
        if (TextUtils.isEmpty(url)) return null;
        String result = null;
        // Any exception from the JSON attempt is swallowed, so parsing falls through to the comma
        // formats.
        try {
            Gson gson = new Gson();
            BusinessScanResultData data = gson.fromJson(url, BusinessScanResultData.class);
            if (!TextUtils.isEmpty(data.getMerchantId())) {
                return formatBusiness(data);
            }
        } catch (Exception e) {
        }
        try {
            // Example: "020,shop#,M1,2,S1" gives domain "shop.market.platform.apphub.example",
            // merchant M1, type 2 and sub-merchant S1. The "#" selects the test host and is
            // stripped; without it the production market host is used.
            if (url.startsWith("020")) {
                String[] split = url.split(",");
                if (split.length < 4) {
                    return null;
                }
                String clientType = split[1];
                boolean debug = clientType.contains("#");
                String domain = clientType.replace("#", "") + (debug ?
                                                                       ".market.platform.apphub.example" :
                                                                       ".market.mediahub.example");
                BusinessScanResultData data = new BusinessScanResultData();
                data.setDomain(domain);
                data.setMerchantId(split[2]);
                clientType = split[3];
                // A non-numeric type throws NumberFormatException, which the catch below absorbs,
                // so the result is null. The sub-merchant is read only for type "2" when a fifth
                // field exists.
                data.setMerchantType(Integer.parseInt(clientType));
                if (TextUtils.equals(clientType, "2") && split.length > 4) {
                    data.setSubMerchantId(split[4]);
                }
                return formatBusiness(data);
            } else if (url.startsWith("021")) {
                String[] split = url.split(",");
                if (split.length < 4) {
                    return null;
                }
                // Here "#" is looked for in the prefix field itself. Example: "021#,M1,A9,C123"
                // gives formatExchange("ryapi.platform.apphub.example", "M1", "A9", "C123").
                boolean debug = split[0].contains("#");
                String domain = "ryapi." + (debug ?
                                                    CLIENT_BASE_HOST_TEST :
                                                    CLIENT_BASE_HOST);
                return formatExchange(domain, split[1], split[2], split[3]);
            }
        } catch (Exception ignore) {
        }
        // result is never assigned, so every path that reaches here returns null.
        return result;
    }

    /**
     * Passes all three arguments to ExchangeLottery.exchange unchanged.
     */
    public static void exchangeLottery(Activity activity, String code, String data) {
        ExchangeLottery.exchange(activity, code, data);
    }

}
