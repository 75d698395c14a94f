/*
 * Holds one history record as mutable fields, most of them strings, so amounts such as before,
 * after, change and unit_price arrive as text and must be parsed before any arithmetic.
 */
package com.weldaza.winemarket.bean

/**
 * Every parameter has a default, so the class can be built with no arguments and filled field by
 * field; string fields start empty but may still be set to null.
 */
data class IntergralExchangeHistoryBean(var after: String? = "",   //变动后金额
                                        var before: String? = "",   //变动前金额
                                        var business_type: String? = "",
                                        var change: String? = "",   //  变动金额
                                        var create_time: String? = "", //   创建时间
                                        var id: Int = 0,
                                        var integral_exchange_id: Int = 0,
                                        var member_id: Int = 0,
                                        var nickname: String? = "",
                                        var remarks: String? = "",
                                        var seller_member_id: Int = 0,
                                        var status: Int = 0,
                                        var type: String? = "",
                                        var wine_currency: String? = "",
                                        var unit_price: String? = ""
)
