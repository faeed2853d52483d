/*
 * Stand-in for the outside ad/billing SDK (com.example.ad_lib.sdk), which is not available here:
 * only the members this app uses, no real ad network or store behind them.
 */
package com.example.ad_lib.sdk.models;

public class ProductInfo {
}
