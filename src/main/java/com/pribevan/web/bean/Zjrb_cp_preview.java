/*
 * Plain data holder with no logic, and target stays 0 when unset.
 */
package com.pribevan.web.bean;

import java.util.List;

/**
 * zjrb_cp_preview 的参数
 */
public class Zjrb_cp_preview {
    public List<String> imageList;
    public int target;
}
