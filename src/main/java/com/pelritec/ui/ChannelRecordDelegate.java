/*
 * Records which invited user arrived through which channel, for a successful HTTP response that
 * carries a non-empty "pid". The record is the MD5 of the pid joined with the channel (or
 * partner), kept one per line in a text file on external storage. The file is read first and a
 * line is appended only if it is not already there. Any exception along the way is printed and
 * swallowed, so the caller never sees a failure.
 */
package com.pelritec.ui;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.pelritec.game.interf.SGHttpRequestDelegate;
import com.pelritec.game.model.SGVar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ChannelRecordDelegate extends SGHttpRequestDelegate {


    public ChannelRecordDelegate(PaymentOrderHelper helper) {
    }

    @Override
    public void onComplete(ErrorHttpResponse errorHttpResponse) {
        SGResponseParser parser = new SGResponseParser();
        parser.parse(errorHttpResponse.getBody());

        // A failed parse returns before any storage access, so nothing is written.
        if (!parser.isSuccess()) {
            return;
        }
        // A missing or empty pid also ends the call without creating the directory or file.
        String inviteeId = parser.getField("pid");
        if(TextUtils.isEmpty(inviteeId))
            return;

        try {
            // On releases before Q, each value of this one-entry map becomes a path segment,
            // giving <external storage root>/pelritec.
            Map<String,String> channel_info = new LinkedHashMap<>(1);
            channel_info.put("channel","pelritec");

            // Output directory: app-specific documents dir on API 29+, otherwise a path built from the channel info
            Context context = UserSession.context;
            String type = Environment.DIRECTORY_DOCUMENTS;
            StringBuilder pathBuilder = new StringBuilder();
            // When storage is not mounted, or getExternalFilesDir returns null, the builder stays
            // empty and the path below is an empty string.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    File externalFilesDir = context.getExternalFilesDir(type);
                    if (externalFilesDir != null) {
                        pathBuilder.append(externalFilesDir.getPath());
                    }
                } else {
                    pathBuilder.append(Environment.getExternalStorageDirectory().getPath());
                    for (String key : channel_info.keySet()) {
                        pathBuilder.append(File.separator);
                        pathBuilder.append(channel_info.get(key));
                    }
                }
            }
            File outDir = new File(pathBuilder.toString());
            // mkdirs also creates missing parent directories, which the pre-Q nested path needs.
            if (!outDir.exists())
                outDir.mkdirs();
            // The name hashes a constant string, so every call reads and appends to the same file.
            String md5FileName = StringUtils.md5("cid");


            List<String> contentList = new ArrayList<>();
            File outFile = new File(outDir,md5FileName+".txt");
            if (outFile.exists()){
                FileReader fileReader =new FileReader(outFile);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                String text;
                // Reading stops at end of file or at the first empty line, so lines after a blank
                // line are not part of the duplicate check.
                while (!TextUtils.isEmpty(text = bufferedReader.readLine())){
                    contentList.add(text);
                }
                bufferedReader.close();
                fileReader.close();
            }else {
                outFile.createNewFile();
            }

            // For pid "42" and channel "ABC" the hashed text is "42_abc". When the channel equals
            // the fixed literal, the partner value is used instead and is not lowercased.
            String encrypt_text = StringUtils.md5(inviteeId + "_" + ("mengbao".equals(SGVar.channel)?SGVar.partner: SGVar.channel.toLowerCase(Locale.ENGLISH)));

            // The true flag opens the file in append mode, so earlier hashes stay and each new one
            // goes on its own line.
            if(!contentList.contains(encrypt_text)) {
                FileWriter fileWriter =new FileWriter(outFile,true);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                bufferedWriter.write(encrypt_text);
                bufferedWriter.newLine();
                bufferedWriter.close();
                fileWriter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
