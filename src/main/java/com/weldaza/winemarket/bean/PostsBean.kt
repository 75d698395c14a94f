/*
 * Holds a post record as a mutable data class whose every property is a nullable String, so any
 * numeric or date-like value must be parsed by whoever reads it.
 */
package com.weldaza.winemarket.bean

/**
 * Because every parameter has an empty-string default, a no-argument constructor exists, but
 * values can still become null later; equals, hashCode and copy() compare and copy every property.
 */
data class PostsBean(
    var id: String? = "",
    var post_author: String? = "",
    var post_keywords: String? = "",
    var post_source: String? = "",
    var post_date: String? = "",
    var post_content:String?="",
    var post_title: String? = "",
    var post_excerpt: String? = "",
    var post_status: String? = "",
    var comment_status: String? = "",
    var post_modified: String? = "",
    var post_content_filtered: String? = "",
    var post_parent: String? = "",
    var post_type: String? = "",
    var post_mime_type: String? = "",
    var comment_count: String? = "",
    var smeta: String? = "",
    var post_hits: String? = "",
    var post_like: String? = "",
    var istop:String?="",
    var recommended:String?="")
