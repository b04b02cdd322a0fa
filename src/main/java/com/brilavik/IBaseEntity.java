package com.brilavik;

/**
 * Marker interface with no methods, letting different entry types share one list.
 */
public interface IBaseEntity {
    // base interface to have different type of object in one Arraylist
}
