/*
 * Reports whether the app may post notifications by calling AppOpsManager's checkOpNoThrow through
 * reflection with the app's own uid and package name. A second routine gets the notification
 * service object from NotificationManager and invokes a method of android.app.INotificationManager
 * on it with the same package name and uid. Neither method keeps state between calls, and any
 * reflection failure is printed and then turned into a fixed return value.
 */
package com.dalmefen.lua;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotificationsUtils {
    /**
     * Method and field names looked up by reflection on AppOpsManager; if the lookup fails,
     * isNotificationEnabled answers false.
     */
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    public static boolean isNotificationEnabled(Context context) {

        // Below API 19 the reflective check is skipped and the method returns false.
        if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsClass;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
                // The op code comes from a static field, so get() ignores its argument, and the
                // int it yields is the first argument to checkOpNoThrow.
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

                int value = (Integer) opPostNotificationValue.get(Integer.class);
                ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg)).intValue();
                // Only MODE_ALLOWED counts as enabled; any other mode, such as MODE_IGNORED, gives
                // false.
                return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Reached below API 19 or when any reflective step throws.
        return false;
    }

    public void initNotificationButton() {

    }

    /**
     * Invokes the first entry of the array that getMethods returns for the interface, passing the
     * package name and uid, and logs each step with an empty tag. It returns true whether or not
     * those calls succeed, because the catch only prints the stack trace.
     */
    public boolean low43(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Class NotificationManagerClass2;
        Method getServiceMethod;
        String pkgName = context.getApplicationContext().getPackageName();
        int uid = context.getApplicationInfo().uid;
        try {
            NotificationManagerClass2 = Class.forName(NotificationManager.class.getName());
            getServiceMethod = NotificationManagerClass2.getMethod("getService");
            Log.d("", "getServiceMethod: " + getServiceMethod);
            Object obj_inm = getServiceMethod.invoke(mNotificationManager);

            Log.d("", "obj_inm: " + obj_inm);
            Method[] ms_inm = Class.forName("android.app.INotificationManager").getMethods();
            ms_inm[0].invoke(obj_inm, pkgName, uid);
            Log.d("", "low43_invoke boo: " + true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("", "low43: " + true);
        return true;
    }

}
