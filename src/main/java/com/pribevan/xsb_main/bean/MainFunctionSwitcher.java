package com.pribevan.xsb_main.bean;

import java.io.Serializable;

/**
 * 功能开关
 */
public class MainFunctionSwitcher implements Serializable {
}
