package com.weldaza.winemarket.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Starts an activity with a bundle of extras.
 */
object ActivityLauncher {

    /**
     * Starts target with args as its extras. From a context that is not an activity the new
     * activity is started in a new task, as Android requires.
     */
    @JvmStatic
    fun start(context: Context, target: Class<out Activity>, args: Bundle?) {
        val intent = Intent(context, target)
        if (args != null) {
            intent.putExtras(args)
        }
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
