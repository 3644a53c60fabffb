// Stands in for RxHttp 1.x's generated rxhttp.wrapper.param.RxHttp: builds a Param, sends it with OkHttp on
// Schedulers.io(); relative URLs are joined to the @DefaultDomain field Url.baseUrl when the request is sent.
package rxhttp.wrapper.param;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.th.socialapp.networking.Url;

import java.io.File;
import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.utils.GsonUtil;

public class RxHttp {
    private static OkHttpClient client;
    private static boolean debug;
    private static Function<String, String> converter;
    private static Function<Param, Param> paramAssembly;

    private final Param param;

    private RxHttp(Param param) {
        this.param = param;
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void setDebug(boolean debugLog) {
        debug = debugLog;
    }

    public static void setOnConverter(Function<String, String> onConverter) {
        converter = onConverter;
    }

    public static void setOnParamAssembly(Function<Param, Param> onParamAssembly) {
        paramAssembly = onParamAssembly;
    }

    public static RxHttp get(String url) {
        return new RxHttp(new GetRequest(url));
    }

    public static RxHttp postForm(String url) {
        return new RxHttp(new PostRequest(url, false));
    }

    public static RxHttp postJson(String url) {
        return new RxHttp(new PostRequest(url, true));
    }

    public RxHttp add(String key, Object value) {
        param.params.put(key, value);
        return this;
    }

    public RxHttp add(Map<String, ?> map) {
        param.params.putAll(map);
        return this;
    }

    public RxHttp addHeader(String key, String value) {
        param.addHeader(key, value);
        return this;
    }

    public RxHttp addFile(String key, File file) {
        param.files.add(new AbstractMap.SimpleEntry<>(key, file));
        return this;
    }

    public RxHttp addFile(String key, List<File> files) {
        for (File file : files) addFile(key, file);
        return this;
    }

    /** The members of a JSON object become parameters. */
    public RxHttp setJsonParams(String jsonParams) {
        for (Map.Entry<String, JsonElement> e : new JsonParser().parse(jsonParams).getAsJsonObject().entrySet()) {
            param.params.put(e.getKey(), e.getValue());
        }
        return this;
    }

    public Observable<String> asString() {
        return Observable.fromCallable(this::execute).subscribeOn(Schedulers.io());
    }

    public <T> Observable<T> asObject(Class<T> type) {
        return asString().map(s -> type == String.class ? type.cast(s) : GsonUtil.<T>getObject(s, type));
    }

    private String execute() throws Exception {
        Param p = paramAssembly == null ? param : paramAssembly.apply(param);
        String url = p.url.matches("(?i)https?://.*") ? p.url
                : Url.baseUrl.replaceAll("/+$", "") + "/" + p.url.replaceAll("^/+", "");
        Request request = p.request(HttpUrl.get(url));
        try (Response response = client.newCall(request).execute()) {
            String body = response.body().string();
            if (debug) Log.d("RxHttp", request.method() + " " + request.url() + " -> " + response.code() + " " + body);
            if (!response.isSuccessful()) {
                throw new ParseException(String.valueOf(response.code()), response.code() + " " + response.message(), response);
            }
            return converter == null ? body : converter.apply(body);
        }
    }
}
