/*
 * A serializable pair of boolean feature switches, kept under the names the server uses.
 */
package com.pribevan.xsb_main.bean;

import java.io.Serializable;

/**
 * 功能开关
 */
public class MainFunctionSwitcher implements Serializable {
    public boolean jfsc;//积分商城
    public boolean yhczdj;//会员成长等级
}
