// Stands in for RxHttp 1.x's rxhttp.wrapper.parse.AbstractParser: turns an OkHttp response into T.
package rxhttp.wrapper.parse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import rxhttp.wrapper.exception.ParseException;

public abstract class AbstractParser<T> {
    protected Type mType;

    protected AbstractParser() {
        mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public AbstractParser(Type type) {
        mType = type;
    }

    public abstract T onParse(Response response) throws IOException;

    protected final String getResult(Response response) throws IOException {
        if (!response.isSuccessful()) {
            throw new ParseException(String.valueOf(response.code()), response.message(), response);
        }
        return response.body().string();
    }
}
