/*
 * RxHttp parser registered as DataParser that unwraps a single T from the JSON envelope. onParse
 * reads and logs the body, parses it as Response<T>, and throws unless code is 0. convert is a
 * separate helper that removes zero bytes from a string.
 */
package com.th.socialapp.networking;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.lang.reflect.Type;

import rxhttp.wrapper.annotation.Parser;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.AbstractParser;
import rxhttp.wrapper.utils.GsonUtil;

@Parser(name = "DataParser")
public class DataParser<T> extends AbstractParser<T> {
    protected DataParser() {
        super();
    }

    public DataParser(Type type) {
        super(type);
    }

    /**
     * Encodes with the default charset, copies only the nonzero bytes into b, and decodes them
     * again; bytes A, 0, B give "AB".
     */
    public static String convert(String str) {
        byte[] b = new byte[str.getBytes().length];
        int index = 0;
        for (byte b1 : str.getBytes()) {
            if (b1 != 0) {
                b[index] = b1;
                index ++;
            }
            System.out.println(new String(b));
        }
        // Decoding only the first index bytes drops the unused tail of the buffer.
        return new String(b, 0, index);
    }

    //具体解析代码
    @Override
    public T onParse(okhttp3.Response response) throws IOException {
        final String data = getResult(response);//获取返回的json字符串
        Logger.json(data);
        // Wraps the target type as Response<T> so Gson fills data with a typed object.
        Type type = ParameterizedTypeImpl.get(Response.class, mType); //获取泛型的Type
        Response<T> _data = GsonUtil.getObject(data, type);
        if (_data == null) {
            throw new ParseException("数据解析失败", response);
        }
        // Code 0 means success; any other code becomes a ParseException with that code and the
        // message, and null data with code 0 is returned as null.
        if (_data.getCode() != 0) {//判断数据是正确还是错误
            throw new ParseException(String.valueOf(_data.getCode()), _data.getMsg(), response);
        }
        T t = _data.getData();
        return t;
    }


}
