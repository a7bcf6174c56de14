/*
 * The thread id is set at construction; the report page fills content later.
 */
package com.pribevan.community.request;

public class ReportVideoRequest {
    public String thread_id;
    public String content;//举报理由

    public ReportVideoRequest(String thread_id) {
        this.thread_id = thread_id;
    }
}
