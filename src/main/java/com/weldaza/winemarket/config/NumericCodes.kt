/*
 * Maps each fixed help or agreement page to its article id; the getter names say Url, but every
 * one returns the Int id.
 */
package com.weldaza.winemarket.config

/**
 * Ids of the articles that WebActivity loads for the fixed help and agreement pages.
 */
object NumericCodes {

    @JvmField
    val instance: NumericCodes = this

    @JvmField
    val userAgreementId: Int = 1

    private const val PRIVACY_POLICY_ID = 2
    private const val USING_HELP_ID = 3
    private const val IMPORTANT_CLAUSE_ID = 4
    private const val REWARD_TIPS_ID = 5

    fun getPrivacyPolicyUrl(): Int = PRIVACY_POLICY_ID

    fun getUsingHelpUrl(): Int = USING_HELP_ID

    fun getImportantClauseUrl(): Int = IMPORTANT_CLAUSE_ID

    /**
     * Only this getter is static for Java callers; the others need instance.
     */
    @JvmStatic
    fun rewardTipsUrl(): Int = REWARD_TIPS_ID
}
