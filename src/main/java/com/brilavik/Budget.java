/*
 * Declares an empty public class Budget with no fields or methods.
 */
package com.brilavik;

public class Budget {
}
