/*
 * Records one call (callback, tag, task and request code) as an immutable value, so it can be held
 * and replayed later.
 */
package com.pribevan.xsb_core_net.factory;

import com.core.network.BaseTask;

/**
 * A request waiting for a session: run again by CreateTaskFactory once the session is set.
 */
public class TaskBean {
    public final Object callback;
    public final Object tag;
    public final BaseTask task;
    public final int requestCode;

    public TaskBean(Object callback, Object tag, BaseTask task, int requestCode) {
        this.callback = callback;
        this.tag = tag;
        this.task = task;
        this.requestCode = requestCode;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TaskBean)) return false;
        TaskBean other = (TaskBean) o;
        // Callback and task are compared by reference and the tag is ignored, so two beans that
        // differ only in tag are equal. hashCode uses the same task identity and request code,
        // which keeps the two methods consistent.
        return callback == other.callback && task == other.task && requestCode == other.requestCode;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(task) * 31 + requestCode;
    }
}
