package com.weldaza.winemarket.bean

/**
 * One file of a game download: where it comes from, its expected md5 and size, and where it is
 * saved (savePath/fileName). type is 1 for the base package and 2 for an update module.
 */
data class GameDownloadInfo(
    var md5: String = "",
    var url: String = "",
    var size: Long = 0,
    var fileName: String = "",
    var savePath: String = "",
    var type: Int = 1
)
