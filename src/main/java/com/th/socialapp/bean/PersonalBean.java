/*
 * Holds the profile reply: data pairs the user's profile with buy, a set of order counts by stage.
 * Only UserBean is Serializable, so the profile alone can go through Java serialization, while buy
 * and the wrappers cannot. Counts are ints that read 0 when absent; money and follower figures are
 * Strings.
 */
package com.th.socialapp.bean;

import java.io.Serializable;

public class PersonalBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private UserBean user;
        private BuyBean buy;

        public UserBean getUser() { return user; }
        public BuyBean getBuy() { return buy; }

        /**
         * Java serialization works here because every field is an int or a String; with no
         * serialVersionUID declared, adding or changing a field changes the computed one, so data
         * written in the earlier form stops deserializing.
         */
        public static class UserBean implements Serializable {
            private int id;
            private String codeX; // user number shown as the ID
            private String username;
            private String phone;
            private String portrait;
            private String signature;
            private int sex;
            private String birth;
            private int identified; // 0 = not verified
            /**
             * fans, follows, balance and outstanding are Strings, so adding or comparing them
             * needs parsing first.
             */
            private String fans;
            private String follows;
            private String balance;
            private String outstanding;

            public int getId() { return id; }
            public String getCodeX() { return codeX; }
            public String getUsername() { return username; }
            public String getPhone() { return phone; }
            public String getPortrait() { return portrait; }
            public String getSignature() { return signature; }
            public int getSex() { return sex; }
            public String getBirth() { return birth; }
            public int getIdentified() { return identified; }
            public String getFans() { return fans; }
            public String getFollows() { return follows; }
            public String getBalance() { return balance; }
            public String getOutstanding() { return outstanding; }
        }

        /**
         * Each count is one order stage; an int left unset reads 0, which looks the same as a real
         * zero.
         */
        public static class BuyBean {
            private int notPaid;
            private int unshipped;
            private int notReceived;
            private int notCommented;
            private int afterSale;

            public int getNotPaid() { return notPaid; }
            public int getUnshipped() { return unshipped; }
            public int getNotReceived() { return notReceived; }
            public int getNotCommented() { return notCommented; }
            public int getAfterSale() { return afterSale; }
        }
    }
}
