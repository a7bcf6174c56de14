/*
 * Like body: target id and action code, both set by the constructor.
 */
package com.pribevan.community.request;

public class CommunityZanRequest {
    public String id;
    public int action;

    public CommunityZanRequest(String id, int action) {
        this.id = id;
        this.action = action;
    }
}
