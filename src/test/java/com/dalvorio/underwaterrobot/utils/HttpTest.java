/*
 * Exercises the app's request helpers under Robolectric after StandIns.start(). One test fetches a
 * plain page through HttpUtil.sendOkHttpRequest. The other shows how OkGoWrapper posts reach
 * Bean01Callback.onFailure with a message for each kind of failure, then that MineHttp's about-us
 * request succeeds. Each check stores its callback's result in an AtomicReference and polls it
 * with StandIns.waitFor, since the replies arrive asynchronously.
 */
package com.dalvorio.underwaterrobot.utils;

import cn.dlc.commonlibrary.okgo.OkGoWrapper;
import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;

import com.dalvorio.underwaterrobot.StandIns;
import com.dalvorio.underwaterrobot.login.bean.BaseBean;
import com.dalvorio.underwaterrobot.mine.MineHttp;
import com.dalvorio.underwaterrobot.mine.bean.AboutusBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    @Before
    public void standIns() throws Exception {
        StandIns.start();
    }

    /** HttpUtil fetches a plain-HTTP address (reached through the proxy setting) and hands the reply on. */
    @Test
    public void sendOkHttpRequest() throws Exception {
        // Null means no reply yet, which is what the wait polls on.
        AtomicReference<String> body = new AtomicReference<>();
        HttpUtil.sendOkHttpRequest("http://agreement.example/rp", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                body.set("failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                body.set(response.code() + " " + response.body().string());
            }
        });
        StandIns.waitFor(() -> body.get() != null);
        // The body is passed as the failure message, so a wrong reply shows up in the test report.
        assertTrue(body.get(), body.get().startsWith("200 <!DOCTYPE html>"));
        assertTrue(body.get().contains("<h1 id=\"sercert\">隐私政策</h1>"));
    }

    /** A code other than 1 gives its msg; HTTP, parse and network failures give App's MyErrorTranslator text. */
    @Test
    public void failuresReachOnFailureTranslated() throws Exception {
        // Posting to sms_code with no parameters gets a reply whose code isn't 1, and its msg
        // ("please enter a correct phone number") passes through untranslated.
        assertEquals("请输入正确的手机号", failure("http://203.0.113.10:8008/app/sms_code", BaseBean.class));
        // An unknown path fails at the HTTP level ("server error"), and the HTML at /rp fails JSON
        // parsing ("json error").
        assertEquals("服务器异常", failure("http://203.0.113.10:8008/app/no_such_path", BaseBean.class));
        assertEquals("json异常", failure("http://203.0.113.10:8008/rp", BaseBean.class));
        // The old value is restored in finally, so the request after this block uses the usual
        // server again.
        String server = System.getProperty("underwaterrobot.server");
        System.setProperty("underwaterrobot.server", "http://127.0.0.1:1");
        try {
            assertTrue(failure("http://203.0.113.10:8008/api/get_about_us", AboutusBean.class).contains("127.0.0.1:1"));
        } finally {
            System.setProperty("underwaterrobot.server", server);
        }
        AtomicReference<AboutusBean> about = new AtomicReference<>();
        // After the restore, the about-us request succeeds; onFailure sets nothing, so only a
        // success ends the wait.
        MineHttp.get().get_about_us(new Bean01Callback<AboutusBean>() {
            @Override
            public void onSuccess(AboutusBean bean) {
                about.set(bean);
            }

            @Override
            public void onFailure(String message, Throwable tr) {
            }
        });
        StandIns.waitFor(() -> about.get() != null);
        assertEquals(1, about.get().code);
        assertEquals("关于我们", about.get().data.title);
    }

    /**
     * An unexpected success returns "success" instead of leaving the wait without a value.
     */
    private static <T> String failure(String url, Class<T> type) throws Exception {
        AtomicReference<String> message = new AtomicReference<>();
        OkGoWrapper.instance().post(url, null, null, type, new Bean01Callback<T>() {
            @Override
            public void onSuccess(T t) {
                message.set("success");
            }

            @Override
            public void onFailure(String msg, Throwable tr) {
                message.set(msg);
            }
        });
        StandIns.waitFor(() -> message.get() != null);
        return message.get();
    }
}
