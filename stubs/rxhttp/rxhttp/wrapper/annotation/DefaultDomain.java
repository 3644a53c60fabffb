// Stands in for RxHttp 1.x's rxhttp.wrapper.annotation.DefaultDomain: marks the base URL field.
package rxhttp.wrapper.annotation;

public @interface DefaultDomain {
}
