/*
 * Stand-in for the Alipay billing service: there is no Alipay app or cashier here, so every
 * payment ends as the cashier does when the user backs out: unpaid, resultStatus "6001".
 */
package cn.dlc.dlcpaymodule.alipay;

import android.app.Activity;

import io.reactivex.Observable;

public class AliPayHelper {

    /**
     * orderInfo is the signed order string from the backend; the stand-in answers without reading it.
     */
    public static Observable<AliPayResult> pay(Activity activity, String orderInfo) {
        return Observable.fromCallable(() -> new AliPayResult("6001"));
    }
}
