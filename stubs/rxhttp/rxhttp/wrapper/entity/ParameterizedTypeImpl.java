// Stands in for RxHttp 1.x's rxhttp.wrapper.entity.ParameterizedTypeImpl: get(A, B, C) is A<B<C>>.
package rxhttp.wrapper.entity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

public class ParameterizedTypeImpl implements ParameterizedType {
    private final Type raw;
    private final Type arg;

    private ParameterizedTypeImpl(Type raw, Type arg) {
        this.raw = raw;
        this.arg = arg;
    }

    public static Type get(Type raw, Type... args) {
        return new ParameterizedTypeImpl(raw, args.length == 1 ? args[0] : get(args[0], Arrays.copyOfRange(args, 1, args.length)));
    }

    @Override public Type[] getActualTypeArguments() { return new Type[]{arg}; }
    @Override public Type getRawType() { return raw; }
    @Override public Type getOwnerType() { return null; }
}
