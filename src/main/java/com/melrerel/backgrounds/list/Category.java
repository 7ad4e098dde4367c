/*
 * A list row for a category, carrying its id, name and icon resource ids and an item count. Its
 * type is CATEGORY, so CategoryAdapter binds it.
 */
package com.melrerel.backgrounds.list;

public final class Category extends ListItem {
    private final int iconResId;
    private final int id;
    private final int nameResId;
    private final int count;

    public Category(int id, int nameResId, int iconResId, int count) {
        super(ItemType.CATEGORY);
        this.id = id;
        this.nameResId = nameResId;
        this.iconResId = iconResId;
        this.count = count;
    }

    public final int getId() {
        return this.id;
    }

    public final int getNameResId() {
        return this.nameResId;
    }

    public final int getIconResId() {
        return this.iconResId;
    }

    /**
     * A count of 12 yields "(12)".
     */
    public final String getCountText() {
        return String.format("(%d)", this.count);
    }
}
