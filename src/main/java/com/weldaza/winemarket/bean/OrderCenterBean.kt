/*
 * Declares an empty class with no properties or behavior.
 */
package com.weldaza.winemarket.bean

class OrderCenterBean {
}
