/*
 * Gson target for the current user. Playback calls equals on level, comparing it with "normal" to
 * gate members-only episodes, so level must not be null there. The label, expiry and home-tip
 * strings are kept as sent.
 */
package com.valbevel.TqmySN.vos.user;

/**
 * 用户 (user)
 */
public class User {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String level;
        private String level_label;
        private String expire_date;
        private String home_tips;

        public int getId() {
            return id;
        }

        public String getLevel() {
            return level;
        }

        public String getLevel_label() {
            return level_label;
        }

        public String getExpire_date() {
            return expire_date;
        }

        public String getHome_tips() {
            return home_tips;
        }
    }
}
