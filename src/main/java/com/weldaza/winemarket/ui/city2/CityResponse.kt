/*
 * Gson fills these classes by field name, so the property names must match the JSON keys. Every
 * field is nullable and stays null when its key is absent.
 */
package com.weldaza.winemarket.ui.city2

/**
 * The bundled city.json as parsed by Gson: the index letters, the cities grouped by letter and the
 * hot cities.
 */
class CityResponse(
    var data: CityData? = null
) {
    class CityData(
        var idxList: ArrayList<String>? = null,
        var idxCityList: ArrayList<CityGroup>? = null,
        var hotCityList: ArrayList<String>? = null
    )

    /** The cities under one index letter. */
    class CityGroup(
        var idx: String? = null,
        var cityList: ArrayList<CityEntry>? = null
    )
}
