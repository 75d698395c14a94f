/*
 * Holds a nullable list of Category values, which starts out empty.
 */
package com.weldaza.winemarket.network.response

import com.weldaza.winemarket.ui.discover.model.Category

data class CategoryResult(
    var list: List<Category>? = listOf())
