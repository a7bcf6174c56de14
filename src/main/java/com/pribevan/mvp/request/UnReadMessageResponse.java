/*
 * Carries one unread message count as a plain public field.
 */
package com.pribevan.mvp.request;

public class UnReadMessageResponse {
    public int unreadCount;
}
