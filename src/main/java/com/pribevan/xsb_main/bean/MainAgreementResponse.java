/*
 * Holds the times of the privacy policy and user agreement.
 */
package com.pribevan.xsb_main.bean;

public class MainAgreementResponse {
    public long privacy_policy_timestamp,user_agreement_timestamp;
}
