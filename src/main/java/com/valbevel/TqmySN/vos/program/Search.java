/*
 * Gson target for a paged list of programs. It is used directly for search results and through
 * subclasses for category listings and recommended programs. Each item carries an id, a name and a
 * vertical poster URL. meta.pagination gives the current page, the page size and the total page
 * count.
 */
package com.valbevel.TqmySN.vos.program;

import java.util.List;

/**
 * 搜索结果 (search, zh_cn/search)，分类下的节目也是这个格式
 */
public class Search {
    private List<DataBean> data;
    private MetaBean meta;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The setters let a result be built or replaced outside parsing; Gson writes the fields
     * directly.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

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
            private int current_page;
            private int per_page;
            private int total_pages;

            public int getCurrent_page() {
                return current_page;
            }

            public int getPer_page() {
                return per_page;
            }

            public int getTotal_pages() {
                return total_pages;
            }
        }
    }
}
