/*
 * Static helpers used across an Android shopping app. They cover request signing and 3DES
 * encryption, price and date formatting, image decoding, rotation, compression and saving,
 * login-session teardown, QR code creation and parsing, and a few device and process checks. Image
 * work chains together: the path-and-orientation lookups fall back to getExifRotation when the
 * media store has no row, decodeSampledBitmap relies on calculateInSampleSize, and the compress
 * and save methods run decode, then rotate, then JPEG-encode. QR links flow from parseJsonParams
 * into a StoreParams that openTargetActivity dispatches on, while createQrCodeBitmap feeds
 * showQrCodeDialog. Both redirectToLogin overloads go through clearUserSession before starting the
 * login screen. The shared mutable state is the two public image option objects and the private
 * debugEnabled flag.
 */
package cn.zalravia.mobile.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.chat2.AppPreferenceManager;
import cn.zalravia.mobile.activity.BaseFragment;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.goodsandshops.actiongoods.ActionGoodsDetailActivity;
import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;
import cn.zalravia.mobile.activity.pay.PaymentActivity;
import cn.zalravia.mobile.activity.user.LoginActivity;
import cn.zalravia.mobile.chat.ChatUtils;
import cn.zalravia.mobile.common.OrderListResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.view.ConfirmDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.google.zxing.WriterException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two image option objects below are shared by every caller. bigImageOptions caches on disk
 * only, scales to the view exactly and decodes as RGB_565, which uses 2 bytes per pixel instead of
 * 4. It also honours EXIF rotation and fades in over 300 ms. userIconOptions caches in memory and
 * on disk, draws corners rounded with radius 50, and falls back to the user_icon drawable when the
 * URI is empty or loading fails.
 */
public class AppUtils {

    /**
     * 大图片
     */
    public static DisplayImageOptions bigImageOptions = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .cacheOnDisk(true)
            .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
            .showImageForEmptyUri(R.drawable.default_img_big)
            .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
            .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300))
            .build();

    /**
     * 小图片
     */
    public static DisplayImageOptions userIconOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.user_icon)
            .showImageOnFail(R.drawable.user_icon)
            .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(50))
            .build();

    /**
     * Builds the signature string as secret + key1value1 + key2value2 + … + secret, then SHA-1
     * hashes its UTF-8 bytes and returns 40 uppercase hex characters. For example, params {b=2,
     * a=1} with secret S are hashed as "Sa1b2S". A null value is appended as the text "null". Any
     * exception, such as a null map or a missing algorithm, happens before any hex is written, so
     * the result is an empty string.
     */
    public static String signParams(Map<String,String> params,String appSecret){

        StringBuilder sb = new StringBuilder();
        try {
            StringBuilder paramsBuilder = new StringBuilder();
            List<String>keys= new ArrayList<String>(params.size());
            keys.addAll(params.keySet());
            // Sorting the keys makes the signature independent of map iteration order, so the
            // server can rebuild the same string from the same parameters.
            Collections.sort(keys);
            paramsBuilder.append(appSecret); //添加签名密钥
            for(String key:keys){
                paramsBuilder.append(key).append(params.get(key));
            }
            paramsBuilder.append(appSecret); //添加签名密钥

            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] signdata = md.digest(paramsBuilder.toString().getBytes("UTF-8"));
            String hex;
            for (int i = 0; i < signdata.length; i++) {
                // Masking with 0xff turns the signed byte into 0–255, so byte -1 becomes "ff"
                // rather than a negative hex string.
                hex = Integer.toHexString(signdata[i] & 0xff);
                // A single-digit hex value is padded with a leading zero, so 0x0a yields "0A" and
                // every byte takes exactly two characters.
                if (hex.length() == 1) {
                    sb.append("0");
                }
                sb.append(hex.toUpperCase());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 3des 加密
     * @param message
     * @param key
     * @return
     * @throws Exception
     */
    public static String encrypt3DES(String message,String key) throws Exception{
        // DESedeKeySpec uses the first 24 bytes of the UTF-8 key and throws InvalidKeyException if
        // fewer than 24 are available. All exceptions propagate to the caller.
        DESedeKeySpec spec = new DESedeKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
        SecretKey secretKey = keyFactory.generateSecret(spec);
        // ECB mode with PKCS5 padding needs no IV, so equal plaintexts with the same key always
        // give equal ciphertext. The output length is a multiple of 8 bytes.
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        byte[] encrypted = cipher.doFinal(message.getBytes());
        // Base64.DEFAULT inserts line breaks, and the two replaceAll calls strip them so the
        // result is a single line that can be sent as a parameter value.
        return Base64.encodeToString(encrypted, Base64.DEFAULT).
                replaceAll("\r", "").replaceAll("\n", "");
    }

    /**
     * Shows a long-duration toast. Like any Toast, it must be called from a thread with a Looper,
     * normally the main thread.
     */
    public static void showToast(Context context,String text){
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }


    /**
     * Returns the first run of six consecutive digits found anywhere in the text, or null if there
     * is none. In a longer run only the first six are taken, so "code 1234567" yields "123456". A
     * null sms throws NullPointerException from the matcher.
     */
    public static String extractSixDigitCode(String sms){
        Pattern p= Pattern.compile("\\d{6}");
        Matcher m = p.matcher(sms);
        if (m.find()) {
            return m.group();
        }
        return null;
    }


    /**
     * 展开所有的组
     * @param groupCount
     * @param expandableListView
     */
    public static void expandAllGroups(int groupCount,ExpandableListView expandableListView){
        // Expands groups 0 to groupCount-1 in order. Callers pass the adapter's group count so
        // every group is opened.
        for (int i=0;i<groupCount;i++){
            expandableListView.expandGroup(i);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. The file is passed as a
     * file Uri with the package-archive MIME type, so the system installer handles it.
     */
    public static void installApk(File file,Context context){
        Intent intent= new Intent("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static File createDownloadFile(String url)throws IOException{
        createAppDirectory();
        String localSaveFileName=url.substring(url.lastIndexOf("/") + 1);
        File saveFile= new File(Environment.getExternalStorageDirectory(),"/girlplan/"+localSaveFileName);
        if(saveFile.exists()){
            saveFile.delete();
        }
        saveFile.createNewFile();
        return saveFile;
    }


    /**
     * Each argument may be null and is then skipped. Output streams are flushed before closing so
     * buffered bytes reach the file. An IOException from any step propagates and stops the
     * remaining closes.
     */
    public static void closeStreams(BufferedOutputStream bufferedOutputStream,FileOutputStream fileOutputStream,
                                    InputStream inputStream,BufferedInputStream bis,HttpURLConnection connection) throws IOException {

        if(bufferedOutputStream!=null){
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
        }
        if(fileOutputStream!=null){
            fileOutputStream.flush();
            fileOutputStream.close();
        }
        if(inputStream!=null){
            inputStream.close();
        }
        if(bis!=null){
            bis.close();
        }
        if(connection!=null){
            connection.disconnect();
        }
    }



    /**
     * Creates only one directory level under external storage. mkdir's result is not checked, so
     * failure shows up later when a file is created inside it.
     */
    public static void createAppDirectory(){
        File file= new File(Environment.getExternalStorageDirectory(),"/girlplan");
        if(!file.exists() && !file.isDirectory()){
            file.mkdir();
        }


    }

    /**
     *
     * @Description 获得要上传的图片的路径和旋转信息
     * @param activity
     * @param datas
     * @return
     */
    public static String[] getImagePathAndOrientation(Activity activity,Uri datas){
        // Returns a two-element array holding [file path, orientation in degrees as a string].
        // Both elements stay null when the Uri is null.
        String []params = new String[2];
        ContentResolver resolver = activity.getContentResolver();
        if(datas != null){
            // Asks the media provider for the file path and orientation columns of this Uri. Only
            // the first row is read.
            Cursor cursor = resolver.query(datas, new String[]{MediaStore.Images.Media.DATA,MediaStore.Images.Media.ORIENTATION}, null, null, null);
            if(cursor != null && cursor.moveToFirst()){
                params[0] = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                params[1] = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
                cursor.close();
            }else{
                // On this branch the cursor may be non-null but empty, so it is closed before
                // falling back.
                if(cursor != null){
                    cursor.close();
                }
                //有些手机拍的照片没有旋转信息被更新到数据库，需要单独计算
                params[0] = datas.getPath();
                // The Uri path is used as a file path and rotation is read from the file's EXIF
                // data. This gives the right answer for file Uris. A read failure yields "0".
                params[1] =  String.valueOf(getExifRotation(params[0]));

            }
        }
        return params;
    }

    /**
     * 读取图片EXIF信息中的旋转角度
     * @param filepath 图片路径
     * @return 旋转度数
     */
    public static int getExifRotation(String filepath) {

        // Defaults to 0 and stays 0 for a null path or an IOException. Only the three pure
        // rotation EXIF values map to 90, 180 and 270; flipped, transposed and unknown
        // orientations all give 0.
        int degree = 0;
        ExifInterface exif = null;

        if (filepath != null) {

            try {
                exif = new ExifInterface(filepath);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;

                    default:
                        degree = 0;
                        break;
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return degree;
    }


    /**
     * Uses form encoding in UTF-8, so "a b/c" becomes "a+b%2Fc". A null input is returned
     * unchanged.
     */
    public static String urlEncode(String url){

        if(url!=null){
            try {
                url= URLEncoder.encode(url,"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    /**
     * Reverses urlEncode, turning '+' into a space. A null input is returned unchanged. A
     * malformed % sequence throws IllegalArgumentException from URLDecoder, which this method does
     * not catch.
     */
    public static String urlDecode(String url){

        if(url!=null){
            try {
                url= URLDecoder.decode(url,"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    public static void redirectToLogin(Activity activity){
        //关闭 session
        clearUserSession((MallApplication) activity.getApplication());
        Intent intent = new Intent(activity, LoginActivity.class);
        // REORDER_TO_FRONT brings an existing LoginActivity instance forward instead of stacking a
        // second one. The result returns to the activity with request code REQUEST_LOGIN.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivityForResult(intent,BaseActivity.REQUEST_LOGIN);

    }


    /**
     * Does nothing when there is no session. Otherwise the steps run in order: read the token,
     * start the logout call, null the session, then clear stored account preferences. The token is
     * read before setUserSession(null) so the background task still receives it.
     */
    public static void clearUserSession(MallApplication application){

        if(application.getUserSession()!=null){
            String token=application.getUserSession().getAccessToken();
            //1.需要调用注销接口接口
            if(!TextUtils.isEmpty(token)){
                // LogoutTask runs on a new plain thread so the network call never blocks the
                // caller. The local state below is cleared at once, without waiting for it.
                Thread thread=new Thread(new LogoutTask(token,application));
                thread.start();
            }

             //2.设置设置application的session属性为null
            application.setUserSession(null);
            //3.清除保存的账号信息
            AppPreferenceManager.getInstance().clear();
        }
    }


    /**
     * 重定向登录界面
     * @param fragment
     */
    public static void redirectToLogin(BaseFragment fragment){

        //关闭 session
        clearUserSession(fragment.getApp());
        // Same sequence as the Activity overload. The request is started through the fragment, so
        // the fragment must be attached for getActivity() to return a context.
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        fragment.startActivityForResult(intent,BaseActivity.REQUEST_LOGIN);

    }

    /**
     * 将价格数字(分)格式化成(元)
     */
    public static String formatFenPrice(String fenPrice){

        // "￥0.00" is returned when the input cannot be parsed as a number. The value is parsed as
        // float and divided by 100, so "1999" becomes 19.99 and then "￥19.99", and "5" becomes
        // "￥0.05". A null string throws NullPointerException, which is not caught. "#0.00" always
        // gives at least one integer digit and exactly two decimals, and the decimal separator
        // follows the default locale.
        String formattedPrice="￥0.00";
        try {
            double yuan=Float.parseFloat(fenPrice)/100.0;
            formattedPrice="￥"+new DecimalFormat("#0.00").format(yuan);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return formattedPrice;
    }


    /**
     * 将价格数字(元)格式化成(元)
     * @param yuanPrice  数字(元)
     * @return 元
     */
    public static String formatYuanPrice(String yuanPrice){

        // Same as formatFenPrice but without dividing by 100, so "12.5" becomes "￥12.50".
        String formattedPrice="￥0.00";
        try {
            double yuan=Float.parseFloat(yuanPrice);
            formattedPrice="￥"+new DecimalFormat("#0.00").format(yuan);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return formattedPrice;
    }

    /**
     * 将价格数字(分)格式化成(元)
     */
    public static String formatFenAmount(String fenPrice){

        // Same as formatFenPrice but without the currency sign, so "1999" becomes "19.99" and
        // unparseable input becomes "0.00".
        String formattedPrice="0.00";
        try {
            double yuan=Float.parseFloat(fenPrice)/100.0;
            formattedPrice=new DecimalFormat("#0.00").format(yuan);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return formattedPrice;
    }


    /**
     * 将价格数字(分)格式化成(元)
     * @param fenPrice:分
     * @return
     */
    public static String formatFenWithSymbol(int fenPrice){

        // The int is cast to double before dividing, so 1999 gives 19.99. Integer division would
        // give 19.
        double yuan=(double)fenPrice/100;
        return "￥"+new DecimalFormat("#0.00").format(yuan);
    }


    /**
     * 将价格数字(分)格式化成(元)
     * @param fenPrice:分
     * @return
     */
    public static String formatFenAmount(int fenPrice){

        // Int variant without the sign, so 250 becomes "2.50".
        double yuan=(double)fenPrice/100;
        return new DecimalFormat("#0.00").format(yuan);
    }


    /**
     * 将float型(元)格式化成(元)
     * @param price 元
     * @return
     */
    public static String formatPriceFloat(float price){

        // The float is widened to double and shown with two decimals and the sign, so 2.5f becomes
        // "￥2.50".
        return "￥"+new DecimalFormat("#0.00").format(price);
    }

    /**
     * 将float型(元)格式化成(元)
     * @param price 元
     * @return
     */
    public static String formatPriceDouble(double price){

        // Double variant of formatPriceFloat, so 3.456 becomes "￥3.46".
        return "￥"+new DecimalFormat("#0.00").format(price);
    }


    /**
     * 价格单位转换元除以divisor
     * @param number 分
     * @param divisor
     * @return
     */
    public static float divideToFloat(String number,int divisor){

        // Parses the string as float and divides, so ("250", 100) gives 2.5. Any parse failure or
        // a null string returns 0. Float division by a divisor of 0 gives Infinity or NaN rather
        // than throwing.
        float price=0;
        try {
            price=Float.parseFloat(number)/divisor;
            new DecimalFormat("#0.00");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return price;
    }

    /**
     * 两个数相乘
     * @param number1
     * @param number2
     * @return
     */
    public static double multiplyToDouble(String number1,int number2){

        // Parses number1 as double and multiplies, so ("2.5", 3) gives 7.5. Any exception returns
        // 0.
        double price=0;
        try {
            price=Double.parseDouble(number1)*number2;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return price;
    }

    /**
     * 两数相减后再除以number2
     * @param number1
     * @param number2
     * @param number3
     * @return
     */
    public static float subtractAndDivide(String number1,int number2,String number3){
        // The second argument is the divisor and the third is subtracted from the first: ("10", 2,
        // "4") gives (10-4)/2 = 3.0. Any exception returns 0.
        float price=0;
        try {
            price=(Float.parseFloat(number1)-Float.parseFloat(number3))/number2;
            new DecimalFormat("#0.00");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return price;
    }

    /**
     * 相加四舍五入取两位小数
     * @param number1
     * @param number2
     * @return
     */
    public static float addRounded(float number1,float number2){
        // The sum is rounded to two decimals through text and parsed back. Locale.US forces a '.'
        // separator so Float.valueOf can parse the string in any default locale; for example,
        // 0.1f+0.2f becomes "0.30", then 0.3f. The result is still a binary float near that value.
        return Float.valueOf(new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US)).format(number1+number2));
    }

    /**
     * 相减四舍五入取两位小数
     * @param number1
     * @param number2
     * @return
     */
    public static float subtractRounded(float number1,float number2){

        // Same round trip as addRounded for a difference, so 3.456f-1f becomes "2.46", then 2.46f.
        return Float.valueOf(new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US)).format(number1-number2));
    }
    /**
     * 读取文件字节
     * @param filePath 文件路径
     * @return
     */
    public static byte[] readFileBytes(String filePath){
        // Returns null if the file cannot be opened. Otherwise the buffer is sized from
        // available(), which for a FileInputStream is the bytes remaining in the file, then filled
        // with a single read call. The stream is closed in the finally block.
        FileInputStream fileInputStream=null;
        byte[] file_buff = null;
        int file_size=0;
        File file= new File(filePath);

        try {
            fileInputStream= new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fileInputStream!=null){

            try {
                file_size=fileInputStream.available();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // If available() failed, file_size is still 0 and an empty array is returned. The same
            // happens for an empty file.
            file_buff= new byte[file_size];

            try {
                fileInputStream.read(file_buff);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The length is logged at error level through AppLogger. 0 is logged when the file could
        // not be opened.
        AppLogger.getInstance().e("file_buff lenght: " + (file_buff != null ? file_buff.length : 0));
        return file_buff;
    }



    /**
     * 获取时间差
     * @param mss
     * @return
     */
    public static String formatDuration(long mss) {
        // The sign is dropped and anything under one second returns "". Each deeper branch
        // overwrites the coarser string, and fields are not zero-padded. For 3,725,000 ms: s=3725
        // gives "00:00:5", then mm=62 gives "00:2:5", then hh=1 gives "1:2:5". For 90,061,000 ms,
        // dd=1 and the result is "1天 1:1:1".
        String durationTime="";
        long absMss=Math.abs(mss);
        if(absMss>0){
            long s=absMss/1000;
            if(s>0){
                durationTime= "00:00:" + s % 60 + "";
                long mm=s/60;
                if(mm>0){
                    durationTime="00:" + mm % 60 + ":" + s % 60;
                    long hh=mm/60;
                    if(hh>0){
                        durationTime=hh%24+ ":" + mm % 60 + ":" + s % 60 ;
                        long dd=hh/24;
                        if(dd>0){
                            durationTime=dd+"天 "+hh%24+ ":" + mm % 60 + ":" + s % 60 ;
                        }
                    }
                }
            }
        }
        return durationTime;
    }

    public static Date parseDateTime(String dateTime){
        // Parses in the default time zone and locale. A ParseException returns null, a null
        // argument throws NullPointerException, and text after the seconds field is ignored.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date=null;
        try {
            date=sdf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * 日期加减天数
     * @param days 天数,负数为之前
     * @param date 日期
     * @return
     */
    public static Date addDays(int days, Date date){
        // Calendar rolls months and years over, so adding 1 day to the last day of a month gives
        // the first of the next month. The time of day is kept, and negative values go backwards.
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * 格式化日期 yyyy-MM-dd
     */
    public static String formatDate(Date date){
        // A new formatter is built on each call. Month and day are always two digits.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * 格式化日期 MM月dd日
     */
    public static String formatMonthDay(Date date){
        // Month and day are zero-padded before their Chinese suffixes.
        return new SimpleDateFormat("MM月dd日").format(date);
    }

    /**
     * 星期几,星期一为1,星期日为7
     */
    public static int getDayOfWeek(Date date){
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);
        // Calendar numbers Sunday 1 through Saturday 7. Subtracting 1 gives Monday 1 to Saturday
        // 6, and Sunday's 0 is mapped to 7.
        int day=calendar.get(Calendar.DAY_OF_WEEK)-1;
        return day==0?7:day;
    }

    /**
     * 日期所在的一周(星期一至星期日)
     * @param dayOfWeek 日期是星期几,星期一为1
     * @param date 日期
     * @return [星期一, 星期日]
     */
    public static Date[] getWeekRange(int dayOfWeek, Date date){
        // dayOfWeek must use the numbering of getDayOfWeek. For a Wednesday (3), the start is 1-3
        // = 2 days earlier (Monday) and the end is 6 days after that (Sunday). Both dates keep the
        // input's time of day.
        Date start=addDays(1-dayOfWeek, date);
        return new Date[]{start, addDays(6, start)};
    }

    /**
     * 相对本月偏移若干个月的那个月的第一天
     * @param monthOffset 月数,负数为之前
     */
    public static Date getFirstDayOfMonth(int monthOffset){
        Calendar calendar=Calendar.getInstance();
        // The month offset is applied first while the day of month is still today's. The day is
        // then set to 1. The time of day is the current time, not midnight.
        calendar.add(Calendar.MONTH, monthOffset);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * 相对本月偏移若干个月的那个月的最后一天
     * @param monthOffset 月数,负数为之前
     */
    public static Date getLastDayOfMonth(int monthOffset){
        Calendar calendar=Calendar.getInstance();
        calendar.add(Calendar.MONTH, monthOffset);
        // getActualMaximum is read after the month shift, so it reflects the target month, for
        // example 28 or 29 for February. If today is the 31st and the target month has 30 days,
        // add() first clamps to 30, and the set then keeps 30.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    /**
     * 肌肤水分值的等级
     * @param score 水分值
     * @param part 部位 1手部 2脸部 3眼窝 4颈部
     * @return 1干燥 2一般 3湿润
     */
    public static int getLevelByScore(float score, int part){
        // Parts 3, 4 and any unknown value share the default limits. A score equal to a limit
        // falls into the higher level. For example, part 2 with score 39 is not below 34 but is
        // below 40, so it returns 2.
        float dryLimit;
        float normalLimit;
        switch (part){
            case 1:
                dryLimit=30F;
                normalLimit=38F;
                break;
            case 2:
                dryLimit=34F;
                normalLimit=40F;
                break;
            default:
                dryLimit=36F;
                normalLimit=43F;
                break;
        }
        if(score<dryLimit){
            return 1;
        }else if(score<normalLimit){
            return 2;
        }
        return 3;
    }

    /**
     *  计算订单列表item的高度
     * @param context
     * @param merchantOrders
     * @param isFromOrderListActivity
     * @return
     */
    public static int calculateOrderListHeight(Context context,ArrayList<OrderListResponse.OrderInfo.MerchantOrder> merchantOrders,boolean isFromOrderListActivity){
        // Each merchant adds one fixed header height. Goods rows are counted into two groups and
        // multiplied by their row heights after the loop.
        int merchantHeight=merchantOrders.size()*context.getResources().getDimensionPixelSize(R.dimen.expandableListView_height_1);
        //没有任何按钮状态为100的商品
        int shopCartHeight1=0;
        //有按钮状态为100的商品
        int shopCartHeight2=0;
        int remarkHeight=0;

        for (OrderListResponse.OrderInfo.MerchantOrder merchantOrder:merchantOrders){
            for (OrderListResponse.OrderInfo.MerchantOrder.GoodsOrder goodsOrder:merchantOrder.getGoodsOrders()){

                // A goods row counts as the taller kind when any of its button fields equals 100.
                if(goodsOrder.getRefundButton()==100||goodsOrder.getReviewButton()==100
                        ||goodsOrder.getRefundGoodsButton()==100||goodsOrder.getExpressButton()==100
                        ||goodsOrder.getExpressButton()==100){
                    shopCartHeight2++;
                }else {
                    shopCartHeight1++;
                }
            }

            // Remark height is added only for a non-null, non-empty remark. It is used only on the
            // order list path below.
            if(merchantOrder.getRemark()!=null&&!merchantOrder.getRemark().equals("")){
                remarkHeight=remarkHeight+context.getResources().getDimensionPixelSize(R.dimen.expandableListView_height_remark);
            }

        }
        shopCartHeight2=shopCartHeight2*context.getResources().getDimensionPixelSize(R.dimen.expandableListView_height_2);
        shopCartHeight1=shopCartHeight1*context.getResources().getDimensionPixelSize(R.dimen.expandableListView_height_5);

        // From the order list, the total is headers + goods rows + remarks. Otherwise remarks are
        // ignored and one fixed footer height plus a gap are added. Example from the list: 2
        // merchants and 3 goods, 1 with a button at 100, give 2*h1 + 1*h2 + 2*h5.
        if(isFromOrderListActivity){
            return merchantHeight+shopCartHeight2+shopCartHeight1+remarkHeight;
        }else {
            return merchantHeight+shopCartHeight2+shopCartHeight1+context.getResources().getDimensionPixelSize(R.dimen.expandableListView_height_3)+context.getResources().getDimensionPixelSize(R.dimen.expandableListView_gap);
        }
    }


    public static int calculateInSampleSize(BitmapFactory.Options options ,int reqWidth, int reqHeight){
        // outWidth and outHeight must already hold the image size, normally filled by a
        // bounds-only decode.
        int height=options.outHeight;
        int width=options.outWidth;
        int inSampleSize=1;
        if (height>reqHeight||width>reqWidth){
            int heightRatio= Math.round((float)height/reqHeight);
            int widthRatio=Math.round((float)width/reqWidth);
            // The smaller rounded ratio is used so the decoded image stays near or above the
            // requested size on the tighter side. For 1080x1920 with req 360x540: widthRatio =
            // round(3.0) = 3 and heightRatio = round(3.56) = 4, so the result is 3. An image that
            // already fits gives 1.
            inSampleSize=heightRatio<widthRatio?heightRatio:widthRatio;
        }
        return  inSampleSize;
    }


    /**
     * 根据指定的图像路径和大小来解码bitmap
     * @param filePath
     * @return
     */
    public static Bitmap decodeSampledBitmap(String filePath){

        BitmapFactory.Options options=new BitmapFactory.Options();
        // The first pass with inJustDecodeBounds only fills outWidth/outHeight and allocates no
        // pixels. The flag must be cleared before the second decode, or that decode also returns
        // no bitmap. An unreadable file gives sizes of -1, a sample size of 1, and a null result.
        options.inJustDecodeBounds=true;
        BitmapFactory.decodeFile(filePath,options);
        // Targets 360 wide by 540 high. Note the width-then-height argument order.
        options.inSampleSize=calculateInSampleSize(options, 360,540);
        options.inJustDecodeBounds=false;
        return BitmapFactory.decodeFile(filePath, options);
    }



    /**
     * 根据指定的图像路径和大小来解码bitmap
     * @param filePath
     * @return
     */
    public static Bitmap decodeSampledBitmap(String filePath,int reqWdith,int reqHeight){

        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inJustDecodeBounds=true;
        BitmapFactory.decodeFile(filePath,options);
        // Same two-pass decode as the one-argument overload, but with the caller's target size.
        options.inSampleSize=calculateInSampleSize(options, reqWdith,reqHeight);
        options.inJustDecodeBounds=false;
        return BitmapFactory.decodeFile(filePath, options);
    }


    /**
     * 压缩图片成base64
     * @param imagePath 图片路径
     * @param degrees 图片旋转度数
     * @return
     */
    public static String compressImageToBase64(String imagePath,int degrees){

        // The image is downsampled to about 360x540, rotated if degrees is non-zero, and
        // JPEG-encoded at quality 40. Unlike encrypt3DES, the Base64 here keeps the line breaks
        // that Base64.DEFAULT inserts.
        Bitmap bitmap= AppUtils.decodeSampledBitmap(imagePath);//压缩图片
        if(degrees!=0){
            bitmap= AppUtils.rotateBitmap(bitmap,degrees);//旋转处理
        }
        ByteArrayOutputStream byteArrayOutputStream= new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, byteArrayOutputStream);
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);

    }

    /**
     * 旋转图片.
     *
     * @param bitmap 图片
     * @param angle 旋转度数
     * @return
     */
    public static Bitmap rotateBitmap(Bitmap bitmap ,int angle) {
        // A null bitmap is returned as null. Rotating by 90 or 270 swaps width and height, and
        // filter=true smooths the resampled pixels. On OutOfMemoryError the original, unrotated
        // bitmap is returned.
        if(bitmap != null){
            Matrix m = new Matrix();
            m.postRotate(angle);
            try {

                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);

            } catch (OutOfMemoryError e) {

                e.printStackTrace();
            }
        }
        return bitmap;
    }


    /**
     * 压缩图片
     *
     * @param sourcePath
     */
    public static String saveCompressedImage(Context context, String sourcePath,String filename,int quality) throws FileNotFoundException {

        // Rotation comes from the file's own EXIF data, not from the media store. The rotated JPEG
        // goes into the chat directory under the given name, at the caller's quality.
        Bitmap bitmap= AppUtils.decodeSampledBitmap(sourcePath);//压缩图片
        bitmap.getByteCount();
        int angle = AppUtils.getExifRotation(sourcePath);//旋转度数
        if(angle!=0){
            bitmap= AppUtils.rotateBitmap(bitmap, angle);//旋转处理
        }
        File outPutFileDir= new File(ChatUtils.getChatDir(context));
        File outPutfile= new File(outPutFileDir,filename);
        // The stream is opened before the try, so a missing directory surfaces as the declared
        // FileNotFoundException and nothing is written.
        FileOutputStream fileOutputStream= new FileOutputStream(outPutfile);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);
        } finally {
            try {
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return outPutfile.getPath();
    }

    /**
     * 检查城市名称中是否带“市”
     * @param city  市的名称
     * @return
     */
    public static String trimCityName(String city){

        // Removes exactly one trailing "市", so "上海市" becomes "上海". A name without it is returned
        // as is, and null returns null.
        if(city==null){
            return null;
        }else if(city.endsWith("市")){
            return city.substring(0,city.length()-1);
        }

        return city;
    }

    /**
     * 城市名称补全“市”,与城市字典中的名称一致
     * @param city  市的名称
     * @return
     */
    public static String normalizeCityName(String city){

        // Inverse of trimCityName: adds "市" only when it is missing, so "上海" becomes "上海市" and a
        // name already ending in it is unchanged. null returns null.
        if(city==null||city.endsWith("市")){
            return city;
        }
        return city+"市";
    }

    /**
     * Check whether the uri authority is {@link MediaStore} (local media retrieved from media content provider)
     *
     * @param uri
     * @return A boolean value whether the uri authority is (local media retrieved from media content provider)
     */
    public static boolean isMediaDocument(Uri uri) {
        // Calling equals on the constant avoids a NullPointerException when the Uri has no
        // authority.
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    public static String[] getImagePathAndOrientation(Uri mImageCaptureUri,Activity activity){


        // Unlike the (Activity, Uri) overload, this one also reads the size column. A matching row
        // with a null size leaves both entries null and does not fall back to EXIF.
        String[] params=new String[2];
        ContentResolver contentResolver=activity.getContentResolver();
        if (mImageCaptureUri!=null){
            Cursor cursor=null;
            try{
                cursor=contentResolver.query(mImageCaptureUri, new String[]{MediaStore.Images.Media.ORIENTATION,MediaStore.Images.Media.DATA,MediaStore.Images.Media.SIZE},null,null,null);
                if(cursor!=null && cursor.moveToFirst()){
                    cursor.moveToFirst();
                    if(cursor.isNull(cursor.getColumnIndex(MediaStore.Images.Media.SIZE))){

                    }else{
                        params[0]=cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        params[1]=cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
                        cursor.close();
                    }

                }else{

                    //有些手机拍的照片没有旋转信息被更新到数据库，需要单独计算
                    params[0]=mImageCaptureUri.getPath();
                    params[1]=String.valueOf(getExifRotation(params[0]));
                }
            }finally {
                // The finally block closes the cursor on every path, including the ones where it
                // was already closed above.
                if (cursor!=null){
                    cursor.close();
                }
            }

        }

        return params;
    }

    /**
     * 保存图片到缓存目录
     * @param context
     * @param bitmap bitmap对象
     * @return
     */
    public static String saveBitmapToCache(Context context,Bitmap bitmap,int quality){
        // The file is named with the current millisecond and has no extension. Encoding happens in
        // memory first, so a compress failure leaves no file behind. A file of the same name is
        // replaced.
        String fileName=String.valueOf(System.currentTimeMillis());
        File cacheFile=new File(context.getCacheDir(),fileName);
        ByteArrayOutputStream baos=new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG,quality,baos);
        byte[]bytes=baos.toByteArray();
        try {
            if(cacheFile.exists()){
                cacheFile.delete();
            }
            cacheFile.createNewFile();
            FileOutputStream fos=new FileOutputStream(cacheFile);
            fos.write(bytes);
            fos.close();
            // The bitmap is recycled only after a successful write. Callers must not draw it after
            // a non-null return. It is left intact when null is returned.
            if (bitmap!=null){
                bitmap.recycle();
            }
            return cacheFile.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据uri打开操作
     * @param context
     * @param params
     */
    public static void openTargetActivity(Context context, LoginActivity.StoreParams params){

        // type 101 opens goods detail, with name as goodsId and value as storeId. 102 opens the
        // action goods detail, with name as id. 103 starts a buy-now payment for goods name. Any
        // other type, including an unset one, opens MainActivity.
        if (params.type==101){

            Intent intent=new Intent(context, GoodsDetailActivity.class);
            intent.putExtra("goodsId",params.name);
            intent.putExtra("storeId",params.value);
            context.startActivity(intent);
        }else if (params.type==102){

            Intent actionIntent=new Intent(context, ActionGoodsDetailActivity.class);
            actionIntent.putExtra("id",params.name);
            actionIntent.putExtra("storeId",params.value);
            context.startActivity(actionIntent);

        }else if (params.type==103){
            PaymentActivity.PaymentParams paymentParams=new PaymentActivity.PaymentParams();
            paymentParams.buyNow=true;
            paymentParams.goodsId=params.name;
            PaymentActivity.start(context,paymentParams);
        }else{
            context.startActivity(new Intent(context,MainActivity.class));
        }
    }


    /**
     * 创建二维码图片
     *
     * @param qrCodeContent
     * @param context
     * @return
     * @throws WriterException
     */
    public static Bitmap createQrCodeBitmap(String qrCodeContent, Context context)throws WriterException{
        Bitmap bitmap=null;
        com.google.zxing.MultiFormatWriter qrCodeWriter=new com.google.zxing.MultiFormatWriter();
        // The requested size comes from the margin_200 dimension in pixels for both sides.
        int width= context.getResources().getDimensionPixelSize(R.dimen.margin_200);
        int height= context.getResources().getDimensionPixelSize(R.dimen.margin_200);
        com.google.zxing.common.BitMatrix bitMatrix=qrCodeWriter.encode(qrCodeContent, com.google.zxing.BarcodeFormat.QR_CODE,width,height);
        //下面这里按照二维码的算法，逐个生成二维码的图片，
        //两个for循环是图片横列扫描的结果
        width=bitMatrix.getWidth();
        // Width and height are reread from the matrix because the encoder may return a size other
        // than the one requested.
        height=bitMatrix.getHeight();
        int[] pixels=new int[width*height];
        for (int y=0;y<height;y++){
            for (int x=0;x<width;x++){
                if(bitMatrix.get(x,y)){
                    // Pixels are stored row-major at y*width+x, so in a 400-wide matrix point (5,
                    // 2) is index 805. Set modules are opaque black and all others opaque white.
                    pixels[y*width+x]=0xff000000;
                }else {
                    pixels[y*width+x]=0xffffffff;
                }
            }
        }

        // ARGB_8888 takes 4 bytes per pixel. The pixel array is copied in with a stride equal to
        // the width.
        bitmap=Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        //通过像素数组生成bitmap
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public static int countMultiByteChars(String str) {
        int count = 0;
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Casting to byte keeps the low 8 bits and casting back sign-extends them, so only
            // chars 0–127 survive unchanged. 'A' is not counted, but 'é' (0xE9 becomes 0xFFE9) and
            // '中' are counted. A null string throws NullPointerException.
            if ((char)(byte)chars[i] != chars[i])
                count++;
        }
        return count;
    }
    /**
     * 获取 字符串byte长度
     * @param str
     * @return
     */
    public static int getGbkByteLength(String str) {
        int byteLength = 0;
        if (str != null && !"".equals(str)) {
            // Each char counts once and each char outside 0–127 counts once more, so "ab中" gives
            // 3+1 = 4. null and "" give 0. A surrogate pair counts as 4.
            byteLength = str.length() + countMultiByteChars(str);
        }
        return byteLength;
    }


    /**
     * 解析二维码跳转
     *
     * @param url
     * @return StoreParams 参数
     * @throws java.io.UnsupportedEncodingException utf-8编码异常
     * @throws JSONException json异常
     * @throws IndexOutOfBoundsException url分割异常
     */
    public static LoginActivity.StoreParams parseJsonParams(String url) throws UnsupportedEncodingException,JSONException,IndexOutOfBoundsException{

        // Everything after the first "?json=" is URL-decoded as UTF-8 and parsed as one JSON
        // object. Any later "&name=value" parameters therefore become part of the JSON text and
        // make parsing fail. null is returned when the marker is absent. Keys missing from the
        // JSON leave the matching StoreParams fields at their defaults.
        String start = "?json=";
        LoginActivity.StoreParams params = null;
        int index = url.indexOf(start);
        if(index != -1){
            String json = URLDecoder.decode(url.substring(index+start.length(), url.length()),"utf-8");
            JSONObject _obj = new JSONObject(json);
            params = new LoginActivity.StoreParams();
            if(_obj.has("storeId")){
                params.value = _obj.getString("storeId");
            }
            if(_obj.has("id")){
                params.name = _obj.getString("id");
            }
            if(_obj.has("type")){
                // getInt also accepts a numeric string such as "101", and getString turns a
                // numeric storeId into text. Wrong types throw JSONException to the caller.
                params.type = _obj.getInt("type");
            }
        }
        return params;
    }


    /**
     * 将二维码图片保存到本地
     *
     * @param bitmap
     * @param filename
     * @param context
     * @return
     */
    public static String saveQrCodeImage(Bitmap bitmap,String filename,Context context){


        // The directory sits under external storage and is created with mkdirs, so both levels are
        // made when missing.
        String dirPath=Environment.getExternalStorageDirectory()+ File.separator+ "SHOPAPP"
                                                                                +File.separator+"qr-code-images";


        File saveDir= new File(dirPath);
        if(!saveDir.exists()){
            saveDir.mkdirs();
        }

        File saveFile= new File(dirPath,filename);
        // An existing file with this name is deleted so the new JPEG replaces it rather than being
        // appended to.
        if(saveFile.exists()){
            saveFile.delete();
        }
        FileOutputStream outputStream=null;
        try {
            outputStream= new FileOutputStream(saveFile);
            // JPEG at quality 90. Any exception while opening, writing or closing returns null
            // instead of a path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90,outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return  null;
        }
        return saveFile.getAbsolutePath();
    }

    /**
     * 是否存在外部存储卡,true:存在
     * @return
     */
    public static boolean isExternalStorageMounted(){

        // Only the fully mounted state counts. A read-only mount returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }



    /**
     * 通过文件描述符解码uri对应的图片
     */
    public static  Bitmap decodeUriBitmap(Uri uri,Activity activity) throws IOException {
        // Decodes at full resolution with no sampling. An unopenable Uri throws
        // FileNotFoundException, which is an IOException, and a non-image gives null. The
        // descriptor is closed after decoding because the bitmap no longer needs it.
        ParcelFileDescriptor parcelFileDescriptor =activity.getContentResolver().
                openFileDescriptor(uri, "r");

        Bitmap image = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
        parcelFileDescriptor.close();

        return image;
    }


    /**
     * 限制EditText的最大可输入文字
     *
     * @param context
     * @param editText
     * @param maxByteLen 最长字节长度
     * @param msg
     */
    public static void setLengthInputFilter(Context context, EditText editText, int maxByteLen,String msg) {
        // setFilters replaces the whole filter array, so any filter set earlier, including an XML
        // maxLength, is removed.
        editText.setFilters(new InputFilter[]{new MaxLengthInputFilter(maxByteLen, maxByteLen, context,msg)});
    }

    public static Bitmap getBitmapFromUri(Uri uri,Activity activity){

        // Uses the (Activity, Uri) overload, so the array is [path, degrees]. An empty or null
        // path returns null.
        String[] image_data= getImagePathAndOrientation(activity,uri);//[imagePath,angle]
        if(!TextUtils.isEmpty(image_data[0])){
            try {
                //through imagePath get bitmap
                Bitmap bitmap= BitmapFactory.decodeFile(image_data[0]);
                //get angle
                int angle=Integer.parseInt(image_data[1]);
                if(angle!=0){
                   bitmap= AppUtils.rotateBitmap(bitmap,angle);
                }
                return bitmap;
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 根据DocumentProvider的uri查询媒体文件的路径和旋转信息
     *
     * @param uri
     *           The Uri to query.
     * @param context
     * @return [路径, 旋转信息]
     */
    @TargetApi(19)
    public static String[] getMediaPathFromUri(Uri uri, Context context) {

        // The document id has the form type:rowId, for example "image:1234". An id without a colon
        // throws ArrayIndexOutOfBoundsException at split[1]. Only image, video and audio map to a
        // media table; other types leave contentUri null.
        final String documentId = DocumentsContract.getDocumentId(uri);
        final String[] split = documentId.split(":");
        final String type = split[0];

        Uri contentUri = null;

        if ("image".equals(type)) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if ("video".equals(type)) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if ("audio".equals(type)) {
            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }

        final String selection = "_id=?";
        // The row id is passed as a bound argument to "_id=?", not concatenated into the
        // selection.
        final String[] selectionArgs = new String[] {split[1]};

        String [] image_data=queryImageInfo(context,contentUri,selection,selectionArgs);
        return image_data;
    }

    /**
     * Returns [path, orientation] from the first matching row, or [null, null] when nothing
     * matches. The finally block closes the cursor on every path.
     */
    public static String[] queryImageInfo(Context context, Uri uri, String selection,String[] selectionArgs) {
        Cursor cursor = null;
        final String column = MediaStore.Images.Media.DATA;
        final String orientation ="orientation";
        final String[] projection = { orientation, column };
        String [] image_data=new String[2];
        try {
            cursor = context.getContentResolver().query(uri, projection, selection,selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                image_data[0]=cursor.getString(cursor.getColumnIndex(column));
                image_data[1]=cursor.getString(cursor.getColumnIndex(orientation));
                cursor.close();
            }
        }
        finally {
            if (cursor != null)
                cursor.close();
        }
        return image_data;
    }

    public static void showQrCodeDialog(String title,String url,Activity activity,View.OnClickListener saveClickListener){
        View view= LayoutInflater.from(activity).inflate(R.layout.qr_code_dialog_layout, null);
        TextView titleTextView=(TextView)view.findViewById(R.id.title_qrCode_textview);
        // An empty title hides the title view entirely instead of leaving a blank line.
        if(!TextUtils.isEmpty(title)){
            titleTextView.setText(title);
            titleTextView.setVisibility(View.VISIBLE);
        }else {
            titleTextView.setVisibility(View.GONE);
        }

        ImageView qrCodeImageview=(ImageView)view.findViewById(R.id.qrCode_imageView);

        try {
            Bitmap bitmap= AppUtils.createQrCodeBitmap(url,activity);
            qrCodeImageview.setImageBitmap(bitmap);
            Button button=(Button)view.findViewById(R.id.save_qrCode_button);

            if(saveClickListener!=null){
                // The bitmap is stored as the button's tag so the save listener can fetch it with
                // view.getTag(). Without a listener the button is hidden.
                button.setTag(bitmap);
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(saveClickListener);
            }else {
                button.setVisibility(View.GONE);
            }

        } catch (WriterException e) {
            e.printStackTrace();
        }

        ConfirmDialog confirmDialog= new ConfirmDialog(activity);
        confirmDialog.setContent(view);
        confirmDialog.show();
    }


    public static boolean isValidHttpUrl(String url){
        String patternString="^http://[\\w-\\.]+(?:/|(?:/[\\w\\.\\-]+)*(?:/[\\w\\.\\-]+\\.do))?$";
        Pattern pattern= Pattern.compile(patternString,Pattern.CASE_INSENSITIVE);
        Matcher matcher=pattern.matcher(url);
        return matcher.matches();
    }

    public static boolean isActivityRunning(Context context,Class tClass){

        Intent intent= new Intent(context,tClass);
        // The class is first resolved to a ComponentName. If it does not resolve, the result is
        // false without querying tasks.
        ComponentName cn= intent.resolveActivity(context.getPackageManager());
        boolean isRunning=false;
        if(cn!=null){

            ActivityManager activityManager=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the base activity of up to 10 recent tasks is compared, so an activity running
            // above another base is not found. On newer platform versions the list covers only the
            // caller's own tasks.
            List<ActivityManager.RunningTaskInfo> tasks=activityManager.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo task:tasks){
                if(task.baseActivity.equals(cn)){
                    isRunning=true;
                    break;
                }
            }
        }
        return isRunning;
    }



    /**
     * 根据包名,判断进程是否存活
     *
     * @param context
     * @param pkgName
     * @return
     */
    public static boolean isProcessAlive(Context context, String pkgName) {
        boolean isAlive = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        for (int i = 0; i < processInfos.size(); i++) {
            // The process name must match exactly, so a secondary process named "pkg:remote" does
            // not count as the package.
            if (processInfos.get(i).processName.equals(pkgName)) {
                Log.i("NotificationLaunch", String.format("the %s is running, isAppAlive return true", pkgName));
                isAlive = true;
                break;
            }
        }
        if(!isAlive){
            Log.i("NotificationLaunch", String.format("the %s is not running, isAppAlive return false", pkgName));
        }
        return isAlive;
    }


    public static void sendWeixinMessage(int msgType,String entity){

        // entity is URL-encoded before being added. The signed request and its response handling
        // go through HttpClient2 and SendMsgCallback.
        Map<String,String>params= new HashMap<>();
        params.put("msgType",String.valueOf(msgType));
        params.put("entity", AppUtils.urlEncode(entity));
        HttpClient2.getSignedWithContext(null, "http://m.shop.example/wiexin/sendMsg.htm",params,new SendMsgCallback());

    }

    /**
     * 将url拼接上？或者&
     * @param url
     * @return
     */
    public static String appendQueryConnector(String url){
        // Any '?' in the string, wherever it appears, selects "&". So "a?x=1" becomes "a?x=1&" and
        // "a" becomes "a?".
        if(url.contains("?")){
            return url+"&";
        }else {
            return url+"?";
        }
    }

    /**
     * 用户名隐藏处理,只保留首尾字符
     * @param name
     * @return
     */
    public static String maskName(String name){

        // "张三" becomes "张***三", a single character "A" becomes "A***", and "" becomes "". A
        // two-character name keeps both characters, and null throws NullPointerException.
        if(name.length()==1){
            return name+"***";
        }else if(name.length()>1){
            return name.charAt(0)+"***"+name.charAt(name.length()-1);
        }

        return "";
    }

    /**
     * Kernel pseudo-file whose first line is checked by isCpu64Bit.
     */
    private static final String cpuInfoPath="/proc/cpuinfo";
    /**
     * Gates the Log.d calls in isCpu64Bit. It is private and nothing in this class changes it from
     * false.
     */
    private static boolean debugEnabled=false;

    /**
     * Check cpu architecture is 64bit or not.
     *
     * @return True if it is 64bit cpu else false.
     */
    public static boolean isCpu64Bit() {

        File f = new File(cpuInfoPath);
        if(f == null || !f.exists()){
            return false;
        }

        InputStream is = null;
        BufferedReader br=null;
        try {
            is = new FileInputStream(f);
            br=new BufferedReader(new InputStreamReader(is),512);
            // Only the first line is examined. It is lowercased with Locale.US so a line
            // containing "AArch64" matches "arch64".
            String line = br.readLine();
            if (line != null && line.length() > 0
                    && line.toLowerCase(Locale.US).contains("arch64")) {
                if (debugEnabled) {
                    Log.d("###############isCPUInfo64()", "/proc/cpuinfo contains is arch64");
                }
                return true;
            } else {
                if (debugEnabled) {
                    Log.d("###############isCPUInfo64()", "/proc/cpuinfo is not arch64");
                }
                return false;
            }

        } catch (Throwable e) {
            if (debugEnabled) {
                Log.d("###############isCPUInfo64()", "read /proc/cpuinfo error = " + e.toString());
            }
        }finally {

            // Closing the reader also closes the wrapped stream. The second close below then has
            // no effect but is harmless.
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    public static void clearCookies(Context context) {
        // 任何必要的类库的初始化
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();// 移除
    }

}
