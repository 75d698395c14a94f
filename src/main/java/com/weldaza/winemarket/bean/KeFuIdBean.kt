/*
 * Holds a kf5_uid string, which may be null, and an Int type.
 */
package com.weldaza.winemarket.bean

data class KeFuIdBean( var kf5_uid: String?, //用户ID
                      var type: Int)
