/*
 * Stand-in for Dahua NetSDK's device info (NET_DEVICEINFO_Ex), passed to INetSDK.LoginEx2.
 */
package com.company.NetSDK;

public class NET_DEVICEINFO_Ex {
}
