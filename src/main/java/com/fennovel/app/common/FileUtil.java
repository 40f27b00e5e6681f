/*
 * Checks exists first, so an existing path, folder or plain file, is left untouched.
 */
package com.fennovel.app.common;

import java.io.File;

public class FileUtil {

    /**
     * Makes the folder, with its parents, when it is missing.
     */
    public static void initDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
