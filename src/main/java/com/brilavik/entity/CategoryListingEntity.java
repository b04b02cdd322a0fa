/*
 * Serializable class with no fields or methods, so its instances carry no data.
 */
package com.brilavik.entity;

import java.io.Serializable;

public class CategoryListingEntity implements Serializable {
}
