// Stands in for RxHttp 1.x's rxhttp.wrapper.utils.GsonUtil, on Gson.
package rxhttp.wrapper.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {
    public static <T> T getObject(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
