// Plain stand-in for part of the TalkingData game analytics SDK (not served by Maven Central), written
// from how com.tendcloud.tenddata.TalkingDataGA calls it. Nothing is collected or sent anywhere.
package com.tendcloud.tenddata.game;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public final class AppUtils {
    private AppUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isSdkVersionAtLeast(int version) {
        return Build.VERSION.SDK_INT >= version;
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The text of an asset file, trimmed; null when it cannot be read. */
    public static String readAssetFile(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            return out.toString("UTF-8").trim();
        } catch (Throwable t) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Puts a proxy of interfaceName, calling handler, in place of the instance held by the
     * Singleton in the static field fieldName of holderClass; the handler is given the old one.
     */
    public static void installProxy(Class<?> holderClass, ActivityManagerHook handler, String fieldName,
                                    String interfaceName) throws Exception {
        Field field = holderClass.getDeclaredField(fieldName);
        field.setAccessible(true);
        Object singleton = field.get(null);
        Field instanceField = Class.forName("android.util.Singleton").getDeclaredField("mInstance");
        instanceField.setAccessible(true);
        Object original = instanceField.get(singleton);
        handler.setTarget(original);
        Class<?> iface = Class.forName(interfaceName);
        Object proxy = Proxy.newProxyInstance(iface.getClassLoader(), new Class[]{iface}, (InvocationHandler) handler);
        instanceField.set(singleton, proxy);
    }
}
