/*
 * RxHttp parser registered as DataParserList that turns a JSON envelope into a list of T. onParse
 * reads the body as a string, logs it, and parses it with Gson as Response<List<T>>. It returns
 * the data field only when code is 0.
 */
package com.th.socialapp.networking;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import rxhttp.wrapper.annotation.Parser;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.AbstractParser;
import rxhttp.wrapper.utils.GsonUtil;

@Parser(name = "DataParserList")
public class DataListParser<T> extends AbstractParser<List<T>> {
    protected DataListParser() {
        super();
    }

    public DataListParser(Type type) {
        super(type);
    }

    //具体解析代码
    @Override
    public List<T> onParse(okhttp3.Response response) throws IOException {
        final String data = getResult(response);//获取返回的json字符串
        Logger.json(data);
        // mType is the element type passed to the constructor; wrapping it as Response<List<T>>
        // lets Gson build typed elements rather than generic maps.
        Type type = ParameterizedTypeImpl.get(Response.class, List.class, mType);//获取泛型的Type
        Response<List<T>> _data = GsonUtil.getObject(data, type);
        // A null parse result fails the request instead of handing null to the caller.
        if (_data == null) {//监测数据是否有效
            throw new ParseException("数据解析失败", response);
        }
        // Any nonzero code becomes a ParseException holding that code and the server message, so
        // subscribers receive it on their error path.
        if (_data.getCode() != 0 ) {//判断数据是正确还是错误
            throw new ParseException(String.valueOf(_data.getCode()), _data.getMsg(), response);
        }
        List<T> t = _data.getData();

        return t;
    }


}
