/*
 * Replacement for cn.dlc.dlcpaymodule: the WeChat pay answer that the app's WXPayEntryActivity
 * posts through EventBus (errCode 0 paid, -1 error, -2 cancelled, as WeChat's BaseResp gives them).
 */
package cn.dlc.dlcpaymodule.wechat;

public class WXPayResult {
    private final int errCode;
    private final String errStr;

    public WXPayResult(int errCode, String errStr) {
        this.errCode = errCode;
        this.errStr = errStr;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrStr() {
        return errStr;
    }
}
