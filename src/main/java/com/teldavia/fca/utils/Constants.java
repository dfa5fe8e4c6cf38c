package com.teldavia.fca.utils;

/**
 * Values shared by the request handling: the conversation id of the request in flight, the HTTP timeouts in
 * seconds, and the server's time (ms) from the Date header of the last vehicle list.
 */
public class Constants {

    /**
     * Not final: these are set at run time and shared app-wide.
     */
    public static String CONVERSATION_ID = "";
    public static int HTTP_TIME_OUT = 60;
    public static int HTTP_TIME_OUT_VEHICLE_LIST = 90;
    /**
     * Stays 0 until a vehicle list reply sets it.
     */
    public static long SERVER_DATE;
}
