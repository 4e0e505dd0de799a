/*
 * Gson target for a promotion slot: an image, a type string, and params holding a parent id, a
 * keyword and a program id. An absent key reads as 0 or null.
 */
package com.valbevel.TqmySN.vos.program;

/**
 * 推广位 (promotions)
 */
public class Recommend {

    public static class DataBean {
        private String img;
        private String type;
        private ParamsBean params;

        public String getImg() {
            return img;
        }

        public String getType() {
            return type;
        }

        public ParamsBean getParams() {
            return params;
        }

        public static class ParamsBean {
            private int parent_id;
            private String keyword;
            private int program_id;

            public int getParent_id() {
                return parent_id;
            }

            public String getKeyword() {
                return keyword;
            }

            public int getProgram_id() {
                return program_id;
            }
        }
    }
}
