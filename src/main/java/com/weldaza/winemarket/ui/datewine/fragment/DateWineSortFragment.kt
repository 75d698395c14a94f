package com.weldaza.winemarket.ui.datewine.fragment

import androidx.fragment.app.Fragment

/**
 * A page of the date-wine pager; its callers only create it and hand it to the pager adapter.
 */
class DateWineSortFragment : Fragment()
