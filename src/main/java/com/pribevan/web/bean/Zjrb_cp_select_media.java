package com.pribevan.web.bean;

/**
 * zjrb_cp_select_media 的参数
 */
public class Zjrb_cp_select_media {
}
