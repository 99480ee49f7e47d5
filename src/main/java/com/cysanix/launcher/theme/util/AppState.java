/*
 * Holds process-wide screen state in static fields with plain getters and setters. Any class can
 * write values such as a title, a grid of columns and rows, an item count, pixel sizes, and a list
 * with a selected position, and other classes read them back later. Nothing is persisted: values
 * live only as long as the process and start as null or 0.
 */
package com.cysanix.launcher.theme.util;

import java.util.ArrayList;

/*
    Maintain in-memory app states
 */
public class AppState {
    private static ArrayList items;
    private static int position;
    private static String title;
    private static int columns;
    private static int rows;
    private static int count;
    private static int width;
    private static int height;

    public static int getWidth() {
        return width;
    }

    public static void setWidth(final int newWidth) {
        width = newWidth;
    }

    public static void setTitle(final String newTitle) {
        title = newTitle;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through
     * getItems. The position is set in the same call so the list and its selection stay paired.
     */
    public static void setItems(ArrayList newItems, int newPosition) {
        items = null;
        items = newItems;

        position = 0;
        position = newPosition;
    }

    public static int getHeight() {
        return height;
    }

    public static void setHeight(final int newHeight) {
        height = newHeight;
    }

    public static int getColumns() {
        return columns;
    }

    public static void setColumns(final int newColumns) {
        columns = newColumns;
    }

    public static int getRows() {
        return rows;
    }

    public static void setRows(final int newRows) {
        rows = newRows;
    }

    public static ArrayList getItems() {
        return items;
    }

    public static void setCount(final int newCount) {
        count = newCount;
    }

    public static int getPosition() {
        return position;
    }

    public static int getCount() {
        return count;
    }

    public static String getTitle() {
        return title;
    }

}
