package com.weldaza.winemarket.bean

import java.util.ArrayList

/**
 * Description: 定义一个公告数据集
 */
data class AnnounceListBean(
    var list: ArrayList<AnnounceBean>? = ArrayList()
)
