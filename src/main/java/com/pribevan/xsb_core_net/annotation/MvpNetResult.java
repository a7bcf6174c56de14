/*
 * Handlers are looked up by reflection over the callback's class chain each time a result arrives,
 * and every matching method is called.
 */
package com.pribevan.xsb_core_net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a result handler of a request made with CreateTaskFactory.createTask: success handlers take
 * (data[, tag]), failure handlers (String msg, int code[, tag]).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MvpNetResult {
    int netRequestCode() default 0;

    boolean isSuccess() default true;
}
