/*
 * Holds the user agreement and privacy policy, both as HTML strings from the server.
 */
package com.pribevan.xsb.settings.response;

/**
 * 用户协议与隐私政策（html）
 */
public class AgreementResponse {
    public String user_agreement;
    public String privacy_policy;
}
