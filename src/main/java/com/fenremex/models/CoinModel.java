/*
 * Callers show message and count a status_code containing "200" as success.
 */
package com.fenremex.models;

/**
 * The app's server's answer to a call that changes coins.
 */
public class CoinModel {
    public String status_code;
    public String message;
}
