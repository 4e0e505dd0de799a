package com.valbevel.TqmySN.vos.program;

/**
 * 分类下的节目 (categories/{id}/programs)
 */
public class CategoriesID {

    public static class DataBean {
        private int id;
        private String name;
        private PostersBean posters;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public PostersBean getPosters() {
            return posters;
        }

        public static class PostersBean {
            private String vertical;

            public String getVertical() {
                return vertical;
            }
        }
    }

    public static class MetaBean {
        private PaginationBean pagination;

        public PaginationBean getPagination() {
            return pagination;
        }

        public static class PaginationBean {
            private int per_page;
            private int total_pages;

            public int getPer_page() {
                return per_page;
            }

            public int getTotal_pages() {
                return total_pages;
            }
        }
    }
}
