/*
 * Builds the parameter maps that request helpers send as query or form fields. Each method puts
 * its arguments into a new HashMap under the server's field names and returns it, so callers may
 * add entries without touching shared state. publicIndex and editIndex also read the token saved
 * in PreferenceManager at call time. A null argument is kept as a null value, because HashMap
 * allows nulls.
 */
package com.th.socialapp.networking;

import com.th.baselibrary.util.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

public class RequestParamUtils {
    /**
     * 分页请求
     */
    public static Map<String, Object> limitPage(int limit, int page, String userId) {
        // limit and page are stored as boxed Integers, so the query builder turns them into their
        // decimal text.
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("userId", userId);
        return map;
    }

    /**
     * Single type entry.
     */
    public static Map<String, Object> getProcoto(int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        return map;
    }
    /**
     * 获取验证码
     */
    public static Map<String, Object> getCode(String type,String userPhone) {
        // type is sent as text here, unlike the int type in getProcoto.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("phone", userPhone);
        return map;
    }

    /**
     * 注册请求
     */
    public static Map<String, Object> regist(String password,String truePassword,String code,String userPhone) {
        Map<String, Object> map = new HashMap<>();
        // The confirmation field takes truePassword, kept apart from password so the server can
        // compare the two.
        map.put("password_confirmation", truePassword);
        map.put("phone", userPhone);
        map.put("code", code);
        map.put("password", password);
        return map;
    }

    /**
     * 登录请求
     */
    public static Map<String, Object> login(String password,String userPhone) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", userPhone);
        map.put("password", password);
        return map;
    }

    /**
     * Single pid entry, stored as an Integer.
     */
    public static Map<String, Object> getSortList(int pid) {
        Map<String, Object> map = new HashMap<>();
        map.put("pid", pid);
        return map;
    }


    /**
     * Builds a fourteen-entry map: the stored token plus the listing fields, all as strings
     * exactly as passed.
     */
    public static Map<String, Object> publicIndex(String id,String type,String cover,String images,String desc,String price,
                                               String ref_price,String cid,String promise,String province,String city,String area,String longitude,String latitude,String is_pinkage) {
        Map<String, Object> map = new HashMap<>();
        // The token is read again on every call, so a newly saved token applies to the next map
        // built.
        map.put("token", PreferenceManager.getInstance().spLoadString("token"));
        map.put("type", type);
        map.put("cover", cover);
        map.put("images", images);
        map.put("desc", desc);
        map.put("price", price);
        map.put("ref_price", ref_price);
        map.put("cid", cid);
        map.put("province", province);
        map.put("promise", promise);
        map.put("city", city);
        map.put("area", area);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("is_pinkage", is_pinkage);

        return map;
    }

    /**
     * Same fields as publicIndex plus an id entry, fifteen entries in all.
     */
    public static Map<String, Object> editIndex(String id,String type,String cover,String images,String desc,String price,
                                               String ref_price,String cid,String promise,String province,String city,String area,String longitude,String latitude,String is_pinkage) {
        Map<String, Object> map = new HashMap<>();
        // Read at call time, as in publicIndex.
        map.put("token", PreferenceManager.getInstance().spLoadString("token"));
        map.put("id", id);
        map.put("type", type);
        map.put("cover", cover);
        map.put("images", images);
        map.put("desc", desc);
        map.put("price", price);
        map.put("ref_price", ref_price);
        map.put("cid", cid);
        map.put("province", province);
        map.put("promise", promise);
        map.put("city", city);
        map.put("area", area);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("is_pinkage", is_pinkage);

        return map;
    }
}
