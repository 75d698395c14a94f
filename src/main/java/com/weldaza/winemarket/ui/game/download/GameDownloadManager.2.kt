/*
 * Downloads a game's resources after a version check. VersionCheckCallback receives a GameVersion,
 * and when its list is non-empty it hands parseUpdateList a ModuleDownloadStarter. The starter
 * clears the update folder, queues the base entry and the parsed entries on a
 * DownloadQueueManager, and wires up progress, per-file and failure callbacks. Each finished file
 * is matched by savePath/fileName and passed to verifyDownloadedFile with a success action and a
 * failure action; the success action writes version files and upserts a game-resource row.
 * flag.isChecking is raised when downloads start and cleared on the success and failure paths of
 * the starter.
 */
package com.weldaza.winemarket.ui.game.download

import android.content.ContentValues
import android.util.Log
import com.weldaza.winemarket.bean.GameDownloadInfo
import com.weldaza.winemarket.bean.GameVersion
import com.weldaza.winemarket.util.FileUtils
import java.io.File
import kotlin.jvm.internal.Ref.LongRef

class GameDownloadManager {

    /**
     * Acts as a (GameVersion) -> Unit, so it can be passed where a function is expected. gameName
     * picks the update folder, moduleName keys the stored row, and info is always queued ahead of
     * the parsed entries.
     */
    inner class VersionCheckCallback(
        private val gameName: String,
        private val info: GameDownloadInfo,
        private val onStart: () -> Unit,
        private val onProgress: (Int) -> Unit,
        private val moduleName: String,
        private val onSuccess: () -> Unit,
        private val onFailure: () -> Unit,
    ) : (GameVersion) -> Unit {
        override fun invoke(it: GameVersion) {
            handleVersion(it)
        }

        private fun handleVersion(it: GameVersion) {
            if (it.list.isNotEmpty()) {
                // The path is filesDir + separator + download/game_res/update/<gameName>, so
                // gameName "g1" ends in .../download/game_res/update/g1. The same string goes both
                // to parseUpdateList and to the ModuleDownloadStarter that clears it.
                val updateDir = "${context.filesDir?.absolutePath}${File.separator}" + "download/game_res/update/${gameName}"
                parseUpdateList(it, updateDir, ModuleDownloadStarter(updateDir))
            } else {
                // An empty list ends the check with onFailure, and nothing is cleared or
                // downloaded.
                onFailure.invoke()
            }
        }

        inner class ModuleDownloadStarter(private val updateDir: String) :
            (ArrayList<GameDownloadInfo>, String, String) -> Unit {
            /**
             * Set by ModuleVerifyFailure and read by ModuleSaveSuccessAction. Once it is true,
             * later files that pass no longer record the module or call onSuccess. It lives on the
             * starter, so each version check begins with it false.
             */
            private var verifyFailed = false

            override fun invoke(
                downloadInfos: ArrayList<GameDownloadInfo>,
                serverFileVersion: String,
                version: String,
            ) {
                startDownload(downloadInfos, serverFileVersion, version)
            }

            private fun startDownload(
                downloadInfos: ArrayList<GameDownloadInfo>,
                serverFileVersion: String,
                version: String,
            ) {
                // Clears updateDir before any file is queued.
                FileUtils.deletePath(updateDir)

                // Order matters for counting: info comes first, then the parsed entries, and
                // downloads.size is the total that count is later compared with. Two parsed
                // entries give size 3.
                val downloads = ArrayList<GameDownloadInfo>().apply {
                    add(info)
                    addAll(downloadInfos)
                }
                // One LongRef is shared by ProgressCallback and ModuleTaskCallback. The task
                // callback adds each finished file's totalBytes, and the progress callback adds
                // that sum to the running figure.
                val bytesDownloaded = LongRef()
                bytesDownloaded.element = 0.toLong()
                onStart.invoke()
                // Raised after onStart and before the queue begins; ModuleSaveSuccessAction,
                // ModuleVerifyFailure and ModuleFailCallback clear it.
                flag.isChecking = true
                DownloadQueueManager().startDownloads(downloads,
                    ProgressCallback(bytesDownloaded),
                    ModuleTaskCallback(bytesDownloaded, downloads, serverFileVersion, version),
                    ModuleFailCallback())
            }

            inner class ProgressCallback(private val downloadedBytes: LongRef) :
                (Int, Long) -> Unit {

                override fun invoke(progress: Int, totalBytes: Long) {
                    // Example: a first argument of 500, 1500 bytes from earlier files and
                    // totalBytes 4000 give (2000 / 4000f * 100).toInt() = 50. Float division means
                    // totalBytes 0 does not throw: a non-zero sum yields Int.MAX_VALUE and a zero
                    // sum yields 0.
                    val progress = ((progress + downloadedBytes.element) / totalBytes.toFloat()
                        * 100).toInt()
                    onProgress.invoke(progress)
                }
            }

            inner class ModuleTaskCallback(
                private val bytesDownloaded: LongRef,
                private val downloads: ArrayList<GameDownloadInfo>,
                private val serverFileVersion: String,
                private val version: String,
            ) : (String, Long, Int, Int) -> Unit {
                override fun invoke(
                    path: String,
                    totalBytes: Long,
                    totalCount: Int,
                    count: Int,
                ) {
                    onFileDone(path, totalBytes, totalCount, count)
                }

                private fun onFileDone(
                    path: String,
                    totalBytes: Long,
                    totalCount: Int,
                    count: Int,
                ) {
                    bytesDownloaded.element += totalBytes
                    Log.e("-------s", "完成 $path")
                    // Every entry whose savePath + separator + fileName equals path is verified,
                    // and the loop does not stop at the first match. A path that matches no entry
                    // only adds to the byte count.
                    downloads.forEachIndexed { index, gameDownloadInfo ->
                        if ("${gameDownloadInfo.savePath}${File.separator}${gameDownloadInfo.fileName}" == path) {
                            downloads[index].apply {
                                verifyDownloadedFile(this,
                                    ModuleSaveSuccessAction(this,
                                        path,
                                        totalCount,
                                        count),
                                    ModuleVerifyFailure(this, path, totalCount, count)
                                )
                            }
                        }
                    }
                }

                inner class ModuleSaveSuccessAction(
                    private val info: GameDownloadInfo,
                    path: String,
                    private val totalCount: Int,
                    private val count: Int,
                ) : () -> Unit {
                    override fun invoke() {
                        Log.e("---------解压", "解压成功")
                        deleteFile("${info.savePath}${File.separator}${info.fileName}")
                        // Only totalCount 1 and 2 are handled. Any other value only deletes the
                        // file and may report success below.
                        when (totalCount) {
                            1 -> {
                                deleteFile("${info.savePath}${File.separator}${info.fileName}")

                                ContentValues().apply {
                                    put("state", 4)
                                    put("md5", info.md5)
                                    put("version", 1)
                                    // Single-file case, stored with a fixed suffix: moduleName
                                    // "abc" gives update_version "abc_1_1_0_0_0".
                                    put("update_version", "${moduleName}_1_1_0_0_0")
                                }.let {
                                    upsertGameRes(it, moduleName)
                                }
                            }
                            2 -> {
                                val versionTextFilePath =
                                    info.savePath + File.separator + "server_version.txt"
                                writeTextFile(
                                    serverFileVersion,
                                    file = versionTextFilePath
                                )
                                // The module version file holds a res_module header line, the
                                // server lines containing res_module_, a src_module header line,
                                // and the lines containing src_module_, all joined with CRLF.
                                val resModule = filterLinesContaining(serverFileVersion, "res_module_")
                                val srcModule = filterLinesContaining(serverFileVersion, "src_module_")
                                val version =
                                    "res_module\r\n" + resModule + "\r\nsrc_module\r\n" + srcModule
                                val versionTextFilePath2 =
                                    info.savePath + File.separator + "${moduleName}_version.txt"
                                writeTextFile(
                                    version,
                                    file = versionTextFilePath2
                                )

                                // Recorded once the last file has unzipped and none failed.
                                if (count == downloads.size && !verifyFailed) ContentValues().apply {
                                    put("state", 4)
                                    put("version", 1)
                                    // The label is needed because the local val version above
                                    // shadows the outer one. Pipes become underscores: moduleName
                                    // "abc" with version "2|0|5" gives "abc_1_2_0_5".
                                    put("update_version", "${moduleName}_1_${this@ModuleTaskCallback.version.replace("|", "_")}")
                                }.let {
                                    upsertGameRes(it, moduleName)
                                }
                            }
                        }

                        // 全部文件处理完成后回调成功
                        if (count == downloads.size && !verifyFailed) {
                            flag.isChecking = false
                            onSuccess.invoke()
                        }
                    }
                }

                inner class ModuleVerifyFailure(
                    private val info: GameDownloadInfo,
                    path: String,
                    private val totalCount: Int,
                    private val count: Int,
                ) : () -> Unit {
                    override fun invoke() {
                        Log.e("---------校验", "校验失败")
                        deleteFile("${info.savePath}${File.separator}${info.fileName}")
                        // Set before onFailure, so any file that passes afterwards skips the
                        // record and onSuccess.
                        verifyFailed = true
                        flag.isChecking = false
                        onFailure.invoke()
                    }
                }
            }

            inner class ModuleFailCallback : (String) -> Unit {
                override fun invoke(path: String) {
                    // Queue-level failure: it clears the flag and reports onFailure without
                    // deleting files or setting verifyFailed.
                    flag.isChecking = false
                    onFailure.invoke()
                }
            }
        }
    }

    /**
     * Records each verified file with version as the module key and reports onSuccess for each
     * one. There is no count check like the one in ModuleSaveSuccessAction.
     */
    inner class FileCompleteCallback(
        private val bytesDownloaded: LongRef,
        private val downloads: ArrayList<GameDownloadInfo>,
        private val version: String,
        private val onSuccess: () -> Unit,
        private val onFailure: () -> Unit,
    ) : (String, Long, Int, Int) -> Unit {
        override fun invoke(
            path: String,
            totalBytes: Long,
            totalCount: Int,
            count: Int,
        ) {
            onFileDone(path, totalBytes, totalCount, count)
        }

        private fun onFileDone(
            path: String,
            totalBytes: Long,
            totalCount: Int,
            count: Int,
        ) {
            bytesDownloaded.element += totalBytes
            Log.e("-------s", "完成 $path")
            downloads.forEachIndexed { index, gameDownloadInfo ->
                if ("${gameDownloadInfo.savePath}${File.separator}${gameDownloadInfo.fileName}" == path) {
                    downloads[index].apply {
                        verifyDownloadedFile(
                            this,
                            UnzipSuccessHandler(this, path),
                            VerifyFailHandler(this, path)
                        )
                    }
                }
            }
        }

        inner class UnzipSuccessHandler(
            private val info: GameDownloadInfo,
            path: String,
        ) : () -> Unit {
            override fun invoke() {
                Log.e("---------解压", "解压成功")
                deleteFile("${info.savePath}${File.separator}${info.fileName}")

                ContentValues().apply {
                    put("state", 4)
                    put("md5", info.md5)
                    put("version", 1)
                    // For version "abc", the row gets update_version "abc_1_1_0_0_0" and is
                    // upserted under "abc".
                    put("update_version", "${version}_1_1_0_0_0")
                }.let {
                    upsertGameRes(it, version)
                }

                // Cleared on every success, so with several files it goes false as soon as the
                // first one passes.
                flag.isChecking = false

                onSuccess.invoke()
            }
        }

        inner class VerifyFailHandler(
            private val info: GameDownloadInfo,
            path: String,
        ) : () -> Unit {
            override fun invoke() {
                Log.e("---------校验", "校验失败")
                deleteFile("${info.savePath}${File.separator}${info.fileName}")

                // Keeps no failure state, so a later file that passes still calls onSuccess.
                onFailure.invoke()
            }
        }

    }

    /**
     * Clears flag.isChecking before onDone, so onDone already sees it false; the log runs after
     * onDone returns.
     */
    inner class AllDoneCallback(private val onDone: () -> Unit) : (String) -> Unit {
        override fun invoke(path: String) {
            flag.isChecking = false
            onDone.invoke()
            Log.e("-------s", "完成 $path")
        }
    }

}
