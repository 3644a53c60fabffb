// Stands in for RxHttp 1.x's rxhttp.wrapper.param.PutRequest; callers only test instanceof (nothing sends a PUT).
package rxhttp.wrapper.param;

public final class PutRequest extends Param {
    private PutRequest() {
        super("PUT", null);
    }
}
