/*
 * Lists the files in a directory after a SecurityManager read check; only regular files directly
 * under rootPath are returned, not files inside subdirectories.
 */
package com.tordafen.app.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件管理工具
 */
public final class FileUtils {

    /**
     * 获取文件夹下的文件列表
     */
    public static List<File> listFiles(String rootPath) {
        List result = new ArrayList();
        SecurityManager sm = new SecurityManager();
        final File f = new File(rootPath);
        // checkRead throws SecurityException if reading rootPath is denied.
        sm.checkRead(rootPath);

        // listFiles returns null for a missing path or a non-directory, and the loop then throws
        // NullPointerException.
        final File[] files = f.listFiles();

        for (File file : files) {
            if (file.isFile()) {
                result.add(file);
            } else {
                FileUtils.listSubDirectories(file.getAbsolutePath());
            }
        }

        return result;
    }

    /**
     * 获取根路径下非隐藏子目录的绝对路径
     */
    private static List<String> listSubDirectories(String rootPath) {
        List<String> result = new ArrayList<String>();
        SecurityManager sm = new SecurityManager();
        final File f = new File(rootPath);
        sm.checkRead(rootPath);
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            for (File file : files) {
                // Names starting with a dot count as hidden and are skipped.
                if (file.isDirectory() && !file.getName().startsWith(".")) {
                    result.add(file.getAbsolutePath());
                }
            }
        }
        return result;
    }
}
