/*
 * Holds a reward submission result, carrying only its id.
 */
package com.weldaza.winemarket.ui.reward.model

data class RewardSubmitResult(

    var id: String?
)
