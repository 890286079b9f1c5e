/*
 * Callers read data only when status_code contains "200"; each balance stays the text the server
 * sent.
 */
package com.fenremex.models;

/**
 * The member's three balances, as the app's server sends them.
 */
public class MultipleCoinModel {
    public String status_code;
    public Data data;

    public static class Data {
        public String view_coins;
        public String like_coins;
        public String subscribe_coins;
    }
}
