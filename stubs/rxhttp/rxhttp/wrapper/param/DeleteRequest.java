// Stands in for RxHttp 1.x's rxhttp.wrapper.param.DeleteRequest; callers only test instanceof (nothing sends a DELETE).
package rxhttp.wrapper.param;

public final class DeleteRequest extends Param {
    private DeleteRequest() {
        super("DELETE", null);
    }
}
