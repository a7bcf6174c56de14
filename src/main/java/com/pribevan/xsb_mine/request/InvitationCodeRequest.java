/*
 * Holds the ref_code string the user entered, with no validation.
 */
package com.pribevan.xsb_mine.request;

/**
 * 邀请码
 */
public class InvitationCodeRequest {
    public String ref_code;
}
