/*
 * Carries only the author account id that pull_black sends.
 */
package com.pribevan.community.request;

public class PullBlackRequest {
    public String account_id;//不感兴趣的作者

    public PullBlackRequest(String account_id) {
        this.account_id = account_id;
    }
}
