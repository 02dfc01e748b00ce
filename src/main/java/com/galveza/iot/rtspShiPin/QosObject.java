/*
 * Holds two integer readings, vss and pss, and a CPU usage string.
 */
package com.galveza.iot.rtspShiPin;

public class QosObject {

    public int vss;
    public int pss;
    public String cpuUsage;

}
