package com.th.baselibrary.util;

public class PhoneUtil {

    /** A mainland mobile number: 11 digits starting 13 to 19. */
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** A password of 6 to 16 characters. */
    public static boolean validatePhonePass(String password) {
        return password != null && password.length() >= 6 && password.length() <= 16;
    }
}
