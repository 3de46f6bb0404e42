/*
 * Stand-in for the Alipay billing service: the result of one payment. "9000" means paid,
 * "6001" means the user cancelled (the only answer the stand-in gives).
 */
package cn.dlc.dlcpaymodule.alipay;

public class AliPayResult {
    private final String resultStatus;

    public AliPayResult(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
