/*
 * Requests the discovery page, with a version string as its only parameter.
 */
package com.torsadex.familyeducation.request;

/**
 * 发现页
 */
public class GetStudyListRequest {
    public String version;
}
