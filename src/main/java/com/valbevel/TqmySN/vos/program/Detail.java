/*
 * Gson target for the program detail, read through DataBean from the response's data member. Each
 * episode carries its play URL and a status that playback checks. programs holds recommended
 * entries that reuse the search-result item shape.
 */
package com.valbevel.TqmySN.vos.program;

import java.util.List;

/**
 * 节目详情 (programs/{id})
 */
public class Detail {

    /**
     * Gson maps by field name and there are no setters, so field names must match the JSON keys.
     * Missing keys leave objects and lists null and numbers 0.
     */
    public static class DataBean {
        private String name;
        private String country;
        private int playCount;
        private String introduce;
        private PostersBean posters;
        private List<EpisodesBean> episodes;
        private List<ProgramsBean> programs;

        public String getName() {
            return name;
        }

        public String getCountry() {
            return country;
        }

        public int getPlayCount() {
            return playCount;
        }

        public String getIntroduce() {
            return introduce;
        }

        public PostersBean getPosters() {
            return posters;
        }

        public List<EpisodesBean> getEpisodes() {
            return episodes;
        }

        public List<ProgramsBean> getPrograms() {
            return programs;
        }

        public static class PostersBean {
            private String vertical;

            public String getVertical() {
                return vertical;
            }
        }

        public static class EpisodesBean {
            private int id;
            private int program_id;
            private int episode_number;
            private String play_url;
            /**
             * Playback treats a status of 0 or less as members-only for normal users.
             */
            private int status;

            public int getId() {
                return id;
            }

            public int getProgram_id() {
                return program_id;
            }

            public int getEpisode_number() {
                return episode_number;
            }

            public String getPlay_url() {
                return play_url;
            }

            public int getStatus() {
                return status;
            }
        }

        /**
         * 推荐节目，与搜索结果的节目同一格式
         */
        public static class ProgramsBean extends Search.DataBean {
        }
    }
}
