/*
 * Declares a class with no fields or methods, so an instance carries no data.
 */
package com.example.shopat.root;

public class OrderIntegRoot {
}
