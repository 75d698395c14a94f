/*
 * Extracts a zip file into a target folder entry by entry and reports the outcome through an
 * UnzipListener. unzip reads each entry from a ZipInputStream and turns its name into a path with
 * resolveEntry. It then either creates the folder or streams the entry's bytes into a file.
 * resolveEntry rejects any entry whose canonical path falls outside the target folder. That
 * IOException, like any other failure, ends extraction and leads to error instead of onSuccess.
 * Files written before a failure stay on disk.
 */
package com.weldaza.winemarket.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    /**
     * @param zipFilePath    压缩包所在路径
     * @param filePath       解压到本地的路径
     * @param unzipListener  回调监听器
     */
    public static void unzip(String zipFilePath, String filePath,
                             UnzipListener unzipListener) {
        try {
            ZipInputStream inZip = new ZipInputStream(new FileInputStream(
                    zipFilePath));
            ZipEntry zipEntry;
            String szName = "";
            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    // 获取部件的文件夹名
                    szName = szName.substring(0, szName.length() - 1);
                    // mkdirs also creates any missing parent folders and returns without change if
                    // the folder already exists.
                    File folder = resolveEntry(filePath, szName);
                    folder.mkdirs();
                } else {
                    Log.e("ZIP", filePath + File.separator + szName);
                    File file = resolveEntry(filePath, szName);
                    // Parent folders are created first because a file entry can come before its
                    // folder entry, or without one.
                    if (!file.exists()) {
                        Log.e("ZIP", "Create the file:" + filePath + File.separator + szName);
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    // 将压缩文件内容写入到这个文件中
                    FileOutputStream out = new FileOutputStream(file);
                    // Reads from inZip stop at the end of the current entry, so the loop copies
                    // exactly one entry's bytes. An existing file is overwritten from the start.
                    int len;
                    byte[] buffer = new byte[1024];
                    // 读取字节数组写入到文件...
                    while ((len = inZip.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        out.flush();
                    }
                    out.close();
                }
            }
            // onSuccess runs only after every entry has been written and the stream has been
            // closed.
            inZip.close();
            if (null != unzipListener) {
                unzipListener.onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null != unzipListener) {
                unzipListener.error();
            }
        }
    }

    private static File resolveEntry(String filePath, String name) throws IOException {
        // The path is returned as built, once the canonical check below has passed.
        File file = new File(filePath + File.separator + name);
        // Both paths are canonicalized, which resolves .. segments and symbolic links, so an entry
        // such as ../x, or one that resolves through a link outside the folder, is caught.
        String base = new File(filePath + File.separator).getCanonicalPath();
        // The trailing separator stops a sibling such as /data/out2 from passing as inside
        // /data/out.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        String target = file.getCanonicalPath();
        // A target equal to the base itself is allowed, such as a directory entry that names the
        // folder root.
        if (!target.equals(base) && !target.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target folder: " + name);
        }
        return file;
    }

    /**
     * Callback pair for unzip. The listener may be null, in which case unzip reports nothing.
     */
    public interface UnzipListener {
        /**
         * 成功之后的方法
         */
        void onSuccess();

        /**
         * 失败之后的方法
         */
        void error();
    }
}
