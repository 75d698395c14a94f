// Plain stand-in for the Getui push SDK's com.igexin.sdk.GActivity, an Activity the SDK declares;
// the app only lists the class. It closes itself at once.
package com.igexin.sdk;

import android.app.Activity;
import android.os.Bundle;

public class GActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
