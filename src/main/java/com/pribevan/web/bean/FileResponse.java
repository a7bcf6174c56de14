/*
 * Public-field holder whose nesting mirrors the response: code, then data.url.
 */
package com.pribevan.web.bean;

/**
 * 网页文件上传的返回：code为0时成功，data.url为文件地址
 */
public class FileResponse {
    public int code;
    public Data data;

    public static class Data {
        public String url;
    }
}
