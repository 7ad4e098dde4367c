/*
 * Row kinds; also set as view tags to check reuse.
 */
package com.melrerel.backgrounds.list;

public enum ItemType {
    BACKGROUND,
    CATEGORY,
    VIEW
}
