/*
 * Gson target for the watch records. Each DataBean is one program with its episode number, play
 * time and poster URLs, and MetaBean holds the pagination.
 */
package com.valbevel.TqmySN.vos.program;

/**
 * 观看记录 (user/records)
 */
public class History {

    public static class DataBean {
        private int program_id;
        private String program_name;
        private EpisodeBean episode;
        /**
         * This is a boxed Integer, so a record without a play time stays null instead of becoming
         * 0; check it before unboxing.
         */
        private Integer play_time_seconds;
        private ProgramPostersBean program_posters;

        /**
         * This is an int, so a missing program_id reads as 0.
         */
        public int getProgram_id() {
            return program_id;
        }

        public String getProgram_name() {
            return program_name;
        }

        public EpisodeBean getEpisode() {
            return episode;
        }

        public Integer getPlay_time_seconds() {
            return play_time_seconds;
        }

        public ProgramPostersBean getProgram_posters() {
            return program_posters;
        }

        public static class EpisodeBean {
            private int episode_number;

            public int getEpisode_number() {
                return episode_number;
            }
        }

        public static class ProgramPostersBean {
            /**
             * Three poster variants arrive with each record; any one is null if the server omits
             * it.
             */
            private String record;
            private String vertical;
            private String horizontal;

            public String getRecord() {
                return record;
            }

            public String getVertical() {
                return vertical;
            }

            public String getHorizontal() {
                return horizontal;
            }
        }
    }

    public static class MetaBean {
        private PaginationBean pagination;

        public PaginationBean getPagination() {
            return pagination;
        }

        public static class PaginationBean {
            private int total;
            private int per_page;
            private int current_page;
            private int total_pages;
        }
    }
}
