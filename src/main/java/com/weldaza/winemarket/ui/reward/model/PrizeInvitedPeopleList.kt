/*
 * Pairs two share counts, held as strings, with a list of invited people that starts empty.
 */
package com.weldaza.winemarket.ui.reward.model

data class PrizeInvitedPeopleList(
        val allShareCount:String? ="",
        val effectiveShareCount:String? ="",
        val list:ArrayList<PrizeInvitedPeople>?= arrayListOf()
)
