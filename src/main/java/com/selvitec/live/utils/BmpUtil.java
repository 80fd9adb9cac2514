/*
 * Copies an image into a named folder under the public DCIM directory and asks the media scanner
 * to index it, so the system gallery lists it. One overload encodes a Bitmap as JPEG at quality
 * 100; the other copies an existing file's bytes unchanged. Both return the saved file's absolute
 * path, or null if any step throws after printing the stack trace. Streams are closed in finally
 * either way.
 */
package com.selvitec.live.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BmpUtil {
    /**
     * @param filefolder （空格）命名需要保存的文件夹，注意DCIM文件夹可以供多个应用使用，所以保存的时候建议创建一个属于自己的文件夹
     */
    public static String saveImageToSystemAlbum(Context context, Bitmap bitmap, String filefolder, String filename) {

        // Declared before try so that finally can close the writer even when a later step throws.
        File fileDir = null;
        File fileImg = null;
        String result = null;
        BufferedOutputStream bWriter = null;
        try {
            fileDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), filefolder);       //获取系统图片的DCIM目录

            if (!fileDir.exists()) {     // 如果它所在的目录不存在，就先创建它所在的目录
                // If the folder can't be made, opening the stream below throws, the catch prints
                // it and null is returned.
                fileDir.mkdirs();
            }
            fileImg = new File(fileDir, filename);   //filename与外界传进来的文件名一致
            if (!fileImg.exists()) {
                fileImg.createNewFile();
            }

            // FileOutputStream truncates an existing file, so saving under a name already in the
            // folder replaces its content.
            bWriter = new BufferedOutputStream(new FileOutputStream(fileImg.getAbsolutePath()));
            // Always JPEG, whatever extension filename carries.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bWriter); // 向文件中写数据
            bWriter.flush();
            //因为插入系统相册有自己的命名规则，所以需要发送广播，通知系统帮我们扫描这个文件，把文件放入系统相册的数据库中
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(fileImg);
            intent.setData(uri);
            context.sendBroadcast(intent);
            // Set only after the scan broadcast, so a non-null result means every step ran.
            result = fileImg.getAbsolutePath();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bWriter != null) {
                try {
                    bWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static String saveImageToSystemAlbum(Context context, File file, String filefolder, String filename) {
        String result = null;
        BufferedOutputStream bWriter = null;
        BufferedInputStream bis = null;
        File fileImg = null;
        File fileDir = null;

        try {
            fileDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), filefolder);       //获取系统图片的DCIM目录

            if (!fileDir.exists()) {     // 如果它所在的目录不存在，就先创建它所在的目录
                fileDir.mkdirs();
            }
            fileImg = new File(fileDir, filename);   //filename与外界传进来的文件名一致
            if (!fileImg.exists()) {
                fileImg.createNewFile();
            }
            bis = new BufferedInputStream(new FileInputStream(file));
            bWriter = new BufferedOutputStream(new FileOutputStream(fileImg.getAbsolutePath()));
            int c;
            byte[] buff = new byte[1024];
            // read returns how many bytes it filled, or -1 at the end. Writing only c bytes
            // matters on the last chunk: a 2500-byte file copies as 1024, 1024, then 452.
            while ((c = bis.read(buff)) != -1) {
                bWriter.write(buff, 0, c);
            }
            bWriter.flush();
            //因为插入系统相册有自己的命名规则，所以需要发送广播，通知系统帮我们扫描这个文件，把文件放入系统相册的数据库中
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(fileImg);
            intent.setData(uri);
            context.sendBroadcast(intent);
            result = fileImg.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bWriter != null) {
                try {
                    bWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Each stream is closed in its own try, so a failure closing the writer still lets the
            // input close.
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
