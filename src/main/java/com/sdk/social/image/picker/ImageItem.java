package com.sdk.social.image.picker;

/**
 * An image of the device, or a folder of them (path is then the folder, null for all images).
 */
public class ImageItem {
    private final String path;
    private final String name;
    private int count;

    public ImageItem(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public void addCount(int images) {
        count += images;
    }

    /** The folder list shows this: the name and how many images it holds. */
    @Override
    public String toString() {
        return name + " (" + count + ")";
    }
}
