/*
 * Gson target for an order: its trade number and description, plus the product bought.
 */
package com.valbevel.TqmySN.vos.program;

/**
 * 订单 (orders)
 */
public class Order {

    public static class DataBean {
        private String out_trade_no;
        private String desc;
        private ProductBean product;

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getDesc() {
            return desc;
        }

        public ProductBean getProduct() {
            return product;
        }

        public static class ProductBean {
            private int id;
            private String name;
            /**
             * The price is kept as a String, so any arithmetic needs parsing, and a missing price
             * reads as null.
             */
            private String price;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
