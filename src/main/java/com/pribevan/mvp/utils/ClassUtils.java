/*
 * Creates a page's presenter by reflection. It walks the page's class chain upward and reads the
 * generic type arguments declared on each superclass. The first argument that is an IBasePresenter
 * subtype is instantiated and wired to the page through its v field. Only superclass generics
 * count, so the page class itself must extend a generic base.
 */
package com.pribevan.mvp.utils;

import com.pribevan.mvp.presenter.IBasePresenter;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ClassUtils {

    /**
     * 按页面父类上的泛型参数创建Presenter并设置其v；泛型不是IBasePresenter的具体类（如原始类型）时返回null
     */
    @SuppressWarnings("unchecked")
    public static <P> P getPresenter(Object view) {
        Class<?> cls = view.getClass();
        while (cls != null && cls != Object.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    // A parameterized argument such as P<X> is reduced to its raw class; a type
                    // variable is not a Class and is skipped.
                    Type raw = arg instanceof ParameterizedType ? ((ParameterizedType) arg).getRawType() : arg;
                    if (raw instanceof Class && IBasePresenter.class.isAssignableFrom((Class<?>) raw)) {
                        IBasePresenter presenter = newPresenter((Class<?>) raw, view);
                        // Set even when a view constructor already assigned it, so a presenter
                        // built by a no-argument constructor also ends with v set.
                        if (presenter != null) presenter.v = view;
                        // Returns at the first presenter-typed argument, even when construction
                        // gave null; later arguments and superclasses are not examined.
                        return (P) presenter;
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    private static IBasePresenter newPresenter(Class<?> cls, Object view) {
        try {
            for (Constructor<?> constructor : cls.getDeclaredConstructors()) {
                Class<?>[] params = constructor.getParameterTypes();
                constructor.setAccessible(true);
                // Constructors are tried in declared order; the first with no arguments, or with
                // one argument that accepts the view, wins.
                if (params.length == 0) return (IBasePresenter) constructor.newInstance();
                if (params.length == 1 && params[0].isInstance(view)) return (IBasePresenter) constructor.newInstance(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
