/*
 * Plain public-field holder with no logic, and every value in it, the event name included, is kept
 * as a string.
 */
package com.pribevan.web.bean;

/**
 * zjrb_cp_fileUpload 的参数
 */
public class Zjrb_cp_fileUpload {
    public String uploadMode;
    public String localfile;
    public String filename;
    public String serviceurl;
    public String inputname;
    public String extend;
    public String _cp_event;
}
