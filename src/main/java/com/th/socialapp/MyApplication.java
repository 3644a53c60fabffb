/*
 * Sets up process-wide services when the app starts: a static instance, a logger, the RxHttp
 * client with its request hooks, a global RxJava error handler, and the MobSDK policy grant. Every
 * RxHttp request then goes through the OkHttp client built here. The parameter hook adds two
 * headers to each request before it is sent.
 */
package com.th.socialapp;

import com.mob.MobSDK;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.th.baselibrary.BaseApplication;

import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import rxhttp.wrapper.param.DeleteRequest;
import rxhttp.wrapper.param.GetRequest;
import rxhttp.wrapper.param.Param;
import rxhttp.wrapper.param.PostRequest;
import rxhttp.wrapper.param.PutRequest;
import rxhttp.wrapper.param.RxHttp;

public class MyApplication extends BaseApplication {
    /**
     * Assigned in onCreate, so getInstance returns null until the application has been created.
     */
    private static MyApplication instance;
    public static MyApplication getInstance() {
        return instance;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
        RxHttp.init(getDefaultOkHttpClient());
        // Errors RxJava cannot deliver to a subscriber go to this handler and are only logged,
        // instead of falling to RxJava's default handling, which rethrows them.
        RxJavaPlugins.setErrorHandler(throwable -> {
            Logger.e("全局code="+throwable.getLocalizedMessage());
        });
        RxHttp.setDebug(false);
        // Identity converter: response strings reach callers unchanged.
        RxHttp.setOnConverter(new Function<String, String>() {
            @Override
            public String apply(String s)  {
                return s;
            }
        });

        RxHttp.setOnParamAssembly(new Function<Param, Param>() {
            @Override public Param apply(Param p) {
                if (p instanceof GetRequest     //Get请求
                        || p instanceof PostRequest  //PostForm表单提交
                        || p instanceof PutRequest
                        || !(p instanceof DeleteRequest)
                ) {

                }
                // These two headers are added to every request, whatever its method.
                p.addHeader("accept", "*/*");
                p.addHeader("Content-Type", "application/x-www-data-urlencoded");
                return p;
            }
        });
        MobSDK.submitPolicyGrantResult(true, null);
    }
    private static OkHttpClient getDefaultOkHttpClient() {
        // Connect, read and write timeouts are each 10 seconds; BASIC logging records request and
        // response lines; NO_PROXY ignores any system proxy.
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .proxy(Proxy.NO_PROXY)
                .build();
    }
}
