/*
 * Deletes a file, or a directory tree recursively, and reports overall success as a Boolean. Only
 * deletePath is public; it counts a path that does not exist as already deleted.
 */
package com.weldaza.winemarket.util

import java.io.File

object FileUtils {

    /**
     * Files and subdirectories are deleted depth-first, and the loop stops at the first failure.
     * The directory itself is removed only if all of its children went first, because delete fails
     * on a non-empty directory.
     */
    private fun deleteDirectory(path: String): Boolean {
        var path = path
        // 如果不以文件分隔符结尾，自动添加文件分隔符
        if (!path.endsWith(File.separator)) {
            path = path + File.separator
        }
        val dir = File(path)
        // 如果不是个文件目录，或者文件目录并不存在，则直接返回false
        if (!dir.exists() || !dir.isDirectory) {
            // 目录不存在则删除失败
            return false
        }
        var isSuccessed = true

        val files = dir.listFiles()

        for (i in files.indices) {
            if (files[i].isFile) {
                // 删除子文件
                if (!deleteFile(files[i].absolutePath)) {
                    isSuccessed = false
                    break
                }
            } else if (files[i].isDirectory) {
                // 删除子目录
                if (!deleteDirectory(files[i].absolutePath)) {
                    isSuccessed = false
                    break
                }
            }
        }
        // 删除当前文件夹
        return if (!isSuccessed) {
            // 文件夹删除失败
            false
        } else dir.delete()
        // 文件夹删除成功则返回true，否则返回false
    }

    private fun deleteFile(path: String): Boolean {
        return File(path).let {
            // The check short-circuits: a missing path or a directory returns false without trying
            // to delete anything.
            it.exists() && it.isFile && it.delete()
        }
    }

    fun deletePath(path: String): Boolean {
        // 如果文件路径所对应的文件存在，并是一个文件，则直接删除
        // 如果文件路径所对应的文件存在，并是一个目录，则递归删除
        return with(File(path)) {
            when {
                !this.exists() -> true
                this.isFile -> deleteFile(path)
                else -> deleteDirectory(path)
            }
        }
    }
}
