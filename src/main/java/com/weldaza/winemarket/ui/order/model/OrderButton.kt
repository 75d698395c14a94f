/*
 * Plain set of order action flags, all false by default, each switching one action on; nothing
 * here reads or sets them, so callers decide which combinations are shown.
 */
package com.weldaza.winemarket.ui.order.model

data class OrderButton(
    var pay: Boolean = false,
    var goGomment: Boolean = false,
    var showComment: Boolean = false,
    var delete: Boolean = false,
    var receive: Boolean = false,
    var hideWine: Boolean = false,
    var tempstorge: Boolean = false,
    var hideReturnWine: Boolean = false,
    var showEx: Boolean = false,
    var showExByList: Boolean = false,
    var showReturnEx: Boolean = false,
    var againBuy: Boolean = false,
    var launchRefund: Boolean = false,
    var cancelRefund: Boolean = false,
    var inputExNo: Boolean = false,
    var showChangeHideBtn: Boolean = false
)
