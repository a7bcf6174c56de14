/*
 * CreateTaskFactory maps this annotation to ApiType.DELETE at runtime, which is why its retention
 * must stay RUNTIME for the service proxy to read it.
 */
package com.pribevan.xsb_core_net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * HTTP DELETE; value is the path relative to the base URL, its %s slots filled by the String arguments in order.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DELETE {
    String value();
}
