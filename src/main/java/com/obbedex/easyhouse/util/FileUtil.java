/*
 * File helpers for pictures. savaBitmapToSD writes a bitmap to a path as a full-quality JPEG. The
 * path builders create a parent directory under an AppData base path and return a File whose name
 * is a timestamp or a given name; they return null when the directory cannot be made and do not
 * create the file itself. getLocalPath_resizeFormLoaclPath_raw maps an original picture path to a
 * new path under the resize directory, and RecursionDeleteFile removes a tree.
 */
package com.obbedex.easyhouse.util;

import android.graphics.Bitmap;

import com.obbedex.easyhouse.bean.AppData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类名称：FileUtil<br>
 */
public class FileUtil {
    /**
     * 方法作用：保存bitmap到SD<br>
     * 输入参数：bitmap<br>
     * 输入参数：savePath保存路径<br>
     * 返回值：是否保存成功<br>
     */
    public static boolean savaBitmapToSD(Bitmap bitmap, String savePath) {
        // If the file already exists, createNewFile leaves it in place and the stream below
        // overwrites it.
        File f = new File(savePath);
        FileOutputStream fOut;
        boolean isOK = false;
        try {
            f.createNewFile();
            fOut = new FileOutputStream(f);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns false when the file cannot be created or opened, before any bitmap data is
            // written.
            return isOK;
        }
        try {
            // JPEG at quality 100, so a bitmap with transparency loses its alpha channel in the
            // saved file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            isOK = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fOut.close();
            } catch (IOException e) {
                // A failure to close turns an earlier success into false, because the data may not
                // have reached the file.
                isOK = false;
                e.printStackTrace();
            }
        }
        return isOK;
    }

    /**
     * Builds PIC_ORIGINAL_PATH/projectId/yyyyMMdd_HHmmss.jpg; two calls within the same second for
     * the same project give the same file.
     */
    public static File getOutputMediaFile(String projectId) {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;

        File newImg = new File(AppData.PIC_ORIGINAL_PATH + "/" + projectId);
        if (!newImg.exists()) {
            if (!newImg.mkdirs()) {
                return null;
            }
        }
        mediaFile = new File(newImg.getAbsolutePath() + "/" + timeStamp + ".jpg");
        return mediaFile;
    }

    /**
     * 获取用户头像存放地址
     *
     * @param userId
     * @return
     */
    public static File getUserPhotoUnuploadedPath(String userId) {
        // Same pattern under USER_PHOTO_PATH/userId, with a timestamp name to the second.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        File newImg = new File(AppData.USER_PHOTO_PATH + "/" + userId);
        if (!newImg.exists()) {
            if (!newImg.mkdirs()) {
                return null;
            }
        }
        mediaFile = new File(newImg.getAbsolutePath() + "/" + timeStamp + ".jpg");
        return mediaFile;
    }

    /**
     * 获取用户头像存放地址
     *
     * @param avatarName
     * @return
     */
    public static File getUserPhotoUploadedPath(String avatarName) {
        // No timestamp here: the file is USER_PHOTO_PATH/avatarName, so the same name always maps
        // to the same file.
        File mediaFile;
        File newImg = new File(AppData.USER_PHOTO_PATH);
        if (!newImg.exists()) {
            if (!newImg.mkdirs()) {
                return null;
            }
        }
        mediaFile = new File(newImg.getAbsolutePath() + "/" + avatarName);
        return mediaFile;
    }

    /**
     * 将原始相片地址转换成缩略图片地址
     *
     * @return
     */
    public static String getLocalPath_resizeFormLoaclPath_raw(String localPath_raw) {
        String localPath_resize = null;
        File f = new File(localPath_raw);
        // Only the name of the raw file's parent directory is kept, so a raw file in .../p1/ maps
        // into PIC_RESIZE_PATH/p1/.
        String pp = f.getParentFile().getName();
        File newImg = new File(AppData.PIC_RESIZE_PATH + "/" + pp);
        if (!newImg.exists()) {
            if (!newImg.mkdirs()) {
                return null;
            }
        }
        String fileName = f.getName().toString();
        // The new name is TimeUtil.getCurrentTimePath() followed by the raw extension, with the
        // dot included; for example, a raw file IMG.JPG becomes <time>.JPG before the replacements
        // below.
        localPath_resize = newImg.getAbsolutePath() + "/" + TimeUtil.getCurrentTimePath() + fileName.substring(fileName.lastIndexOf("."), fileName.length());
        // These replacements lower-case five upper-case extensions, but they act on the whole path
        // string, so a matching substring elsewhere in the path is changed as well.
        localPath_resize = localPath_resize.replace(".JPG", ".jpg");
        localPath_resize = localPath_resize.replace(".BMP", ".bmp");
        localPath_resize = localPath_resize.replace(".GIF", ".gif");
        localPath_resize = localPath_resize.replace(".JPEG", ".jpeg");
        localPath_resize = localPath_resize.replace(".PNG", ".png");
        return localPath_resize;
    }

    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     *
     * @param file dir
     */
    public static void RecursionDeleteFile(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        // Children are removed first because File.delete fails on a non-empty directory; a null
        // listFiles result falls through to a direct delete.
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (File f : childFile) {
                RecursionDeleteFile(f);
            }
            file.delete();
        }
    }
}
