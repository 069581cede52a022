/*
 * Home screen data: list holds the category items, each with a title, count, thumbnail and the
 * CategoryParameter filter for its order list, and advert_list holds adverts as an image URL plus
 * a target URL.
 */
package com.jalterel.main.bean;

import java.util.List;

/**
 * Reply of stages.stage.homecategory: the home items and the adverts.
 */
public class HomeItemBean {

    public List<Item> list;
    public List<Adver> advert_list;

    public static class Item {

        public String category_id;
        public String category_title;
        public String category_number;
        public String category_thumb;
        public CategoryParameter category_parameter;
    }

    public static class Adver {

        public String advert_thumb_url;
        public String advert_url;
    }
}
