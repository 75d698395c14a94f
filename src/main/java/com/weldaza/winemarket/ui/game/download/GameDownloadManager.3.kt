/*
 * Downloads game resource packages into app-private storage, records their install state in a
 * local SQLite table, and reports progress either to plain callbacks or to a list row. Two entry
 * paths share the same steps: downloadByType drives callbacks, and startDownloadByType drives a
 * row's view and adapter. Each path asks the server for a download or version record. It then
 * either fetches one full zip, checks its MD5 and unzips it, or fetches the module files listed in
 * the version text and checks each one. On success it writes version marker files and records
 * state 4 for the id, which checkAllVersions, updateGameStatus and checkUpdateStatus read back to
 * choose the next download type.
 */
package com.weldaza.winemarket.ui.game.download

import android.content.ContentValues
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.weldaza.winemarket.R
import com.weldaza.winemarket.api.GameApi
import com.weldaza.winemarket.bean.GameClubListBean
import com.weldaza.winemarket.bean.GameDownload
import com.weldaza.winemarket.bean.GameDownloadInfo
import com.weldaza.winemarket.bean.GameInfoVersion
import com.weldaza.winemarket.bean.GameItemBean
import com.weldaza.winemarket.bean.GameVersion
import com.weldaza.winemarket.db.DownloadDbHelper
import com.weldaza.winemarket.error.NetworkErrorHandler
import com.weldaza.winemarket.error.RetrofitFactory
import com.weldaza.winemarket.ui.game.adapter.GameItemAdapter
import com.weldaza.winemarket.util.FileUtils
import com.weldaza.winemarket.util.Md5Utils
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.util.ZipUtils
import com.weldaza.winemarket.widget.UninstallConfirmDialog
import com.google.gson.Gson
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream

/**
 * The context must also be a LifecycleOwner, because every request casts it to bind disposal to
 * ON_DESTROY; a plain Context makes each network call throw ClassCastException.
 */
class GameDownloadManager(private val context: Context) {

    companion object {
        /**
         * Shared by all instances and public, so any code can read or reset it. It is set true
         * when a download queue starts and set false on every finish or failure path, and also by
         * resetItemView.
         */
        var downloading = false
    }

    /* ---------------- 网络请求：获取版本 ---------------- */

    private fun fetchGameVersion(ids: String, onSuccess: (GameVersion) -> Unit, onError: () -> Unit) {
        // Runs the version request on the io scheduler and delivers on the main thread. Because
        // the subscription is disposed at ON_DESTROY, neither callback runs once the screen is
        // gone.
        RetrofitFactory.instance.createService(GameApi::class.java)
            .getGameUpdateDownloadUrl(ids, "android")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable<String>(AndroidLifecycleScopeProvider.from(context as LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                Consumer<String> {
                    // The body arrives as a raw string and is parsed here rather than by the
                    // network layer, so GameVersion's field names must match the server JSON.
                    val gameVersion = Gson().fromJson(it, GameVersion::class.java)
                    onSuccess(gameVersion)
                },
                object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, msg: String?) {
                        Log.e("---------game_version", msg)
                        ToastUtils.showToast(context, "网络请求错误")
                        // The toast is shown here, so callers of fetchGameVersion only need to
                        // clean up their own state in onError.
                        onError()
                    }
                }
            )
    }

    /* ---------------- 网络请求：获取下载地址 ---------------- */

    private fun fetchDownloadForType(
        type: Int,
        gameResId: String,
        namespace: String,
        onStart: () -> Unit,
        onProgress: (Int) -> Unit,
        onFinish: () -> Unit,
        onError: () -> Unit
    ) {
        // Fetches the single full-package record for gameResId. type is carried through untouched,
        // and startGameDownload uses it to choose between the full-zip mode and the module-list
        // mode.
        RetrofitFactory.instance.createService(GameApi::class.java)
            .getGameDownloadUrl(gameResId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable<String>(AndroidLifecycleScopeProvider.from(context as LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                Consumer<String> {
                    val gameDownload = Gson().fromJson(it, GameDownload::class.java)
                    Log.e("---------game_version", gameDownload.url)
                    // A record with an empty url still reaches startGameDownload, which rejects it
                    // there.
                    startGameDownload(gameDownload, type, gameResId, namespace, onStart, onProgress, onFinish, onError)
                },
                object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, msg: String?) {
                        Log.e("---------game_version", msg)
                        onError()
                    }
                }
            )
    }

    /* ---------------- 下载逻辑 ---------------- */

    private fun startGameDownload(
        gameDownload: GameDownload,
        type: Int,
        gameResId: String,
        namespace: String,
        onStart: () -> Unit,
        onProgress: (Int) -> Unit,
        onFinish: () -> Unit,
        onError: () -> Unit
    ) {
        // Each namespace gets its own folder, for example namespace "abc" resolves to
        // <filesDir>/download/game_res/abc.
        val savePath = context.filesDir?.absolutePath +
            File.separator + "download/game_res/" + namespace

        // The zip is named after its own expected hash plus ".zip", so verifyDownloadedFile
        // re-hashes exactly the file it is given. The trailing 1 marks a full-package entry, while
        // parseUpdateList builds module entries with 2.
        val model = GameDownloadInfo(gameDownload.md5, gameDownload.url, gameDownload.size,
            gameDownload.md5 + ".zip", savePath, 1)

        // An empty url returns before onStart, onError or the flag change, so the caller's
        // progress UI never starts and no error callback fires.
        if (gameDownload.url.isEmpty()) {
            ToastUtils.showToast(context, "下载地址错误")
            return
        }

        // Types 0 and 1 take the full-zip branch. Every type of 2 or above, which in practice is 3
        // from downloadByType, goes through the version record and the module list instead.
        if (type < 2) {
            val downloadInfoList = ArrayList<GameDownloadInfo>()
            downloadInfoList.add(model)
            val downloadQueueManager = DownloadQueueManager()
            var currentProgress = 0L
            // onStart runs before the queue begins, so the caller's UI is ready before the first
            // progress event arrives.
            onStart()

            downloading = true
            downloadQueueManager.startDownloads(
                downloadInfoList,
                object : DownloadProgressListener {
                    override fun onProgress(filename: String, percent: Int, current: Long, total: Long) {
                        currentProgress = current
                        // Negative percentages are dropped, so onProgress only ever receives
                        // values of 0 or more.
                        if (percent >= 0) onProgress(percent)
                    }
                },
                object : DownloadCompleteListener {
                    override fun onFileComplete(filename: String) {
                        // Only the first entry exists in this branch. On MD5 match the zip is
                        // unzipped into savePath, and only then are the marker files written and
                        // the row stored as state 4 with version 2 and the base update_version
                        // "<id>_1_1_0_0_0".
                        verifyDownloadedFile(downloadInfoList[0],
                            onSuccess = {
                                val gameResItem = GameItemBean().apply {
                                    game_res_id = gameResId
                                    this.namespace = namespace
                                }
                                writeVersionFiles(gameResItem)
                                recordInstalled(gameResId, 2, "${gameResId}_1_1_0_0_0")
                                onFinish()
                                downloading = false
                            },
                            onError = {
                                onError()
                                downloading = false
                            }
                        )
                    }
                },
                {
                    // The third argument of startDownloads is the queue's failure callback.
                    // Clearing the flag here lets another download start.
                    onError()
                    downloading = false
                }
            )
        } else {
            // The version request takes "<id>,1", for example "25,1". checkAllVersions joins
            // several of these pairs with ";".
            val param = "$gameResId,1"
            Log.e("------version", param)
            // If fetchGameVersion fails, the caller's onError is passed through directly. If
            // parseUpdateList stops early on empty or short content, neither onStart nor onError
            // runs.
            fetchGameVersion(param,
                onSuccess = { version ->
                    parseUpdateList(version, savePath) { downloadInfoList, result, serverVersion ->
                        downloading = true
                        // onStart fires only once the module list has parsed, so nothing starts in
                        // the UI when the list is empty or malformed.
                        onStart()
                        val downloadQueueManager = DownloadQueueManager()
                        var currentProgress = 0L
                        downloadQueueManager.startDownloads(
                            downloadInfoList,
                            object : DownloadProgressListener {
                                override fun onProgress(filename: String, percent: Int, current: Long, total: Long) {
                                    currentProgress = current
                                    if (percent >= 0) onProgress(percent)
                                }
                            },
                            object : DownloadCompleteListener {
                                override fun onFileComplete(filename: String) {
                                    // The queue reports completion once, and then every listed
                                    // file is re-hashed. Any mismatch deletes the bad files and
                                    // fails the whole update before any marker file or database
                                    // row is written.
                                    val invalidFiles = downloadInfoList.filter { !isDownloadedFileValid(it) }
                                    if (invalidFiles.isNotEmpty()) {
                                        for (info in invalidFiles) {
                                            deleteFile("${info.savePath}${File.separator}${info.fileName}")
                                        }
                                        onError()
                                        downloading = false
                                        return
                                    }
                                    // savePath already ends in the namespace, so this resolves to
                                    // <filesDir>/download/game_res/abc/update/abc/<serverVersion>/
                                    // for namespace "abc".
                                    val resPath = "$savePath/update/$namespace/$serverVersion" + File.separator
                                    // filterLinesContaining keeps only the res_module_ lines of
                                    // the raw version text and appends "|5" to each. The next
                                    // block does the same for src_module_ lines into a separate
                                    // list file.
                                    filterLinesContaining(result, "res_module_").let { filtered ->
                                        writeTextFile(filtered, "${resPath}server_res_list.txt")
                                    }
                                    filterLinesContaining(result, "src_module_").let { filtered ->
                                        writeTextFile(filtered, "${resPath}server_lua_list.txt")
                                    }

                                    // writeVersionFiles needs only the id and namespace, so a
                                    // minimal GameItemBean is built for it.
                                    val gameResItem = GameItemBean().apply {
                                        game_res_id = gameResId
                                        this.namespace = namespace
                                    }
                                    writeVersionFiles(gameResItem)

                                    // The stored update_version becomes "<id>_1_" followed by the
                                    // server version. isVersionChanged later compares its tail
                                    // after the seventh character against the server's first line.
                                    recordInstalled(gameResId, 1, "${gameResId}_1_$serverVersion")
                                    onFinish()
                                    downloading = false
                                }
                            },
                            { filename ->
                                deleteFile("$savePath$filename")
                                // Before this callback, the file the queue reports is deleted,
                                // with its path built by appending the reported filename directly
                                // to savePath.
                                onError()
                                downloading = false
                            }
                        )
                    }
                },
                onError)
        }
    }

    /**
     * The delete result is ignored, and a missing file is simply skipped.
     */
    private fun deleteFile(filePath: String) {
        val fileToDelete = File(filePath)
        if (fileToDelete.exists()) {
            fileToDelete.delete()
        }
    }

    /**
     * Exact string comparison of the computed hash against the expected md5. Unlike
     * verifyDownloadedFile, it neither logs nor unzips, so it suits checking many module files.
     */
    private fun isDownloadedFileValid(model: GameDownloadInfo): Boolean {
        val fileMd5 = Md5Utils.getFileMd5("${model.savePath}${File.separator}${model.fileName}")
        return fileMd5 == model.md5
    }

    /**
     * Hashes the saved zip and unzips it in place into savePath only on a match. The caller's
     * onSuccess therefore means both verified and extracted.
     */
    private fun verifyDownloadedFile(model: GameDownloadInfo, onSuccess: () -> Unit, onError: () -> Unit) {
        val filePath = "${model.savePath}${File.separator}${model.fileName}"
        val fileMd5 = Md5Utils.getFileMd5(filePath)
        Log.e("---------校验", fileMd5 + model.md5)

        if (fileMd5 == model.md5) {
            Log.e("---------校验", "校验正确")
            // The unzip listener forwards straight to the caller's lambdas, so success is reported
            // only after extraction finishes.
            ZipUtils.unzip("${model.savePath}${File.separator}${model.fileName}",
                model.savePath, object : ZipUtils.UnzipListener {
                    override fun onSuccess() = onSuccess.invoke()
                    override fun error() = onError()
                })
        } else {
            // On mismatch the zip is left on disk and nothing is unzipped.
            onError()
            Log.e("---------校验", "校验失败")
        }
    }

    /* ---------------- 入口方法：按类型下载 ---------------- */

    fun downloadByType(
        downloadType: Int,
        gameResId: String,
        namespace: String,
        onStart: () -> Unit,
        onProgress: (Int) -> Unit,
        onFinish: () -> Unit,
        onError: () -> Unit
    ) {
        // 1 and 3 go straight to the download-record request, while 2 checks the version first.
        // Any other value, including 0, fails immediately through onError without a network call.
        when (downloadType) {
            1 -> fetchDownloadForType(1, gameResId, namespace, onStart, onProgress, onFinish, onError)
            3 -> fetchDownloadForType(3, gameResId, namespace, onStart, onProgress, onFinish, onError)
            2 -> downloadWithVersionCheck(gameResId, namespace, onStart, onProgress, onFinish, onError)
            else -> onError()
        }
    }

    private fun downloadWithVersionCheck(
        gameResId: String,
        namespace: String,
        onStart: () -> Unit,
        onProgress: (Int) -> Unit,
        onFinish: () -> Unit,
        onError: () -> Unit
    ) {
        // Same "<id>,1" request as the module-list branch. This one only decides between type 3
        // and type 1.
        val param = "$gameResId,1"
        Log.e("------version", param)
        fetchGameVersion(param,
            onSuccess = {
                val listBean = it.list[0]
                if (TextUtils.isEmpty(listBean.content)) return@fetchGameVersion
                val infoList = listBean.content!!.split("\r\n")
                if (infoList.size < 4) {
                    // Content with fewer than four CRLF-separated lines is treated as bad data.
                    // Empty content returns silently on the line above. In both cases neither
                    // onStart nor onError is called.
                    ToastUtils.showToast(context, "数据异常")
                    return@fetchGameVersion
                }
                val serverVersion = infoList[0].substring(0, infoList[0].length - 2)
                val localVersion = "update_${namespace}_src_module_version"
                if (serverVersion != localVersion) {
                    // serverVersion is the first line minus its last two characters, for example
                    // "x12345|1" becomes "x12345". When it differs from the fixed local name,
                    // onStart fires and the flag is set here, and startGameDownload calls onStart
                    // a second time.
                    onStart()
                    downloading = true
                    fetchDownloadForType(3, gameResId, namespace, onStart, onProgress, onFinish, onError)
                } else {
                    // An equal value falls back to the full-zip download.
                    fetchDownloadForType(1, gameResId, namespace, onStart, onProgress, onFinish, onError)
                }
            },
            { onError() })
    }

    /**
     * Splits on CRLF and keeps lines containing keyword, each followed by "|5". For example
     * "v\r\na\r\nres_module_x\r\nsrc_module_y" with "res_module_" yields "res_module_x|5".
     */
    private fun filterLinesContaining(content: String, keyword: String): String {
        val infoList = content.split("\r\n")
        var result = ""
        // Text with fewer than four lines yields an empty string, which writeTextFile still writes
        // as an empty file.
        if (infoList.size >= 4) {
            for (line in infoList) {
                if (line.contains(keyword)) result += line + "|5" + "\r\n"
            }
        }
        // Only the separator after the last kept line is removed, so the result has no trailing
        // CRLF.
        return if (result.endsWith("\r\n")) result.substring(0, result.length - 2) else result
    }

    /**
     * Turns the version text into download entries and hands the list, the raw text and the server
     * version to onParsed. On empty or short content it returns without calling onParsed at all.
     */
    private fun parseUpdateList(
        gameVersion: GameVersion,
        savePath: String,
        onParsed: (ArrayList<GameDownloadInfo>, String, String) -> Unit
    ) {
        // Only the first list entry is read. An empty list throws IndexOutOfBoundsException, which
        // nothing here catches.
        val listBean = gameVersion.list[0]
        if (TextUtils.isEmpty(listBean.content)) return
        val infoList = listBean.content!!.split("\r\n")
        if (infoList.size < 4) {
            ToastUtils.showToast(context, "数据异常")
            return
        }
        // The version string drops the last two characters of the first line, matching what
        // downloadWithVersionCheck computes.
        val newVer = infoList[0].substring(0, infoList[0].length - 2)
        val downloadInfoList = ArrayList<GameDownloadInfo>()
        for (info in infoList) {
            // The first line can also match if it contains either marker, and it is parsed like
            // any other line.
            if (info.contains("res_module_") || info.contains("src_module_")) {
                val installInfo = info.split("|")
                // Each module line is expected as name|url|md5|size, and lines with fewer than
                // four fields are skipped. For example "res_module_a|u|h|120" gives name
                // res_module_a and size 120.
                if (installInfo.size >= 4) {
                    val name = installInfo[0]
                    val url = installInfo[1]
                    val md5 = installInfo[2]
                    // A non-numeric size throws NumberFormatException out of this method and out
                    // of the subscriber callback that called it.
                    val fileSize = installInfo[3].toLong()
                    // Each module is saved under savePath with its own name as the file name and
                    // is marked with 2, unlike the full-zip entry's 1.
                    downloadInfoList.add(GameDownloadInfo(md5, url, fileSize, name, savePath, 2))
                }
            }
        }
        // The raw content is passed on so the caller can write the filtered res and src lists next
        // to the update.
        onParsed(downloadInfoList, listBean.content!!, newVer)
    }

    /* ---------------- 工具方法 ---------------- */

    private fun writeVersionFiles(gameItem: GameItemBean) {
        // Markers live under download/game_res/update/<namespace>, the same tree uninstallGame
        // deletes.
        val updatePath = context.filesDir?.absolutePath + File.separator + "download/game_res/update/" + gameItem.namespace
        // server_version.txt is always rewritten empty.
        writeTextFile("", "$updatePath${File.separator}server_version.txt")
        // The per-game marker "<id>_version.txt" holds the two lines res_module and src_module,
        // and any previous content is replaced.
        writeTextFile("res_module\r\nsrc_module", "$updatePath${File.separator}${gameItem.game_res_id}_version.txt")
    }

    /**
     * Creates missing parent directories and the file, then overwrites it with the UTF-8 bytes of
     * content. Errors are printed and swallowed, so callers cannot tell whether the write
     * happened.
     */
    private fun writeTextFile(content: String, path: String) {
        try {
            val file = File(path)
            if (!file.exists()) {
                // mkdirs is needed because createNewFile fails when the parent directory does not
                // exist.
                File(file.parent).mkdirs()
                file.createNewFile()
            }
            val outStream = FileOutputStream(file)
            outStream.write(content.toByteArray())
            outStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Records the package as installed (state 4) at the version, in the download table. */
    private fun recordInstalled(id: String?, version: Int, updateVersion: String) {
        // The md5 column is cleared on every install record.
        upsertGameRes(ContentValues().apply {
            put("id", id)
            put("state", 4)
            put("md5", "")
            put("version", version)
            put("update_version", updateVersion)
        }, id)
    }

    /**
     * Updates the row matching id if one exists, or inserts values as a new row. The lookup uses
     * the same id string on both paths.
     */
    private fun upsertGameRes(values: ContentValues, id: String?) {
        try {
            // A new helper is created per call, and any exception, including a failed open, is
            // printed and ignored.
            val helper = DownloadDbHelper(context, "yyplatform.db3", null, 1)
            val db = helper.writableDatabase
            val cursor = db.query("download_game_res", arrayOf("id", "state", "update_version"), "id=?", arrayOf(id), null, null, null)
            // Existence is decided only by the row count; the queried columns are not read.
            if (cursor.count > 0) {
                db.update("download_game_res", values, "id=?", arrayOf(id))
            } else {
                db.insert("download_game_res", null, values)
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns a row to its idle state by re-enabling clicks, clearing the shared flag and
     * restoring the title text. binding must contain a tv_name TextView.
     */
    private fun resetItemView(binding: View, text: String?) {
        binding.isClickable = true
        downloading = false
        val tvName = binding.findViewById<TextView>(R.id.tv_name)
        tvName.text = text
    }

    /* ---------------- 批量处理 / 更新状态 ---------------- */

    fun checkAllVersions(displayList: ArrayList<GameItemBean>, onComplete: (ArrayList<GameItemBean>) -> Unit) {
        // Builds "<id>,1" pairs joined by ";". For example ids "12" and "30", both open, give
        // "12,1;30,1". A skipped last item leaves a trailing ";" after the previous pair.
        var param = ""
        for ((index, value) in displayList.withIndex()) {
            // compareTo is lexicographic: "0", "" and "-1" fail and "5" or "12" pass. A null
            // is_open or game_res_id throws NullPointerException.
            if (value.is_open!!.compareTo("0") > 0 && value.game_res_id!!.compareTo("0") > 0) {
                param += "${value.game_res_id},1"
                if (index != displayList.size - 1) param += ";"
            }
        }
        Log.e("------version", param)

        // One request covers every qualifying game, and updateGameStatus matches the replies by
        // id.
        RetrofitFactory.instance.createService(GameApi::class.java)
            .getGameUpdateDownloadUrl(param, "android")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable<String>(AndroidLifecycleScopeProvider.from(context as LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                Consumer<String> {
                    // Both outcomes end in updateGameStatus, so onComplete always fires. On
                    // failure null is passed, and only local install state is applied.
                    val gameVersion = Gson().fromJson(it, GameVersion::class.java)
                    Log.e("---------game_version1", gameVersion.toString())
                    updateGameStatus(displayList, gameVersion, onComplete)
                },
                object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, msg: String?) {
                        Log.e("---------game_version1", msg)
                        updateGameStatus(displayList, null, onComplete)
                    }
                }
            )
    }

    /**
     * Sets isDone, downloadType and hasUpdate on each item from its database row and the server's
     * version entry, then always hands the list to onComplete.
     */
    fun updateGameStatus(gameItemList: ArrayList<GameItemBean>, gameVersion: GameVersion?, onComplete: (ArrayList<GameItemBean>) -> Unit) {
        val db = DownloadDbHelper(context, "yyplatform.db3", null, 1).writableDatabase
        try {
            for (item in gameItemList) {
                val cursor = db.query("download_game_res", arrayOf("id", "state", "update_version"), "id=?", arrayOf(item.game_res_id), null, null, null)
                // Without a row the item is treated as state 1 at the base version
                // "<id>_1_1_0_0_0".
                var state = 1
                var updateVersion = "${item.game_res_id}_1_1_0_0_0"
                if (cursor.count > 0) {
                    cursor.moveToFirst()
                    state = cursor.getInt(cursor.getColumnIndex("state"))
                    updateVersion = cursor.getString(cursor.getColumnIndex("update_version"))
                    // Values under 13 characters fall back to the base string. For id "25" the
                    // base itself is 12 characters, which isVersionChanged always treats as
                    // unchanged.
                    if (updateVersion.isEmpty() || updateVersion == "" || updateVersion.length < 13)
                        updateVersion = "${item.game_res_id}_1_1_0_0_0"
                }
                cursor.close()

                if (gameVersion != null) {
                    var gameInfoVersion: GameInfoVersion? = null
                    for (listBean in gameVersion.list) {
                        // If the reply repeats an id, the last matching entry wins.
                        if (listBean.id == item.game_res_id) gameInfoVersion = listBean
                    }
                    if (gameInfoVersion != null) {
                        when {
                            // State 4 is what recordInstalled writes. A changed version marks the
                            // item as not done with type 2 and hasUpdate set, and an unchanged one
                            // marks it done with type 0.
                            state == 4 -> {
                                if (!TextUtils.isEmpty(gameInfoVersion.content) && gameInfoVersion.content!!.length > 0) {
                                    if (isVersionChanged(gameInfoVersion.content!!, updateVersion)) {
                                        item.isDone = false
                                        item.downloadType = 2
                                        item.hasUpdate = true
                                    } else {
                                        item.isDone = true
                                        item.downloadType = 0
                                    }
                                } else {
                                    // An installed game with empty server content counts as
                                    // current, and its marker files are rewritten.
                                    item.isDone = true
                                    item.hasUpdate = false
                                    writeVersionFiles(item)
                                }
                            }
                            else -> {
                                // A game not yet installed gets type 3 when versions differ and
                                // type 1 otherwise.
                                item.isDone = false
                                // The loop above chose this entry by the same equality, so this
                                // holds whenever the branch is reached.
                                if (gameInfoVersion.id == item.game_res_id) {
                                    if (!TextUtils.isEmpty(gameInfoVersion.content) && gameInfoVersion.content!!.length > 0) {
                                        if (isVersionChanged(gameInfoVersion.content!!, updateVersion)) {
                                            item.downloadType = 3
                                        } else {
                                            item.downloadType = 1
                                        }
                                    } else {
                                        writeVersionFiles(item)
                                        item.downloadType = 1
                                    }
                                }
                            }
                        }
                    } else if (state == 4) {
                        // With no server entry for the id, an installed game is marked done with
                        // no update. Other items keep their previous fields.
                        item.isDone = true
                        item.hasUpdate = false
                        writeVersionFiles(item)
                    }
                } else if (state == 4) {
                    // Without any server reply only isDone is set, and only for installed games.
                    item.isDone = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // onComplete runs even after an exception, with the items updated up to that point.
            onComplete(gameItemList)
        }
    }

    // 服务器版本的前 7 位与本地版本第 7 位之后的部分不一致时视为有更新
    private fun isVersionChanged(content: String, localVersion: String): Boolean {
        // For local "1004_1_1_0_0_0", the tail from index 7 is "1_0_0_0". A server first line
        // "1|0|0|0|x" becomes "1_0_0_0_x" and its first seven characters are "1_0_0_0", so the
        // result is false.
        val infoList = content.split("\r\n")
        // A local value of 13 characters or fewer is never treated as changed.
        if (infoList.isEmpty() || localVersion.length <= 13) return false
        // A first line of six characters or fewer is left unreplaced and is too short for
        // substring(0, 7), which throws. The callers' catch blocks handle it.
        val serverVersion = replaceSeparator(infoList[0], "|").substring(0, 7)
        val localShort = localVersion.substring(7, localVersion.length)
        return serverVersion != localShort
    }


    /**
     * Only text longer than six characters has every separator turned into "_", and shorter text
     * is returned as is.
     */
    private fun replaceSeparator(text: String, separator: String): String {
        return if (text.length > 6) text.replace(separator, "_") else text
    }

    /**
     * Adds a default state-1 row for each listed game that has no row yet, so later status checks
     * find an entry. Each item is handled in its own try block, so one failure does not stop the
     * rest.
     */
    fun insertMissingGameRes(displayList: ArrayList<GameItemBean>) {
        val db = DownloadDbHelper(context, "yyplatform.db3", null, 1).writableDatabase
        for (item in displayList) {
            try {
                val cursor = db.query("download_game_res", arrayOf("id"), "id=?", arrayOf(item.game_res_id), null, null, null)
                cursor.moveToFirst()
                cursor.close()
                val count = cursor.count
                Log.e("------------dbcount", count.toString())
                // Inserts only when no row exists and the id passes the same lexicographic check
                // against "0" used in checkAllVersions.
                if (count < 1 && item.game_res_id!!.compareTo("0") > 0) {
                    val values = ContentValues().apply {
                        // The id is stored as an Int here. A non-numeric id throws
                        // NumberFormatException, which is caught and logged for that item only.
                        put("id", item.game_res_id!!.toInt())
                        put("state", 1)
                        // Id "1004" starts at version 2 and every other id at 1, the same rule
                        // uninstallGame applies.
                        if (item.game_res_id == "1004") {
                            put("version", 2)
                        } else {
                            put("version", 1)
                        }
                        put("md5", "")
                        put("update_version", "${item.game_res_id}_1_1_0_0_0")
                    }
                    db.insert("download_game_res", null, values)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("------------db", e.message)
            }
        }
    }

    /* ---------------- 执行下载并更新 UI（全局 downloading 处理） ---------------- */

    fun startDownloadByType(gameItem: GameItemBean, binding: View, adapter: GameItemAdapter, position: Int, onProgress: (Boolean) -> Unit, onFinish: () -> Unit) {
        // onFinish is called only for types outside 1 to 3. For real downloads, completion is
        // signalled through onProgress(false).
        Log.e("----------downloadType", gameItem.downloadType.toString())
        when (gameItem.downloadType) {
            1 -> fetchDownloadInfo(1, gameItem, binding, adapter, position, onProgress)
            2 -> checkVersionThenDownload(gameItem, binding, adapter, position, onProgress)
            3 -> fetchDownloadInfo(3, gameItem, binding, adapter, position, onProgress)
            else -> {
                downloading = false
                onFinish()
            }
        }
    }

    /* ---------------- 私有：执行下载详情（基于 GameItemBean） ---------------- */

    private fun fetchDownloadInfo(type: Int, gameItem: GameItemBean, binding: View, adapter: GameItemAdapter, position: Int, onProgress: (Boolean) -> Unit) {
        // Same download-record request as fetchDownloadForType, but results drive the row view
        // instead of callbacks.
        RetrofitFactory.instance.createService(GameApi::class.java)
            .getGameDownloadUrl(gameItem.game_res_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable<String>(AndroidLifecycleScopeProvider.from(context as LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                Consumer<String> {
                    val gameDownload = Gson().fromJson(it, GameDownload::class.java)
                    Log.e("---------game_version", gameDownload.url)
                    startDownload(type, gameItem, gameDownload, binding, adapter, position, onProgress)
                },
                object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, msg: String?) {
                        Log.e("---------game_version", msg)
                        // On a network error the flag is cleared and a toast shown. onProgress is
                        // not called and the row keeps its current state.
                        downloading = false
                        ToastUtils.showToast(context, "网络请求错误")
                    }
                }
            )
    }

    /**
     * Chooses type 3 or type 1 by the same first-line rule as downloadWithVersionCheck. Empty or
     * short content returns without any onProgress call.
     */
    private fun checkVersionThenDownload(gameItem: GameItemBean, binding: View, adapter: GameItemAdapter, position: Int, onProgress: (Boolean) -> Unit) {
        val param = gameItem.game_res_id + ",1"
        Log.e("------version", param)
        fetchGameVersion(param,
            onSuccess = {
                val listBean = it.list[0]
                if (TextUtils.isEmpty(listBean.content)) return@fetchGameVersion
                val infoList = listBean.content!!.split("\r\n")
                if (infoList.size < 4) {
                    ToastUtils.showToast(context, "数据异常")
                    return@fetchGameVersion
                }
                val serverVersion = infoList[0].substring(0, infoList[0].length - 2)
                val localVersion = "update_${gameItem.namespace}_src_module_version"
                if (serverVersion != localVersion) {
                    // For the module path the row is locked and its title restored before the
                    // download request goes out.
                    binding.isClickable = false
                    val tvName = binding.findViewById<TextView>(R.id.tv_name)
                    tvName.text = gameItem.bg_title
                    fetchDownloadInfo(3, gameItem, binding, adapter, position, onProgress)
                } else {
                    fetchDownloadInfo(1, gameItem, binding, adapter, position, onProgress)
                }
            },
            { onProgress(false) }
        )
    }

    /**
     * Row-based counterpart of startGameDownload. Progress is written into the row's tv_name, and
     * onProgress(true) and onProgress(false) bracket each run.
     */
    private fun startDownload(type: Int, gameItem: GameItemBean, gameDownload: GameDownload, binding: View, adapter: GameItemAdapter, position: Int, onProgress: (Boolean) -> Unit) {
        val savePath = context.filesDir?.absolutePath + File.separator + "download/game_res/" + gameItem.namespace
        val model = GameDownloadInfo(gameDownload.md5, gameDownload.url, gameDownload.size, gameDownload.md5 + ".zip", savePath, 1)
        // Unlike the callback path, an empty url also clears the shared flag.
        if (gameDownload.url.isEmpty()) {
            ToastUtils.showToast(context, "下载地址错误")
            downloading = false
            return
        }
        if (type < 2) {
            val downloadInfoList = ArrayList<GameDownloadInfo>()
            downloadInfoList.add(model)
            val downloadQueueManager = DownloadQueueManager()
            var currentProgress = 0L
            // onProgress(true) is signalled before the flag is set and the queue starts.
            onProgress(true)
            downloading = true
            downloadQueueManager.startDownloads(downloadInfoList,
                object : DownloadProgressListener {
                    override fun onProgress(filename: String, percent: Int, current: Long, total: Long) {
                        currentProgress = current
                        // The percentage is written unfiltered, so a negative value would also be
                        // shown.
                        binding.findViewById<TextView>(R.id.tv_name).text = "$percent%"
                    }
                },
                object : DownloadCompleteListener {
                    override fun onFileComplete(filename: String) {
                        // On a verified unzip this records version 1 with the base update_version,
                        // unlike startGameDownload, which records 2. It then marks the item done,
                        // restores the row and refreshes its adapter position.
                        verifyDownloadedFile(downloadInfoList[0],
                            onSuccess = {
                                writeVersionFiles(gameItem)
                                recordInstalled(gameItem.game_res_id, 1, "${gameItem.game_res_id}_1_1_0_0_0")
                                gameItem.isDone = true
                                resetItemView(binding, gameItem.bg_title)
                                adapter.notifyItemChanged(position)
                                onProgress(false)
                            },
                            onError = {
                                resetItemView(binding, gameItem.bg_title)
                                onProgress(false)
                            }
                        )
                    }
                },
                {
                    // A queue failure toasts and ends progress. The shared flag is cleared here
                    // rather than through resetItemView.
                    ToastUtils.showToast(context, "安装失败")
                    onProgress(false)
                    downloading = false
                    Log.e("-------s", "完成 $it")
                })
        } else {
            // The version is fetched again here even though checkVersionThenDownload may just have
            // fetched it, because this path needs the full module list.
            val param = gameItem.game_res_id + ",1"
            Log.e("------version", param)
            fetchGameVersion(param, { versionMsg ->
                parseUpdateList(versionMsg, model.savePath) { downloadInfoList, _, serverVersion ->
                    onProgress(true)
                    // The flag is set only after the module list has parsed.
                    downloading = true
                    DownloadQueueManager().startDownloads(
                        downloadInfoList,
                        object : DownloadProgressListener {
                            override fun onProgress(filename: String, percent: Int, current: Long, total: Long) {
                                binding.findViewById<TextView>(R.id.tv_name).text = "$percent%"
                            }
                        },
                        object : DownloadCompleteListener {
                            override fun onFileComplete(filename: String) {
                                // Every module is re-hashed after completion. Any mismatch deletes
                                // those files, restores the row and ends progress without
                                // recording anything.
                                val invalidFiles = downloadInfoList.filter { !isDownloadedFileValid(it) }
                                if (invalidFiles.isNotEmpty()) {
                                    for (info in invalidFiles) {
                                        deleteFile("${info.savePath}${File.separator}${info.fileName}")
                                    }
                                    resetItemView(binding, gameItem.bg_title)
                                    onProgress(false)
                                    return
                                }
                                writeVersionFiles(gameItem)
                                // update_version gains the server version, so the next status
                                // check sees the game as current.
                                recordInstalled(gameItem.game_res_id, 1, "${gameItem.game_res_id}_1_$serverVersion")
                                gameItem.isDone = true
                                gameItem.hasUpdate = false
                                resetItemView(binding, gameItem.bg_title)
                                adapter.notifyItemChanged(position)
                                onProgress(false)
                            }
                        },
                        {
                            // A queue failure restores the row. resetItemView also clears the
                            // shared flag.
                            resetItemView(binding, gameItem.bg_title)
                            onProgress(false)
                        }
                    )
                }
            },
            {
                // A failed version request ends progress and unlocks the row without touching the
                // flag.
                onProgress(false)
                binding.isClickable = true
            }
            )
        }
    }

    /**
     * The dialog receives the uninstall action as a lambda, so nothing is deleted unless the
     * dialog invokes it.
     */
    fun showDialog(topPaddings: IntArray, gameItem: GameItemBean, onProgress: () -> Unit) {
        val dialog = UninstallConfirmDialog(
            context,
            topPaddings,
            gameItem,
            {uninstallGame(gameItem,onProgress)}
        )
        dialog.show()
    }

    /**
     * Removes the package folder and its update tree. Only when both deletions report success is
     * the row reset to state 1 with the base version and onProgress called. A null item does
     * nothing.
     */
    private fun uninstallGame(gameItem: GameItemBean?, onProgress: () -> Unit) {
        if (gameItem != null) {
            val updatePath = context.filesDir?.absolutePath + File.separator + "download/game_res/update/" + gameItem.namespace
            val srcPath = context.filesDir?.absolutePath + File.separator + "download/game_res/" + gameItem.namespace
            val ok1 = FileUtils.deletePath(srcPath)
            val ok2 = FileUtils.deletePath(updatePath)
            if (ok1 && ok2) {
                val values = ContentValues().apply {
                    put("state", 1)
                    put("version", if (gameItem.game_res_id == "1004") 2 else 1)
                    put("md5", "")
                    put("update_version", gameItem.game_res_id + "_1_1_0_0_0")
                }
                // Uses the upsert, so an id with no row gets a fresh default row.
                upsertGameRes(values, gameItem.game_res_id)
                onProgress()
            } else {
                // On failure the row keeps its previous state and onProgress is not called.
                ToastUtils.showToast(context, "卸载失败！")
            }
        }
    }

    /** 获取版本并在 UI 上处理单条更新 */
    fun checkGameVersion(gameClubListBean: GameClubListBean, onProgress: () -> Unit , back: (Int) -> Unit) {
        // Checks a single game. checkUpdateStatus then reports either "nothing to download"
        // through onProgress or a download type through back.
        val param = gameClubListBean.game_res_id + ",1"
        Log.e("------version", param)
        RetrofitFactory.instance.createService(GameApi::class.java)
            .getGameUpdateDownloadUrl(param, "android")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable<String>(AndroidLifecycleScopeProvider.from(context as LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                Consumer<String> {
                    val gameVersion = Gson().fromJson(it, GameVersion::class.java)
                    Log.e("---------game_version1", gameVersion.toString())
                    checkUpdateStatus(gameClubListBean, gameVersion, onProgress,back)
                },
                object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, msg: String?) {
                        Log.e("---------game_version1", msg)
                        // On failure only the server message is toasted, and neither onProgress
                        // nor back runs.
                        ToastUtils.showToast(context, msg)
                    }
                }
            )
    }

    /**
     * Reads or creates the game's row, then decides: onProgress means installed and current, and
     * back receives 2 for an update, 3 for a changed version not yet installed, or 1 for a full
     * download. Any exception also yields back(1).
     */
    private fun checkUpdateStatus(bean: GameClubListBean, gameVersion: GameVersion?, onProgress: () -> Unit, back: (Int) -> Unit) {
        val db = DownloadDbHelper(context, "yyplatform.db3", null, 1).readableDatabase
        try {
            var state = 1
            var updateVersion = "${bean.game_res_id}_1_1_0_0_0"
            val cursor = db.query("download_game_res", arrayOf("id", "state", "update_version"), "id=?", arrayOf(bean.game_res_id), null, null, null)
            // The row values are read as in updateGameStatus, including the fallback to the base
            // version for short values.
            if (cursor.count > 0) {
                cursor.moveToFirst()
                state = cursor.getInt(cursor.getColumnIndex("state"))
                updateVersion = cursor.getString(cursor.getColumnIndex("update_version"))
                if (updateVersion.isEmpty() || updateVersion == "" || updateVersion.length < 13)
                    updateVersion = bean.game_res_id + "_1_1_0_0_0"
            } else {
                // A missing row is inserted at state 1 and version 1 with the base update_version,
                // so the next check finds it.
                val values = ContentValues().apply {
                    put("id", bean.game_res_id)
                    put("state", 1)
                    put("md5", "")
                    put("version", 1)
                    put("update_version", bean.game_res_id + "_1_1_0_0_0")
                }
                db.insert("download_game_res", null, values)
            }
            cursor.close()

            if (gameVersion != null) {
                var gameInfoVersion: GameInfoVersion? = null
                for (listBean in gameVersion.list) {
                    if (listBean.id == bean.game_res_id) gameInfoVersion = listBean
                }
                if (gameInfoVersion != null) {
                    when {
                        // An installed game with a changed version reports 2, and otherwise it is
                        // current.
                        state == 4 -> {
                            if (!TextUtils.isEmpty(gameInfoVersion.content) && gameInfoVersion.content!!.length > 0) {
                                if (isVersionChanged(gameInfoVersion.content!!, updateVersion)) {
                                    back( 2)
                                } else {
                                    onProgress()
                                }
                            } else {
                                onProgress()
                            }
                        }
                        // The entry was found by this same id equality, so this branch covers
                        // every game that is not in state 4.
                        gameInfoVersion.id == bean.game_res_id -> {
                            if (!TextUtils.isEmpty(gameInfoVersion.content) && gameInfoVersion.content!!.length > 0) {
                                if (isVersionChanged(gameInfoVersion.content!!, updateVersion)) {
                                    back(3)
                                }
                                else{
                                    back(1)
                                }
                            }
                            else{
                                back(1)
                            }
                        }
                    }
                }else{
                    // With no server entry, an installed game has its markers rewritten and counts
                    // as current, and any other game reports 1.
                    if (state == 4) {
                        val itemBean = GameItemBean().apply {
                            game_res_id = bean.game_res_id
                            namespace = bean.namespace
                        }
                        writeVersionFiles(itemBean)
                        onProgress()
                    }else {
                        back( 1)
                    }
                }
            }else{
                // Without a server reply, only local state decides: installed means current, and
                // otherwise a full download is reported.
                if (state == 4) {
                    onProgress()
                }else{
                    back( 1)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, including the substring exception from isVersionChanged, falls back to
            // a full download.
            back(1)
        } finally {
            // The database is closed after every outcome, including the early callbacks above.
            db.close()
        }
    }
}
