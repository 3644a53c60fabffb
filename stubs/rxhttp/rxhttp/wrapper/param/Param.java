// Stands in for RxHttp 1.x's rxhttp.wrapper.param.Param: one request's method, URL, headers, parameters and files.
package rxhttp.wrapper.param;

import com.google.gson.JsonPrimitive;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class Param {
    final String method;
    final String url;
    final Headers.Builder headers = new Headers.Builder();
    final Map<String, Object> params = new LinkedHashMap<>();
    final List<Map.Entry<String, File>> files = new ArrayList<>();

    Param(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public Param addHeader(String key, String value) {
        headers.add(key, value);
        return this;
    }

    /** The body, or null: then the parameters go into the query. Null parameter values are left out. */
    RequestBody body() {
        return null;
    }

    Request request(HttpUrl url) {
        RequestBody body = body();
        HttpUrl.Builder u = url.newBuilder();
        if (body == null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) u.addQueryParameter(e.getKey(), text(e.getValue()));
            }
        }
        return new Request.Builder().url(u.build()).headers(headers.build()).method(method, body).build();
    }

    static String text(Object value) {
        return value instanceof JsonPrimitive ? ((JsonPrimitive) value).getAsString() : String.valueOf(value);
    }
}
