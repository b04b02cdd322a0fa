/*
 * Implements IBaseEntity and adds no members of its own.
 */
package com.brilavik;

public class RecyclerLoader implements IBaseEntity {
}
