/*
 * Both static methods are thin wrappers. isSafeText returns AppUtils.isValidPassword for its
 * content, and isSafeInput returns AppUtils.isPhoneNumber for its input, with no checks of their
 * own.
 */
package com.weldaza.winemarket.click;

import com.weldaza.winemarket.util.AppUtils;

public final class StringChecks {
    public static final boolean isSafeText(String content) {
        return AppUtils.isValidPassword(content);
    }

    public static final boolean isSafeInput(String input) {
        return AppUtils.isPhoneNumber(input);
    }
}
