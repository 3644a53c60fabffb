package com.th.socialapp.networking;

/**
 * Description: 网络访问的接口
 */
public interface onNetWorkListener {
    /**
     * 成功返回的json数据
     * @param data
     */
    void onSuccess(String data);

    /**
     * 失败
     * @param e
     */
    void onFail(Throwable e);

}
