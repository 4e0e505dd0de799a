/*
 * Gson target for the category tree. Each DataBean is a top-level category id with a list of
 * sub-category ids, filled by field name from the JSON keys.
 */
package com.valbevel.TqmySN.vos.program;

import java.util.List;

/**
 * 分类 (categories)
 */
public class JsonRootBean {

    public static class DataBean {
        private int id;
        private List<SubCategoriesBean> subCategories;

        public int getId() {
            return id;
        }

        public List<SubCategoriesBean> getSubCategories() {
            return subCategories;
        }

        public static class SubCategoriesBean {
            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
