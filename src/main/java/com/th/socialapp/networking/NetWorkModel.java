/*
 * Static helpers that send one HTTP request through RxHttp and hand the response body to a
 * listener as a raw string. Each method builds its request from a query string, form fields, a
 * JSON body, a header or files. It then binds the subscription to the given LifecycleOwner through
 * RxLife.asOnMain, so results arrive on the main thread and the request is dropped when the
 * owner's lifecycle ends. Finally it calls onSuccess with the body or onFail with the error.
 * Nothing is parsed here; callers decode the string themselves.
 */
package com.th.socialapp.networking;

import android.arch.lifecycle.LifecycleOwner;
import android.net.Uri;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class NetWorkModel {
    //--------------------------get-------------------------
    public static void get(String url, LifecycleOwner owner, onNetWorkListener onNetWorkListener) {
        // The URL is sent exactly as given, with no query parameters added.
        RxHttp.get(url)
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(s -> {
                    Log.e("NetWorkModel --> post", " subscribe = " + s);
                    Logger.json(s);
                    // Runs on the main thread, so the listener may update views directly.
                    onNetWorkListener.onSuccess(s);
                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    // Request failures reach the listener as the raw Throwable, without wrapping.
                    onNetWorkListener.onFail(throwable);
                });
    }

    //--------------------------get-------------------------
    public static void get(String url, Map<String, Object> map, LifecycleOwner owner, onNetWorkListener onNetWorkListener) {
        // An empty map leaves the URL untouched; a null map throws here.
        if (!map.isEmpty()) {
            url = url + "?";
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Values are URI-encoded but keys are not; {page=1, q="a b"} yields
            // url?page=1&q=a%20b, in the map's iteration order.
            url = url + entry.getKey() + "=" + Uri.encode(String.valueOf(entry.getValue())) + "&";
        }
        if (!map.isEmpty()) {
            // Drops the trailing '&' left by the loop; the check matters because an empty map
            // would otherwise lose the URL's last real character.
            url = url.substring(0, url.length() - 1);
        }
        RxHttp.get(url)
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(s -> {
                    Log.e("NetWorkModel --> post", " subscribe = " + s);
                    Logger.json(s);
                    onNetWorkListener.onSuccess(s);
                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    onNetWorkListener.onFail(throwable);
                });
    }

    //--------------------------get-------------------------
    public static void getDataByHeader(String headerKey, String header, String url, Map<String, Object> map, LifecycleOwner owner, onNetWorkListener onNetWorkListener) {
        // Builds the query string as get does, then sends one extra header with the GET.
        if (!map.isEmpty()) {
            url = url + "?";
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            url = url + entry.getKey() + "=" + Uri.encode(String.valueOf(entry.getValue())) + "&";
        }
        if (!map.isEmpty()) {
            url = url.substring(0, url.length() - 1);
        }

        RxHttp.get(url)
                .addHeader(headerKey, header)
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(s -> {
                    Log.e("NetWorkModel --> post", " subscribe = " + s);
                    Logger.json(s);
                    onNetWorkListener.onSuccess(s);
                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    onNetWorkListener.onFail(throwable);
                });
    }

    //--------------------------post-------------------------
    public static void post(String url, Map map, LifecycleOwner owner, onNetWorkListener onNetWorkListener) {
        // Map entries are sent as form fields; the raw Map type accepts keys and values of any
        // type.
        RxHttp.postForm(url)
                .add(map)
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(s -> {
                    Log.e("NetWorkModel --> post", " subscribe = " + s);
                    Logger.json(s);
                    onNetWorkListener.onSuccess(s);
                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    onNetWorkListener.onFail(throwable);
                });
    }

    /**
     * Same as post, plus one extra header set before the form fields.
     */
    public static void postAddHeader(String headerKey, String headerValue, String url, Map map, LifecycleOwner owner, onNetWorkListener onNetWorkListener) {
        RxHttp.postForm(url)
                .addHeader(headerKey, headerValue)
                .add(map)
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(s -> {
                    Log.e("NetWorkModel --> post", " subscribe = " + s);
                    Logger.json(s);
                    onNetWorkListener.onSuccess(s);
                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    onNetWorkListener.onFail(throwable);
                });
    }

    /**
     * Builds a JSON-bodied POST from both the map entries and the raw json string.
     */
    public static void postJson(String url, Map map, String json, LifecycleOwner owner, onNetWorkListener onNetWorkListener) {
        RxHttp.postJson(url)
                .add(map)
                .setJsonParams(json)
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(s -> {
                    Log.e("NetWorkModel --> post", " subscribe = " + s);
                    Logger.json(s);
                    onNetWorkListener.onSuccess(s);
                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    onNetWorkListener.onFail(throwable);
                });
    }

    /**
     * A GET built like postJson, with map entries and a raw json string.
     */
    public static void getJson(String url, Map map, String json, LifecycleOwner owner, onNetWorkListener onNetWorkListener) {
        RxHttp.get(url)
                .add(map)
                .setJsonParams(json)
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(s -> {
                    Log.e("NetWorkModel --> post", " subscribe = " + s);
                    Logger.json(s);
                    onNetWorkListener.onSuccess(s);
                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    onNetWorkListener.onFail(throwable);
                });
    }


    //--------------------------文件上传-------------------------
    public static void uploadFile(String url, String key, List<File> files, LifecycleOwner owner, onNetWorkListener onNetWorkListener) {
        // Every file is sent under the same form key; unlike the other calls, the response body is
        // not passed to Logger.json.
        RxHttp.postForm(url)
                .addFile(key, files)
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(s -> {
                    Log.e("NetWorkModel --> post", " subscribe = " + s);
                    onNetWorkListener.onSuccess(s);
                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    onNetWorkListener.onFail(throwable);
                });
    }

    /**
     * Single-file form of uploadFile under the given key.
     */
    public static void uploadFileII(String url, String key, File file, LifecycleOwner owner, onNetWorkListener onNetWorkListener) {
        RxHttp.postForm(url)
                .addFile(key, file)
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(s -> {
                    Log.e("NetWorkModel --> post", " subscribe = " + s);
                    onNetWorkListener.onSuccess(s);
                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    onNetWorkListener.onFail(throwable);
                });
    }
}
