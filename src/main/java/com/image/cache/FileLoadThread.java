package com.image.cache;

import com.image.cache.download.FileResultHandler;

import java.io.File;

/**
 * Runs the handler's file load off the main thread; a new thread is started for every cache miss.
 */
class FileLoadThread
        extends Thread
{
    final ImageCache owner;
    private final File file;
    private final FileResultHandler loader;

    FileLoadThread(ImageCache owner, FileResultHandler fileResultHandler, File file)
    {
        super();
        this.owner = owner;
        this.loader = fileResultHandler;
        this.file = file;
    }

    @Override
    public void run()
    {
        this.loader.load(this.file);
    }
}
