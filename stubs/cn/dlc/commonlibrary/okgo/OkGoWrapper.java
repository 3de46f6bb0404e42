/*
 * Replacement for the app maker's cn.dlc.commonlibrary: backend requests over the OkGo replacement.
 * A String.class request hands the raw body on; any other reply is a JSON object whose int "code"
 * must be 1 (otherwise onFailure gets its "msg") and which Gson parses whole into the bean class.
 * Network, HTTP and parse failures reach onFailure with the text of the registered ErrorTranslator.
 * Callbacks run on the main thread.
 */
package cn.dlc.commonlibrary.okgo;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.okgo.exception.ApiException;
import cn.dlc.commonlibrary.okgo.translator.ErrorTranslator;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class OkGoWrapper {
    private static final OkGoWrapper sInstance = new OkGoWrapper();
    private final Gson mGson = new Gson();
    private ErrorTranslator mTranslator;

    public static OkGoWrapper instance() {
        return sInstance;
    }

    public void setErrorTranslator(ErrorTranslator translator) {
        mTranslator = translator;
    }

    public <T> void post(String url, HttpHeaders headers, HttpParams params, Class<T> clazz,
                         Bean01Callback<T> callback) {
        OkGo.<String>post(url).headers(headers).params(params).execute(new Reply<>(clazz, callback));
    }

    public <T> void get(String url, HttpHeaders headers, HttpParams params, Class<T> clazz,
                        Bean01Callback<T> callback) {
        OkGo.<String>get(url).headers(headers).params(params).execute(new Reply<>(clazz, callback));
    }

    private class Reply<T> extends StringCallback {
        private final Class<T> clazz;
        private final Bean01Callback<T> callback;

        Reply(Class<T> clazz, Bean01Callback<T> callback) {
            this.clazz = clazz;
            this.callback = callback;
        }

        @Override
        public void onSuccess(Response<String> response) {
            String body = response.body();
            if (clazz == String.class) {
                callback.onSuccess(clazz.cast(body));
                return;
            }
            T bean;
            try {
                JsonElement tree = JsonParser.parseString(body);
                if (!tree.isJsonObject()) {
                    throw new JsonParseException("reply is not a JSON object: " + body);
                }
                JsonObject object = tree.getAsJsonObject();
                int code = object.has("code") ? object.get("code").getAsInt() : 0;
                if (code != 1) {
                    JsonElement msg = object.get("msg");
                    fail(new ApiException(msg == null || msg.isJsonNull() ? null : msg.getAsString()));
                    return;
                }
                bean = mGson.fromJson(object, clazz);
            } catch (JsonParseException e) {
                fail(e);
                return;
            } catch (RuntimeException e) {
                // e.g. a "code" that isn't a number
                fail(new JsonParseException(e));
                return;
            }
            callback.onSuccess(bean);
        }

        @Override
        public void onError(Response<String> response) {
            fail(response.getException());
        }

        private void fail(Throwable e) {
            String message = mTranslator != null ? mTranslator.translate(e) : e.getMessage();
            callback.onFailure(message, e);
        }
    }
}
