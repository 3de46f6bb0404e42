/*
 * Stand-in for Dahua's PlaySDK callbacks (IPlaySDKCallBack): the file-end callback the app sets.
 */
package com.company.PlaySDK;

public class IPlaySDKCallBack {
    public interface fpFileEndCBFun {
        void invoke(int nPort, long nUser);
    }
}
