/*
 * CreateTaskFactory copies the mode into each ServiceTask; an API method without this annotation
 * never reads or writes the disk cache.
 */
package com.pribevan.xsb_core_net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Cache policy of an API method's response.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MvpNetIsCache {
    CacheMode cacheMode();

    enum CacheMode {
        FIRST, ONLY_TO_CACHE, AFTER, ONLY_IF_SUCCESS
    }
}
