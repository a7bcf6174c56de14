/*
 * Wraps the single id passed to its constructor; no other fields exist.
 */
package com.pribevan.xsb_news.request;

/**
 * 语音专辑的节目列表
 */
public class GetNewsVoiceAlbumProgrammeRequest {
    public String id;//专辑id

    public GetNewsVoiceAlbumProgrammeRequest(String id) {
        this.id = id;
    }
}
