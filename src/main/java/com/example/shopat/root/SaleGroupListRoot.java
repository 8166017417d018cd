package com.example.shopat.root;

/** The same reply as SaleSpikeListRoot. */
public class SaleGroupListRoot extends SaleSpikeListRoot {
}
