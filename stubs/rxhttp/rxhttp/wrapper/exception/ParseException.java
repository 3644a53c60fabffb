// Stands in for RxHttp 1.x's rxhttp.wrapper.exception.ParseException.
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

public class ParseException extends IOException {
    public ParseException(String code, String msg, Response response) {
        super(msg);
    }

    public ParseException(String msg, Response response) {
        super(msg);
    }
}
