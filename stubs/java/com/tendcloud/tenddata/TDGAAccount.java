// Plain stand-in for TalkingData's game account class com.tendcloud.tenddata.TDGAAccount (not served
// by Maven Central), written from how TalkingDataGA calls it. Nothing is sent anywhere.
package com.tendcloud.tenddata;

import android.content.Context;

/** The player account of the events; the id is the one kept in the SDK's preferences. */
public class TDGAAccount {
    public static TDGAAccount currentAccount;
    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount load(Context context) {
        String id = com.tendcloud.tenddata.game.PrefsStore.getString(context, "td_pefercen_profile", "accountId", "");
        return id.isEmpty() ? null : new TDGAAccount(id);
    }
}
