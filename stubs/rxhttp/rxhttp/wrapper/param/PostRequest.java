// Stands in for RxHttp 1.x's rxhttp.wrapper.param.PostRequest: a POST as a form, multipart form (with files) or JSON.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.File;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest extends Param {
    private final boolean json;

    PostRequest(String url, boolean json) {
        super("POST", url);
        this.json = json;
    }

    @Override
    RequestBody body() {
        if (json) {
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        }
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) form.add(e.getKey(), text(e.getValue()));
            }
            return form.build();
        }
        MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() != null) multi.addFormDataPart(e.getKey(), text(e.getValue()));
        }
        for (Map.Entry<String, File> f : files) {
            String type = URLConnection.guessContentTypeFromName(f.getValue().getName());
            multi.addFormDataPart(f.getKey(), f.getValue().getName(),
                    RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), f.getValue()));
        }
        return multi.build();
    }
}
