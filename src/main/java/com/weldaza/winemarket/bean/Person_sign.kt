/*
 * Holds two signature texts, each defaulting to an empty string.
 */
package com.weldaza.winemarket.bean

data class Person_sign(
   var person_signature:String? = "",
   var game_person_signature:String? = ""
)
