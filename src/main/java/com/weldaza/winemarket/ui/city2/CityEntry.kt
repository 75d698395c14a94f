package com.weldaza.winemarket.ui.city2

/**
 * One row of the city list read from the bundled city.json: the shown name and the pinyin whose
 * first letter groups it under the side index.
 */
class CityEntry(
    var cityName: String? = null,
    var cityPinyin: String? = null
)
