/*
 * Copies files and directory trees, deletes files, and removes a path's entry from the media
 * store. copyFile recurses into directories and ANDs each child's result into one flag.
 * scanDeletedFile has MediaScannerConnection scan a path and, in its callback, deletes the content
 * uri it gets back through the ContentResolver. deleteFile and scanDeletedFile do not call each
 * other; a caller runs them in turn.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Utils;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileController {
    /**
     * Copies a single file, or a directory recursively. Returns false if an exception is caught at
     * this level or a child of the directory is not copied.
     */
    public static boolean copyFile(File source, File destination) {
        boolean copyResult = true;
        try {
            if (source.isFile()) {
                // The file streams are closed even when a read or write fails.
                try (FileInputStream fis = new FileInputStream(source);
                     FileOutputStream fos = new FileOutputStream(destination)) {
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(fis);
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fos);

                    // Bytes move in 8 KB chunks. read returns -1 at end of stream, and only the
                    // count actually read is written, so a short last chunk adds no stale bytes.
                    byte[] bytesBuffer = new byte[8192];
                    while (true) {
                        int tmpLength = bufferedInputStream.read(bytesBuffer);
                        if (tmpLength == -1) break;
                        bufferedOutputStream.write(bytesBuffer, 0, tmpLength);
                    }

                    // Closing the buffered wrappers flushes the output buffer into fos before
                    // try-with-resources closes the underlying streams.
                    bufferedInputStream.close();
                    bufferedOutputStream.close();
                }
            }
            if (source.isDirectory()) {
                // listFiles returns null on an I/O error; iterating that null throws, and the
                // catch turns it into false.
                File[] fromFileList = source.listFiles();
                // A child copied into a destination directory that does not exist throws when its
                // stream opens, so that child's result is false.
                boolean mkdirStatus = destination.mkdir();
                for (File file : fromFileList) {
                    // With &=, copyResult stays false once any child fails, but the loop still
                    // copies the remaining children.
                    copyResult &= copyFile(file.getAbsoluteFile(),new File(destination.getAbsoluteFile() + File.separator + file.getName()));
                }
            }
        } catch (Exception e) {
            Log.e("FileController", "copyFile: "+ e.getMessage());
            e.printStackTrace();
            copyResult = false;
        }
        return copyResult;
    }

    /**
     * Returns true whenever the file existed beforehand, even if delete itself returned false.
     */
    public static boolean deleteFile(Context context, File file) {
        boolean deleteResult = false;
        if (file.exists()) {
            file.delete();
            deleteResult = true;
        }
        return deleteResult;
    }

    public static void scanDeletedFile(final Context context, final String path) {
        try {
            // Scanning runs asynchronously, so the callback may fire after this method returns,
            // and the try block only catches errors raised while starting the scan.
            MediaScannerConnection.scanFile(context, new String[]{path}, null,
                    (path1, uri) -> {
                        Log.i("ExternalStorage", "Scanned " + path1 + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                        // A path that is already gone is scanned to a null uri, with no entry
                        // left to remove.
                        if (uri != null) {
                            ContentResolver resolver = context.getContentResolver();
                            resolver.delete(uri, null, null);
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
