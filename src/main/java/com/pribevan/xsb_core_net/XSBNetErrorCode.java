/*
 * Each error code doubles as a string resource id, so the network layer can turn a code straight
 * into its message with getString.
 */
package com.pribevan.xsb_core_net;

/**
 * Network error codes; each is the string resource id of its message.
 */
public class XSBNetErrorCode {
    public static int NET_noNet = R.string.xsb_core_net_noNet;
    public static int NET_connection = R.string.xsb_core_net_connection;
    public static int NET_socket = R.string.xsb_core_net_socket;
    public static int NET_Unknown = R.string.xsb_core_net_unknown;
    public static int NET_timeOut = R.string.xsb_core_net_timeOut;
    public static int NET_intercept = R.string.xsb_core_net_intercept;
}
