/*
 * Loads a text asset through the Context's AssetManager and returns all of its lines joined
 * together with nothing between them.
 */
package com.weldaza.winemarket.ui.assets.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetTextReader {
    public AssetTextReader(Context context) {
    }

    // Reads an asset file into one string; line breaks are dropped.
    public String readAsset(String file, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager manager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    manager.open(file)));
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine removes each line ending, so a file with the lines "ab" and "cd" comes
                // back as "abcd".
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // If reading fails, the method returns the text gathered so far, which is empty when
            // open itself failed.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
