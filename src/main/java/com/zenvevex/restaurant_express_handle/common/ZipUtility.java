/*
 * Packs a list of files and folders into one zip archive. zip walks the list in order, sends
 * folders to zipDirectory and plain files to zipFile, then closes the archive. Both helpers copy
 * bytes through a 4096-byte buffer.
 */
package com.zenvevex.restaurant_express_handle.common;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtility {
    private static final int BUFFER_SIZE = 4096;

    /**
     * The destination is created or overwritten at once, and the stream is closed only after every
     * listed item has been written.
     */
    public static void zip(List<File> listFiles, File destZipFile) throws FileNotFoundException, IOException {
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(destZipFile));
        for (File file : listFiles) {
            if (file.isDirectory()) {
                // The folder's own name becomes the entry prefix, so the archive keeps a folder
                // structure.
                zipDirectory(file, file.getName(), zos);
            } else {
                zipFile(file, zos);
            }
        }
        zos.flush();
        zos.close();
    }

    private static void zipDirectory(File folder, String parentFolder, ZipOutputStream zos) throws FileNotFoundException, IOException {
        for (File file : folder.listFiles()) {
            if (file.isDirectory()) {
                // Subfolders extend the prefix, so a file b.txt inside folder a inside logs is
                // stored as "logs/a/b.txt". Empty folders produce no entry.
                zipDirectory(file, parentFolder + "/" + file.getName(), zos);
                continue;
            }
            zos.putNextEntry(new ZipEntry(parentFolder + "/" + file.getName()));

            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));

            byte[] bytesIn = new byte[BUFFER_SIZE];

            int read = 0;

            // read returns the number of bytes filled, and only that many are written, so the last
            // partial chunk is not padded.
            while ((read = bis.read(bytesIn)) != -1) {

                zos.write(bytesIn, 0, read);

            }

            bis.close();

            zos.closeEntry();
        }
    }

    private static void zipFile(File file, ZipOutputStream zos)

            throws FileNotFoundException, IOException {

        // Plain files are stored by bare name only, without their path.
        zos.putNextEntry(new ZipEntry(file.getName()));

        BufferedInputStream bis = new BufferedInputStream(

                new FileInputStream(file));

        byte[] bytesIn = new byte[BUFFER_SIZE];

        int read = 0;

        while ((read = bis.read(bytesIn)) != -1) {
            zos.write(bytesIn, 0, read);

        }

        bis.close();

        zos.closeEntry();

    }
}
