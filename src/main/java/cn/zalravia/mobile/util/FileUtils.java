/*
 * Supports sending pictures in chat. pickImage opens the gallery; getImageInfo turns the returned
 * Uri into a path and a rotation angle; compressImage shrinks the picture, turns it upright and
 * writes it as JPEG into the chat directory. The two strings from getImageInfo line up with
 * compareImage's imagePath and orientation parameters.
 */
package cn.zalravia.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.zalravia.mobile.chat.ChatUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 聊天发图：从相册选图、读取图片路径和旋转角度、压缩到聊天目录
 */
public class FileUtils {

    /** 相册选图的请求码 */
    public static final int REQUEST_PICK_IMAGE = 1001;

    /**
     * 打开相册选择图片，结果在onActivityResult中以REQUEST_PICK_IMAGE返回
     */
    public static void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * 图片的路径和旋转角度
     *
     * @return [路径, 旋转角度]，找不到图片路径时为null
     */
    public static String[] getImageInfo(Activity activity, Uri uri) {
        String[] info = AppUtils.getImagePathAndOrientation(uri, activity);
        // An empty path means the Uri could not be mapped to a file, so null is returned rather
        // than a half-filled array.
        if (TextUtils.isEmpty(info[0])) {
            return null;
        }
        return info;
    }

    /**
     * 把图片缩小、按旋转角度转正后以JPEG保存到聊天目录
     *
     * @param imagePath 图片路径
     * @param filename 保存的文件名
     * @param orientation 旋转角度
     * @param quality JPEG质量
     * @return 保存后的路径
     */
    public static String compressImage(Context context, String imagePath, String filename,
                                       String orientation, int quality) throws IOException {
        Bitmap bitmap = AppUtils.decodeSampledBitmap(imagePath);
        // A null or empty orientation counts as 0. Any other value must be a decimal integer such
        // as "90", or parseInt throws NumberFormatException.
        int degrees = TextUtils.isEmpty(orientation) ? 0 : Integer.parseInt(orientation);
        // Only a non-zero angle, such as 90 or 270, calls rotateBitmap.
        if (degrees != 0) {
            bitmap = AppUtils.rotateBitmap(bitmap, degrees);
        }
        File outputFile = new File(ChatUtils.getChatDir(context), filename);
        // Overwrites any existing file with the same name in the chat directory.
        FileOutputStream outputStream = new FileOutputStream(outputFile);
        try {
            // quality is the JPEG quality, from 0 to 100, as Bitmap.compress takes it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        } finally {
            // Closing in finally releases the file even when compress throws.
            outputStream.close();
        }
        return outputFile.getPath();
    }
}
