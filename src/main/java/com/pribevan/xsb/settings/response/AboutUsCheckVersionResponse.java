/*
 * JSON shape of the version-check answer. latest may be null, in which case AboutUsActivity
 * reports the app as up to date.
 */
package com.pribevan.xsb.settings.response;

/**
 * 版本信息
 */
public class AboutUsCheckVersionResponse {
    public VersionBean latest;

    public static class VersionBean {
        public int version_code;
        public String version;
        public String pkg_url;
        public boolean force_upgraded;
        public String remark;
    }
}
