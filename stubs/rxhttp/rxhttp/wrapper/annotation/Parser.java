// Stands in for RxHttp 1.x's rxhttp.wrapper.annotation.Parser: names a custom parser.
package rxhttp.wrapper.annotation;

public @interface Parser {
    String name();
}
