/*
 * Produces a device identifier string for the app. On API level 28 and below it uses the telephony
 * device ID, falling back to a Wi-Fi MAC address read by one of three methods chosen by API level.
 * On newer systems it keeps a random UUID in a dot-prefixed image entry in the shared Pictures
 * media store, reads it back on later calls and creates one only when none is found. Each path
 * needs a granted runtime permission; without it the result is an empty string. The helper is a
 * singleton created on first use.
 */
package com.dalmefen.lua;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.peltetix.majiang.MainActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class UUIDHelper {


    private static UUIDHelper mInstance;

    public static UUIDHelper getInstance() {
        if (null == mInstance) {
            mInstance = new UUIDHelper();
        }
        return mInstance;
    }

    /*
    获取UUID
     */
    public String getUUID(){

        String uuidString = "";
        if(Build.VERSION.SDK_INT <= 28){

            try {

                TelephonyManager tm = (TelephonyManager) MainActivity.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
                int permission = ContextCompat.checkSelfPermission(MainActivity.getInstance(),
                        Manifest.permission.READ_PHONE_STATE);
                // Without READ_PHONE_STATE the empty string is returned; with it, an empty device
                // id falls back to the MAC address, and an exception from the telephony call
                // leaves the empty string.
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    uuidString = tm.getDeviceId();
                    if (TextUtils.isEmpty(uuidString)) {
                        uuidString = getMacAddress();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            int permission = ContextCompat.checkSelfPermission(MainActivity.getInstance(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                // The stored UUID is read first so repeated calls return the same value; a new one
                // is written only when that read finds nothing.
                String OPENUIDTemp = this.getUUIDFromFile();
                if (!TextUtils.isEmpty(OPENUIDTemp)) {
                    return OPENUIDTemp;
                }
                uuidString = this.newUUIDAndSave();
            }
        }

        return uuidString;
    }

    /**
     * Joins all lines with their line breaks removed, so "ab" and "cd" on two lines read back as
     * "abcd", while a single-line UUID comes back unchanged; any read error yields an empty
     * string.
     */
    private String inputStreamToString(InputStream is, String encoding) {
        String strResult = "";

        try {
            StringBuilder stringBuilder = new StringBuilder();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is, encoding));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();
            strResult = stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strResult;
    }

    private String newUUIDAndSave() {
        // The name is the package name with its dots removed, prefixed by a dot and suffixed with
        // .jpg, so com.example.app gives .comexampleapp.jpg; getUUIDFromFile builds the same name
        // to find the entry, so the two must stay identical.
        String distFileName = "." + MainActivity.getInstance().getPackageName().replace(".", "").toString() + ".jpg";

        String openUIDStr = "";

        ContentResolver contentResolver = MainActivity.getInstance().getContentResolver();
        String destinationFilePathName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/" +
                distFileName;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, destinationFilePathName);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, distFileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A null insert result means no media row was created, and the empty string is returned
        // without generating a UUID.
        if (uri == null) {
            return "";
        }

        try {
            // The three-argument openFileDescriptor needs API 19, so below KITKAT nothing is
            // written and the empty string is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "w", null);
                if (parcelFileDescriptor == null) {
                    return "";
                }
                FileOutputStream fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                openUIDStr = this.getRandomUUID();
                // The UUID text is written as raw bytes in the default charset; its characters are
                // all ASCII, so they match the UTF-8 decoding used when reading back.
                fileOutputStream.write(openUIDStr.getBytes());
                fileOutputStream.close();
                values.clear();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return openUIDStr;
    }

    public String getUUIDFromFile() {

        String readUUIDStr = "";

        String distFileName = "." + MainActivity.getInstance().getPackageName().replace(".", "").toString() + ".jpg";
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection1 = new String[]{MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns._ID};
        // Rows are matched by exact display name; each matching row is opened by its _ID, and the
        // first one with non-empty content wins.
        String selection1 = MediaStore.MediaColumns.DISPLAY_NAME + "=" + "'" + distFileName + "'";

        ContentResolver contentResolver = MainActivity.getInstance().getContentResolver();

        Cursor cursor = contentResolver.query(imageUri, projection1,
                selection1, null, null);

        if (cursor == null) {
            return "";
        }

        while (cursor.moveToNext()) {

            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
            String _id = String.valueOf(cursor.getInt(index));

            // Builds the item's content URI by appending the row id to the external images URI.
            Uri uri = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(_id).build().toString());

            if (uri == null) {
                return "";
            }

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r", null);
                    if (parcelFileDescriptor != null) {
                        FileInputStream fileInputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());

                        readUUIDStr = inputStreamToString(fileInputStream, "utf-8");
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(readUUIDStr)) {
                break;
            }
        }

        cursor.close();

        return readUUIDStr;
    }

    @SuppressLint("HardwareIds")
    private String getAndroidId() {
        // Turns a null or empty ANDROID_ID into an empty string so callers never receive null.
        String deviceAndroidId = Settings.Secure.getString(MainActivity.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(deviceAndroidId)) {
            deviceAndroidId = "";
        }

        return deviceAndroidId;
    }

    @SuppressLint("HardwareIds")
    private String getMacAddressM() {
        String macSerial;
        try {
            // Reads the first line of the wlan0 address file; an IOException returns the fixed
            // fallback address that the other MAC readers also use.
            macSerial = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address"))).readLine();
        } catch (IOException e) {
            e.printStackTrace();
            macSerial = "02:00:00:00:00:00";
        }

        return macSerial;
    }

    @SuppressLint("MissingPermission")
    private String getMacDefault(Context context) {
        // Each missing piece, whether the context, the Wi-Fi service or the connection info,
        // returns the fallback address.
        if (null == context) {
            return "02:00:00:00:00:00";
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (null == wifi) {
            return "02:00:00:00:00:00";
        }
        WifiInfo info = null;
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == info) {
            return "02:00:00:00:00:00";
        }

        String macAddr = info.getMacAddress();
        if (!TextUtils.isEmpty(macAddr)) {
            // Upper-cases with Locale.ENGLISH so the letters do not change with the device locale;
            // an empty or null address is returned as it is.
            macAddr = macAddr.toUpperCase(Locale.ENGLISH);
        }

        return macAddr;
    }

    private String getMacFromHardware() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0, compared case-insensitively, is used; if there
                // is none, the loop ends and the fallback address is returned.
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                // An interface without a hardware address gives an empty string rather than the
                // fallback.
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two upper-case hex digits and a colon, and Formatter
                    // treats negative bytes as unsigned: 0x0A and (byte)0xFF give "0A:FF:", and
                    // removing the trailing colon leaves "0A:FF".
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    private String getMacAddress(){
        int sdkVersion = Build.VERSION.SDK_INT;

        // Below M the address comes from WifiManager, on M from the sysfs file, and from N onward
        // from NetworkInterface.
        if (sdkVersion < Build.VERSION_CODES.M) {
            return getMacDefault(MainActivity.getInstance());
        } else if (sdkVersion < Build.VERSION_CODES.N) {
            return getMacAddressM();
        } else {
            return getMacFromHardware();
        }
    }

    private String getRandomUUID() {
        // A random version 4 UUID in its 36-character hyphenated text form.
        UUID uuid = UUID.randomUUID();

        return uuid.toString();
    }
}
