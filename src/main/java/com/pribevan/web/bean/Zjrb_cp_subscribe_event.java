/*
 * Events that share a key count as the same event in lists and sets.
 */
package com.pribevan.web.bean;

import android.text.TextUtils;

/**
 * 网页订阅的一个事件，按key比较
 */
public class Zjrb_cp_subscribe_event {
    public String key;

    public Zjrb_cp_subscribe_event() {
    }

    public Zjrb_cp_subscribe_event(String key) {
        this.key = key;
    }

    /**
     * Only the key is compared, so two events whose keys are both null are equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Zjrb_cp_subscribe_event && TextUtils.equals(key, ((Zjrb_cp_subscribe_event) o).key);
    }

    @Override
    public int hashCode() {
        // Matches equals, and a null key hashes to 0.
        return key == null ? 0 : key.hashCode();
    }
}
