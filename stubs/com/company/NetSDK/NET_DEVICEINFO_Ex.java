/*
 * Stand-in for Dahua NetSDK's device info (NET_DEVICEINFO_Ex), filled by INetSDK.LoginEx2.
 */
package com.company.NetSDK;

public class NET_DEVICEINFO_Ex {
    public String sSerialNumber;
    public int nChanNum;
}
