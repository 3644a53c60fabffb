package com.th.baselibrary.util;

/** User facts kept in PreferenceManager. */
public class UserUtil {

    private static UserUtil instance;

    public static UserUtil getInstanse() {
        if (instance == null) {
            instance = new UserUtil();
        }
        return instance;
    }

    /** Whether the user agreed to the user agreement and privacy policy. */
    public boolean getIsAgreeYS() {
        return PreferenceManager.getInstance().spLoadInt("isAgreeYS") == 1;
    }

    public void setIsAgreeYS(boolean agree) {
        PreferenceManager.getInstance().spSaveInt("isAgreeYS", agree ? 1 : 0);
    }

    public void setPhone(String phone) {
        PreferenceManager.getInstance().spSaveString("phone", phone);
    }
}
