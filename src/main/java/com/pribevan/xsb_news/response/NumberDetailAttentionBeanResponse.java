/*
 * Declares no members; every instance is empty.
 */
package com.pribevan.xsb_news.response;

public class NumberDetailAttentionBeanResponse {
}
