// Stand-in for the Getui push SDK's task base class (push SDK not served): a task the SDK runs later through a_().
package com.igexin.push.a;

public abstract class d {
    /** The kind of message the task reports. */
    protected int d_3;

    public abstract void a_() throws Exception;
}
