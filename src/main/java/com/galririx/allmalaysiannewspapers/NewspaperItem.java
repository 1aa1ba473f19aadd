/*
 * Pairs a drawable resource ID with a title, and NewspaperAdapter shows both in one list row.
 */
package com.galririx.allmalaysiannewspapers;

public class NewspaperItem {
    public String title;
    public int imageResId;

    public NewspaperItem() {}

    public NewspaperItem(int imageResId, String title) {
        super();
        this.imageResId = imageResId;
        this.title = title;
    }
}
