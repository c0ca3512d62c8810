/*
 * Small file helpers: an existence check that is true only for regular files, directory creation
 * that includes missing parents, and a copy that streams src into dest in 8 KB chunks, returning
 * true on success.
 */
package com.dordario.piano.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    public static boolean isFileExist(String path) {
        return new File(path).isFile();
    }

    public static void createDir(String path) {
        new File(path).mkdirs();
    }

    /**
     * Overwrites dest. Any IO failure, such as a missing src, gives false.
     */
    public static boolean copyFile(String src, String dest) {
        // Try-with-resources closes both streams even when the copy fails midway; in that case a
        // partly written dest can remain.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
