/*
 * Reads a text file from the app's assets as UTF-8 and returns its whole contents as one string.
 */
package com.seldania.foryou.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取assets目录下的json文件
 */
public class GetJsonDataUtil {

    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line endings, so lines are joined with nothing between them. That
                // suits JSON but loses any text that depends on newlines.
                stringBuilder.append(line);
            }
            reader.close();
        } catch (IOException e) {
            // A missing asset or a read error is logged, and whatever was read so far is returned,
            // possibly an empty string.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
