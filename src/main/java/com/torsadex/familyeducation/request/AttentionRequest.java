/*
 * Carries the followed category ids as a single string field.
 */
package com.torsadex.familyeducation.request;

/**
 * 关注的分类
 */
public class AttentionRequest {
    public String categoryIds;
}
