// Stands in for RxHttp 1.x's rxhttp.wrapper.param.GetRequest: a GET, parameters in the query.
package rxhttp.wrapper.param;

public class GetRequest extends Param {
    GetRequest(String url) {
        super("GET", url);
    }
}
