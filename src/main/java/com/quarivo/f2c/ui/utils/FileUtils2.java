/*
 * Static helpers for the chat and order screens. They store serialized records, text and images
 * under the external-storage f2c folders and in app-private files, compress photos to JPEG before
 * sending, and format dates, time zones and durations. Loading the class creates the message and
 * voice folders and builds shared date formatters, three of them fixed to the Asia/Shanghai zone.
 * Records added by appendChatMessage each carry their own serialization header, so readMessageList
 * reads them back through a fresh filtered stream from openObjectStream for each record and folds
 * repeats together with mergeChatMessage. Image compression runs in a set order: bounds-only
 * decode, sample size, exact scale, EXIF rotation, then a JPEG write whose quality comes from the
 * source file size.
 */
package com.quarivo.f2c.ui.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.chat.ChatMessage;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.OrderRecord;
import com.quarivo.f2c.mould.types.SelectionState;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.InvalidClassException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The annotation silences lint about SimpleDateFormat instances built without an explicit locale,
 * as the three zone-fixed formatters and the per-call formatters below are.
 */
@SuppressLint("SimpleDateFormat")
public class FileUtils2 {
    /**
     * Uses the default locale and default time zone; formatDateTime formats with it and
     * parseAndFormatRelative parses with it, so both sides read the same wall-clock text.
     */
    static SimpleDateFormat dateTimeFormat;
    /**
     * Gives yyyy-MM-dd text, from which formatRelativeTime cuts the first five characters
     * ("yyyy-") for dates in the current year.
     */
    static SimpleDateFormat dayFormat;
    /**
     * The three Cst formatters share the Asia/Shanghai zone set in the static block, so their
     * output does not follow the device zone.
     */
    static SimpleDateFormat dateTimeCstFormat;
    static SimpleDateFormat dateCstFormat;
    static SimpleDateFormat minuteCstFormat;
    /**
     * rootDir and imageDir are relative and only become real paths after the external storage path
     * is prefixed, as saveBitmapAsPng does.
     */
    public static String rootDir = "/f2c/";
    public static String imageDir = rootDir + "image/";
    /**
     * messageDir and voiceDir are absolute paths fixed when the class loads; compressToTemp and
     * compressToTempWithInfo write their temporary JPEGs into messageDir.
     */
    public static String messageDir = Environment.getExternalStorageDirectory().getPath() + "/f2c/message/";
    public static String voiceDir = Environment.getExternalStorageDirectory().getPath() + "/f2c/voice/";
    /**
     * isLocalFileUrl tests URLs against this prefix.
     */
    public static String filePrefix = "file://";

    static {
        // Runs once, on first use of the class, so the message and voice folders exist before any
        // compression writes into messageDir.
        File messageFolder = new File(messageDir);
        if (!messageFolder.exists()) {
            messageFolder.mkdirs();
        }

        File voiceFolder = new File(voiceDir);
        if (!voiceFolder.exists()) {
            voiceFolder.mkdirs();
        }

        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        // No locale is passed here, so these use the default locale; only their zone is pinned
        // below.
        dateTimeCstFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateCstFormat = new SimpleDateFormat("yyyy-MM-dd");
        minuteCstFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        // One zone id feeds all three Cst formatters, so changing it moves formatDateTimeCst,
        // formatDateCst and formatMinuteCst together.
        String timeZoneId = "Asia/Shanghai";

        dateTimeCstFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        dateCstFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        minuteCstFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
    }

    /**
     * Returns a factor that fits the image inside a k by l box in either orientation: i becomes
     * the longer side and is compared with k, j the shorter with l. For 1000x750 against 1080x720:
     * 720/750 = 0.96 and 1080/1000 = 1.08, so 0.96 is returned, giving 960x720.
     */
    private static float computeScaleRatio(int i, int j, int k, int l) {
        if (j > i) {
            int i1 = j;
            j = i;
            i = i1;
        }
        float f = 1.0F;
        // Only when a side is over its bound is a factor computed; the smaller of the two ratios
        // wins so both sides fit. Images already within bounds keep 1.0 and are never enlarged.
        if (j > l || i > k) {
            f = (float) l / (float) j;
            float f1 = (float) k / (float) i;
            if (f >= f1) {
                f = f1;
            }
        }
        return f;
    }

    /**
     * Reads only the first line of an asset and treats it as the opening of a JSON object holding
     * "version". It returns 0 when the asset cannot be read, the line is empty or parsing throws.
     */
    public static int readAssetVersion(Context context, String name) {
        String line = null;
        try {
            InputStream is = context.getAssets().open(name);
            InputStreamReader reader = new InputStreamReader(is);
            BufferedReader breader = new BufferedReader(reader);
            line = breader.readLine();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The line is re-wrapped so a partial object parses: "{\"version\":3," loses the leading
        // brace and trailing comma, becomes {"version":3} and yields 3.
        if (!TextUtils.isEmpty(line)) {
            if (line.startsWith("{")) {
                line = line.substring(1);
            }
            if (line.endsWith(",")) {
                line = line.substring(0, line.length() - 1);
            }
            try {
                return JsonParser.parseObject("{" + line + "}").optInt("version");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Picks a power-of-subsampling for the decoder by comparing the shorter side with reqHeight
     * and the longer with reqWidth, taking the larger rounded ratio. For 4000x3000 against
     * 1080x720: round(3000/720) = 4 and round(4000/1080) = 4, so 4.
     */
    private static int calcInSampleSize(BitmapFactory.Options previewOpts, int reqWidth, int reqHeight) {
        final int height = previewOpts.outHeight;
        final int width = previewOpts.outWidth;
        int h = height;
        int w = width;
        if (h > w) {
            int temp = h;
            h = w;
            w = temp;
        }
        int sampleSize = 1;
        if (h > reqHeight || w > reqWidth) {
            // Math.round can give 1 for a side only slightly over its bound, e.g. 800/720 rounds
            // to 1; computeScaleRatio then does the exact shrink.
            sampleSize = Math.round((float) h / (float) reqHeight);
            final int widthRatio = Math.round((float) w / (float) reqWidth);
            sampleSize = sampleSize > widthRatio ? sampleSize : widthRatio;
        }
        return sampleSize;
    }

    /**
     * Only positive angles rotate; 0 and negative values return the same bitmap untouched.
     */
    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        if (degrees > 0) {
            Matrix m = new Matrix();
            m.setRotate(degrees);
            Bitmap resultBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            // The source is recycled only after a new bitmap was produced, so the caller must use
            // the returned bitmap and not the one it passed in.
            if (resultBmp != null) {
                bitmap.recycle();
            }
            return resultBmp;
        }
        return bitmap;
    }

    /**
     * Wraps the whole text in one IntentLinkSpan built from the given context and intent.
     */
    public static SpannableString makeLinkSpan(Context context, String text, Intent intent) {
        SpannableString ss = new SpannableString(text);
        IntentLinkSpan span = new IntentLinkSpan(context, intent);
        int spanEnd = ss.length();
        // EXCLUSIVE_EXCLUSIVE means text later inserted at either end is not covered by the span.
        ss.setSpan(span, 0, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Returns "" instead of throwing if the storage path cannot be read, so path concatenations
     * that use it still yield a string.
     */
    public static String getExternalStoragePath() {
        String sdcardPath = "";
        try {
            sdcardPath = Environment.getExternalStorageDirectory().getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdcardPath;
    }

    /**
     * Formats the value as a clock time in the default zone with only minutes and seconds, so
     * hours are dropped: 65000 ms gives "01:05" in a whole-hour-offset zone.
     */
    public static String formatMinutesSeconds(int millis) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        date.setTime(millis);
        return sdf.format(date);
    }

    /**
     * Zero and negative times give "".
     */
    public static String formatDateTime(long timeMillis) {
        return timeMillis > 0 ? dateTimeFormat.format(timeMillis).toString() : "";
    }

    /**
     * Writes a lossless PNG to <external storage>/f2c/image/<name>.png, creating the folder first.
     */
    public static String saveBitmapAsPng(Bitmap bmp, String name) {
        String picPath = getExternalStoragePath() + imageDir + name + ".png";
        File jpgFile = new File(picPath);
        FileOutputStream fos = null;
        try {
            File parent = new File(jpgFile.getParent());
            if (!parent.exists()) {
                parent.mkdirs();
            }
            fos = new FileOutputStream(jpgFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // If the stream could not be opened nothing is written, yet the path is still returned, so
        // callers cannot tell success from the return value.
        if (fos != null) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            try {
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return picPath;
    }

    /**
     * Lines are joined with no separator, so "a\nb" reads as "ab"; any failure yields whatever was
     * read so far, or "".
     */
    public static String readFileContent(File file) {
        String readStr = "";
        try {
            FileInputStream inputStream = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String lineTxt = null;
            while ((lineTxt = bufferedReader.readLine()) != null) {
                readStr += lineTxt;
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return readStr;
    }

    /**
     * The temp name depends only on num, and compressImage deletes an existing target first, so
     * calling again with the same num replaces the earlier output.
     */
    public static String compressToTemp(String inPath, int num) {
        return compressImage(inPath, messageDir + "tem" + num + ".jpg");
    }


    /**
     * Same temp naming as compressToTemp, but also records the output size on the message.
     */
    public static String compressToTempWithInfo(String inPath, int num,ChatMessage message) {
        return compressImageWithInfo(inPath, messageDir + "tem" + num + ".jpg",message);
    }

    /**
     * Wraps epoch milliseconds in a Date and delegates to formatRelativeTime.
     */
    public static String formatRelativeMillis(String key, long dateTimeMillis) {
        final Date sendDate = new Date(dateTimeMillis);
        return formatRelativeTime(key, sendDate);
    }

    /**
     * Reads a file from the app's private storage whole, in 1 KB chunks; returns null after
     * logging if it is missing or unreadable.
     */
    public static String readInternalFile(String fileName, Context context) {
        try {
            FileInputStream fis = context.openFileInput(fileName);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.close();
            fis.close();
            // The bytes are decoded with the platform default charset, while writeInternalFile
            // writes UTF-8.
            return bos.toString();
        } catch (IOException e) {
            Log.i("UserUtils", e.getMessage());
        }
        return null;
    }

    /**
     * Same pipeline as compressImage, and it also stores the final pixel width in
     * message.downloadProgress and height in message.retryCount. Both are set to 0 when decoding
     * fails or an I/O error occurs.
     */
    public static String compressImageWithInfo(String filePath, String targetPath,ChatMessage message) {
        File outputFile =  new File(targetPath);
        Bitmap imageBitmap = null;
        BitmapFactory.Options imageOptions = new BitmapFactory.Options();
        // The target is deleted and recreated empty, so on any later failure the returned path
        // points to an empty file and not to stale data.
        if (outputFile.exists()) {
            outputFile.delete();
        }
        if (!outputFile.exists()) {
            try {
                outputFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills
        // outWidth/outHeight, which calcInSampleSize needs.
        imageOptions.inJustDecodeBounds = true;
        imageBitmap = BitmapFactory.decodeFile(filePath, imageOptions);
        try {
            FileInputStream fis = new FileInputStream(filePath);
            // available() on a fresh file stream is taken as the source size in bytes; it drives
            // the JPEG quality below.
            int oriFileSize = fis.available();
            fis.close();
            // 计算缩放的压缩比
            imageOptions.inSampleSize = calcInSampleSize(imageOptions, 1080, 720);
            // 计算完毕压缩比后，把options.inJustDecodeBounds设回false
            imageOptions.inJustDecodeBounds = false;
            // 读取像素
            imageBitmap = BitmapFactory.decodeFile(filePath, imageOptions);
            // A null decode, e.g. a non-image file, returns the empty target path with the size
            // fields zeroed.
            if (imageBitmap == null) {
                message.downloadProgress=0;
                message.retryCount=0;
                return outputFile.getPath();
            }
            // The sampled bitmap is then scaled exactly: a 4000x3000 photo decoded at sample size
            // 4 is about 1000x750, and computeScaleRatio gives 0.96, so 960x720.
            int realWidth = imageBitmap.getWidth();
            int realHeight = imageBitmap.getHeight();
            // 计算缩放
            float scale = computeScaleRatio(realWidth, realHeight, 1080, 720);
            imageBitmap = Bitmap.createScaledBitmap(imageBitmap, (int) (realWidth * scale),
                    (int) (realHeight * scale), true);
            File file = new File(filePath);
            // Rotation comes after scaling, so the box test uses the stored orientation; a 90 or
            // 270 degree turn swaps the final width and height.
            int rotation = readExifRotation(file);
            imageBitmap = rotateBitmap(rotation, imageBitmap);
            FileOutputStream out = new FileOutputStream(outputFile);
            // Quality aims at roughly 50 KB: 51200 / size, capped at 1.0 and floored at 0.3. A
            // 512000-byte source gives 0.1, raised to 0.3, i.e. quality 30; a 40000-byte source
            // gives 1.28, capped to 100.
            float qualityFactor = 50 * 1024 / (float) oriFileSize;
            qualityFactor = qualityFactor > 1.0f ? 1.0f : qualityFactor;
            final float minRatio = .3f;

            // 质量因子不低于最小值
            qualityFactor = qualityFactor < minRatio ? minRatio : qualityFactor;
            // Read after rotation, so the message receives the dimensions of the image actually
            // written.
            message.downloadProgress=imageBitmap.getWidth();
            message.retryCount=imageBitmap.getHeight();
            // Flush only follows a successful compress; the stream is closed either way.
            if (imageBitmap.compress(Bitmap.CompressFormat.JPEG, (int) (qualityFactor * 100), out)) {
                out.flush();
            }
            out.close();
        } catch (FileNotFoundException e) {
            // Any failure after the target was created leaves the size fields zeroed so they never
            // describe a file that was not written.
            message.downloadProgress=0;
            message.retryCount=0;
            e.printStackTrace();
        } catch (IOException e) {
            message.downloadProgress=0;
            message.retryCount=0;
            e.printStackTrace();
        }

        // The bitmap is recycled here because this method owns every intermediate copy; the
        // returned value is only a path.
        if (imageBitmap != null && !imageBitmap.isRecycled()) {
            imageBitmap.recycle();
        }
        return outputFile.getPath();
    }


    /**
     * Builds a relative label against the current time plus F2CApplication.lastChangeTime. Under
     * 60 s gives "刚刚", under 60 min "N分钟前", under 24 h "N小时前", else a date. A reference 90 minutes
     * old gives secDelta 5400, minDelta 90, hourDelta 1, so "1小时前".
     */
    public static String formatRelativeTime(String key, Date referenceDate) {
        if (referenceDate == null) {
            return "";
        }
        final long referenceMillis = referenceDate.getTime();
        // lastChangeTime is added as a millisecond offset to the device clock before comparing.
        final Date curDate = new Date(System.currentTimeMillis() + F2CApplication.lastChangeTime);
        long secDelta = (curDate.getTime() - referenceMillis) / (1000);
        long minDelta = Math.abs(secDelta / 60);
        long hourDelta = Math.abs(minDelta / 60);
        String timestamp = null;
        // A reference time in the future makes secDelta negative, which also lands in the "刚刚"
        // branch.
        if (secDelta < 60) {
            timestamp = "刚刚";
        } else if (minDelta < 60) {
            timestamp = minDelta + "分钟前";
        } else if (hourDelta < 24) {
            timestamp = hourDelta + "小时前";
        } else {
            timestamp = dayFormat.format(referenceDate);
            // The year test uses Date.getYear in the default zone; a date in the current year
            // drops its "yyyy-" prefix and shows as MM-dd.
            if (referenceDate.getYear() == curDate.getYear()) {
                timestamp = timestamp.substring(5, timestamp.length());
            }
        }
        return timestamp;
    }

    /**
     * Parses "yyyy-MM-ddHH:mm:ss" text, with no space between date and time, in inTimeZone and
     * rewrites it as 年月日 text to the minute in outTimeZone.
     */
    @SuppressLint("SimpleDateFormat")
    public static String convertTimeZoneShort(String dateTimeStr, TimeZone inTimeZone, TimeZone outTimeZone) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
        SimpleDateFormat fromat2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date date;
        // Empty input formats the current time in outTimeZone.
        if (TextUtils.isEmpty(dateTimeStr)) {
            date = new Date();
        } else {
            try {
                format.setTimeZone(inTimeZone);
                date = format.parse(dateTimeStr);
            } catch (Exception e) {
                // Unparseable input does not throw; it returns the current time formatted in the
                // device default zone.
                date = new Date();
                fromat2.setTimeZone(TimeZone.getDefault());
                return fromat2.format(date);
            }
        }
        fromat2.setTimeZone(outTimeZone);
        return fromat2.format(date);
    }

    /**
     * 读取单个对话文件数据
     *
     * @param path        文件路径
     * @return 对话列表
     */
    public static List readMessageList(String path, String fileName) {

        // Returns null when the folder or file is missing or the file has no non-blank text;
        // otherwise the list of records read, newest first.
        List list = new ArrayList();
        File dir = new File(path);
        File file = new File(path + fileName);
        if (dir.isDirectory() && file.isFile()) {
            if (!file.exists()) {
                return null;
            }
            // The whole file is decoded as UTF-8 text only to test it for blankness before object
            // reading starts.
            String readStr = readFileContent(file).trim();
            if (TextUtils.isEmpty(readStr)) {
                return null;
            }
            InputStream inputStream = null;
            try {
                OrderRecord message;
                inputStream = new FileInputStream(file);
                // appendChatMessage writes each record behind its own stream header, so a new
                // ObjectInputStream is opened on the same file stream for every record; one stream
                // for all would fail on the second header.
                ObjectInputStream ois = openObjectStream(inputStream);
                while ((message = (OrderRecord) ois.readObject()) != null) {
                    // A record whose key is already listed is merged into that entry; otherwise it
                    // is put at index 0, so later appends come first.
                    if (!mergeChatMessage(list, message)) {
                        list.add(0, message);
                    }
                    // At end of file the next header read throws EOFException, which ends the
                    // loop; the records gathered so far are still returned.
                    ois = openObjectStream(inputStream);
                }
                inputStream.close();
                ois.close();
            } catch (EOFException e) {
                // EOF is the normal way the loop ends, so it only logs and falls through to return
                // the list.
                e.printStackTrace();
                Log.e("readFile", "EOFException");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            list = null;
        }

        return list;
    }

    /**
     * Creates the folder and file if needed, then overwrites the file with the bitmap encoded as
     * PNG at the given quality value.
     */
    public static void saveBitmapWithQuality(int quality, String path, String title, Bitmap bmp) {
        try {
            File imgFile = new File(path + title);
            File dir = new File(path);
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
            if (!imgFile.isFile()) {
                imgFile.createNewFile();
            }
            FileOutputStream outStream = new FileOutputStream(imgFile);
            bmp.compress(Bitmap.CompressFormat.PNG, quality, outStream);
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites dir/fileName with the text as UTF-8; errors are printed and swallowed.
     */
    public static void writeTextToFile(File dir, String fileName, String text) {
        try {
            File file = new File(dir, fileName);
            FileOutputStream outStream = new FileOutputStream(file);
            outStream.write(text.getBytes("utf-8"));
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a new thread per call; the result reaches the caller only through the handler.
     */
    public static void downloadBytesAsync(final String fileUrl, final Handler handler) {
        Thread t = new Thread(new UrlFetchTask(fileUrl, handler));
        t.start();
    }

    /**
     * MODE_PRIVATE replaces any existing content of the app-private file; readInternalFile reads
     * it back.
     */
    public static void writeInternalFile(String fileName,
                                         String text, Context context) {
        try {
            FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            out.write(text.getBytes("utf-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as saveBitmapWithQuality with quality fixed at 100.
     */
    public static void saveBitmapPng(String path, String title, Bitmap bmp) {
        try {
            File imgFile = new File(path + title);
            File dir = new File(path);
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
            if (!imgFile.isFile()) {
                imgFile.createNewFile();
            }
            FileOutputStream outStream = new FileOutputStream(imgFile);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Overwrites the file with a single serialized SelectionState; readChatInfo reads back exactly
     * one object.
     */
    public static void saveChatInfo(String path, String title, SelectionState selectionState) {
        try {
            File imgFile = new File(path + title);
            File dir = new File(path);
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
            if (!imgFile.isFile()) {
                imgFile.createNewFile();
            }
            OutputStream outStream = new FileOutputStream(imgFile);
            ObjectOutputStream oos = new ObjectOutputStream(outStream);
            oos.writeObject(selectionState);
            outStream.close();
            oos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one serialized record to the end of the file.
     */
    public static void appendChatMessage(String path, String title, OrderRecord selectionState) {
        try {
            File imgFile = new File(path + title);
            File dir = new File(path);
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
            if (!imgFile.isFile()) {
                imgFile.createNewFile();
            }
            // Opening in append mode with a new ObjectOutputStream puts a stream header before
            // each record, which is why readMessageList reopens its stream for every record.
            OutputStream outStream = new FileOutputStream(imgFile, true);
            ObjectOutputStream oos = new ObjectOutputStream(outStream);
            oos.writeObject(selectionState);
            outStream.close();
            oos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends UTF-8 bytes at the current end of the file, creating folder and file if absent.
     */
    public static void appendText(String path, String title, String text) {
        try {
            File imgFile = new File(path + title);
            File dir = new File(path);
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
            if (!imgFile.isFile()) {
                imgFile.createNewFile();
            }

            //第二个参数表示可以读写
            RandomAccessFile raf = new RandomAccessFile(imgFile, "rw");
            //将指针放到最后
            raf.seek(raf.length());
            //写入UTF-8字节
            raf.write(text.getBytes("utf-8"));
            raf.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Compares the package of the top activity in the most recent task with this app's package.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is checked; with no task (only the service runs, as after boot) the
        // app is not in the foreground.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks.isEmpty()) {
            return false;
        }
        // An empty package name counts as not in the foreground.
        ComponentName cn = tasks.get(0).topActivity;
        String curPackageName = cn.getPackageName();
        if (!TextUtils.isEmpty(curPackageName)) {
            return curPackageName.equals(context.getPackageName());
        }
        return false;
    }

    public static boolean isLocalFileUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith(filePrefix);
    }


    /**
     * 添加消息是有重复的，将重复消息合并，做删除，判断
     */
    private static boolean mergeChatMessage(List list, OrderRecord record) {
        // Only the first entry with an equal key is changed: counts are summed, and a sum of
        // exactly 0 removes the entry. Returning right after the removal keeps the loop from
        // advancing over the changed list. A null list merges nothing.
        if (null != list) {//合并数据
            for (Object message : list) {
                if (((OrderRecord) message).key.equals(record.key)) {
                    ((OrderRecord) message).count += record.count;
                    // 检测是否删除
                    if (((OrderRecord) message).count == 0) {
                        list.remove(message);
                    }
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 读出文件版本号
     */
    public static int readFileVersion(File file) {
        // Same first-line JSON version parsing as readAssetVersion, but read from a file through
        // RandomAccessFile.readLine, which maps each byte to one char and is not UTF-8 aware.
        String line = null;
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "r");
            line = raf.readLine();
            raf.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(line)) {
            if (line.startsWith("{")) {
                line = line.substring(1);
            }
            if (line.endsWith(",")) {
                line = line.substring(0, line.length() - 1);
            }
            try {
                return JsonParser.parseObject("{" + line + "}").optInt("version");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 读取单个对话文件数据
     *
     * @param path        文件路径
     * @return 对话文件
     */
    public static SelectionState readChatInfo(String path, String fileName) {

        // Returns null when folder or file is missing, the file text is blank, or reading fails;
        // otherwise the one object written by saveChatInfo.
        SelectionState selectionState = null;
        File dir = new File(path);
        File file = new File(path + fileName);
        if (dir.isDirectory() && file.isFile()) {
            if (!file.exists()) {
                return null;
            }
            String readStr = readFileContent(file).trim();
            if (TextUtils.isEmpty(readStr)) {
                return null;
            }
            try {
                InputStream inputStream = new FileInputStream(file);
                // The filtered stream from openObjectStream limits which classes may be loaded
                // while reading.
                ObjectInputStream ois = openObjectStream(inputStream);
                selectionState = (SelectionState) ois.readObject();
                inputStream.close();
                ois.close();
            } catch (EOFException e) {
                e.printStackTrace();
                Log.e("readFile", "EOFException");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            selectionState = null;
        }

        return selectionState;
    }

    /**
     * Shanghai-zone full date-time; zero and negative times give "".
     */
    public static String formatDateTimeCst(long timeMillis) {
        return timeMillis > 0 ? dateTimeCstFormat.format(timeMillis).toString() : "";
    }

    /**
     * Like convertTimeZoneShort, but the output keeps seconds.
     */
    @SuppressLint("SimpleDateFormat")
    public static String convertTimeZoneLong(String dateTimeStr, TimeZone inTimeZone, TimeZone outTimeZone) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
        SimpleDateFormat fromat2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date date = null;
        if (TextUtils.isEmpty(dateTimeStr)) {
            date = new Date();
        } else {
            try {
                format.setTimeZone(inTimeZone);
                date = format.parse(dateTimeStr);
            } catch (Exception e) {
                date = new Date();
                fromat2.setTimeZone(TimeZone.getDefault());
                return fromat2.format(date);
            }
        }
        fromat2.setTimeZone(outTimeZone);
        return fromat2.format(date);
    }

    /**
     * Converts the EXIF orientation tag into clockwise degrees for rotateBitmap.
     */
    public static int readExifRotation(File imageFile) {
        try {
            ExifInterface exif = new ExifInterface(imageFile.getPath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            // Mirrored, transposed, normal and missing orientations all map to 0, so such images
            // are left unrotated.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Shanghai-zone date-time to the minute; zero and negative times give "".
     */
    public static String formatMinuteCst(long timeMillis) {
        return timeMillis > 0 ? minuteCstFormat.format(timeMillis).toString() : "";
    }

    /**
     * Shrinks a photo to fit 1080x720 in either orientation, applies its EXIF rotation and writes
     * a JPEG to targetPath. The target path is returned even when decoding or writing failed.
     */
    public static String compressImage(String filePath, String targetPath) {
        File outputFile = new File(targetPath);
        Bitmap imageBitmap = null;
        BitmapFactory.Options imageOptions = new BitmapFactory.Options();
        if (outputFile.exists()) {
            outputFile.delete();
        }
        if (!outputFile.exists()) {
            try {
                outputFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        imageOptions.inJustDecodeBounds = true;
        imageBitmap = BitmapFactory.decodeFile(filePath, imageOptions);
        try {
            FileInputStream fis = new FileInputStream(filePath);
            int oriFileSize = fis.available();
            fis.close();

            // 计算缩放的压缩比
            imageOptions.inSampleSize = calcInSampleSize(imageOptions, 1080, 720);
            // 计算完毕压缩比后，把options.inJustDecodeBounds设回false
            imageOptions.inJustDecodeBounds = false;
            // 读取像素
            imageBitmap = BitmapFactory.decodeFile(filePath, imageOptions);
            // An undecodable source leaves the empty target file in place and returns its path.
            if (imageBitmap == null) {
                return outputFile.getPath();
            }
            int realWidth = imageBitmap.getWidth();
            int realHeight = imageBitmap.getHeight();
            // 计算缩放
            float scale = computeScaleRatio(realWidth, realHeight, 1080, 720);
            imageBitmap = Bitmap.createScaledBitmap(imageBitmap, (int) (realWidth * scale),
                    (int) (realHeight * scale), true);
            File file = new File(filePath);
            int rotation = readExifRotation(file);
            imageBitmap = rotateBitmap(rotation, imageBitmap);
            FileOutputStream out = new FileOutputStream(outputFile);
            float qualityFactor = 50 * 1024 / (float) oriFileSize;
            qualityFactor = qualityFactor > 1.0f ? 1.0f : qualityFactor;
            final float minRatio = .3f;

            // 质量因子不低于最小值
            qualityFactor = qualityFactor < minRatio ? minRatio : qualityFactor;
            // These two calls have no effect on the output.
            imageBitmap.getWidth();
            imageBitmap.getHeight();
            if (imageBitmap.compress(Bitmap.CompressFormat.JPEG, (int) (qualityFactor * 100), out)) {
                out.flush();
            }
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (imageBitmap != null && !imageBitmap.isRecycled()) {
            imageBitmap.recycle();
        }
        return outputFile.getPath();
    }

    /**
     * Only exactly 0 gives ""; negative times are formatted as dates before the epoch.
     */
    public static String formatDateCst(long timeMillis) {
        return timeMillis == 0 ? "" : dateCstFormat.format(timeMillis).toString();
    }

    /**
     * Parses default-zone "yyyy-MM-dd HH:mm:ss" text and hands it to formatRelativeTime; empty or
     * unparseable input gives "".
     */
    public static String parseAndFormatRelative(String key, String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return "";
        }
        Date sendDate = null;
        try {
            sendDate = dateTimeFormat.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendDate != null ? formatRelativeTime(key, sendDate) : "";
    }

    /**
     * Splits seconds into days, hours, minutes and seconds and drops leading zero units. 90061
     * gives 1 day, 3661 left, 1 hour, 61 left, 1 minute, 1 second, so "1天01时01分01秒"; 61 gives
     * "01分01秒".
     */
    public static String formatDurationFull(long seconds) {
        if (seconds <= 0) {
            return "";
        }
        long secs = Math.abs(seconds);
        long dayCount = Math.abs(secs / (24 * 60 * 60));
        long nds = Math.abs((secs - dayCount * 24 * 60 * 60));
        long hourCount = Math.abs(nds / (60 * 60));
        nds = Math.abs(nds - hourCount * 60 * 60);
        long minCount = Math.abs(nds / 60);
        long secCount = Math.abs(nds - minCount * 60);
        String hh = padTwoDigits(hourCount);
        String mm = padTwoDigits(minCount);
        String ss = padTwoDigits(secCount);
        // Once a larger unit is shown, every smaller unit is shown too, even when zero, e.g. 3600
        // gives "01时00分00秒".
        if (dayCount > 0) {
            return dayCount + "天" + hh + "时" + mm + "分" + ss + "秒";
        }
        if (hourCount > 0) {
            return hh + "时" + mm + "分" + ss + "秒";
        }
        if (minCount > 0) {
            return mm + "分" + ss + "秒";
        }
        if (secCount > 0) {
            return ss + "秒";
        }
        return "0秒";
    }

    /**
     * 判断第一个时间是否不早于第二个时间，解析失败时返回true
     */
    public static boolean isNotEarlier(String befoerDateTimeStr, String afterDateTimeStr) {
        // True when the first text is equal to or later than the second; both must match
        // "yyyy年MM月dd日 HH:mm:ss" in the default zone.
        Date now = null;
        Date beforeTime = null;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault());
            now = df.parse(befoerDateTimeStr);
            beforeTime = df.parse(afterDateTimeStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }

        // Equal times give diff 0 and so true.
        long diff = now.getTime() - beforeTime.getTime();//毫秒差值
        if (diff < 0)
            return false;
        else
            return true;
    }


    /**
     * Hours are not wrapped at 24: 3725 gives "01:02:05" and 90000 gives "25:00:00"; zero and
     * negative values give "".
     */
    public static String formatHms(long seconds) {
        if (seconds <= 0) {
            return "";
        }
        long secs = Math.abs(seconds);
        long hourCount = Math.abs(secs / (60 * 60));
        long minCount = Math.abs((secs - hourCount * 60 * 60) / 60);
        long secCount = Math.abs(secs - hourCount * 60 * 60 - minCount * 60);
        String hh = padTwoDigits(hourCount);
        String mm = padTwoDigits(minCount);
        String ss = padTwoDigits(secCount);
        return String.format("%s:%s:%s", hh, mm, ss);
    }

    /**
     * Pads only single digits, so 5 gives "05" and 100 stays "100".
     */
    private static String padTwoDigits(long num) {
        return (num > 9 ? "" : "0") + num;
    }

    private static ObjectInputStream openObjectStream(InputStream in) throws IOException {
        // Only classes under com.quarivo.f2c., java.lang. and java.util. may be deserialized; any
        // other name throws InvalidClassException before a class is loaded.
        return new ObjectInputStream(in) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName();
                // Array descriptors are stripped to their element name, e.g. "[Lcom.quarivo.f2c.X;"
                // becomes "com.quarivo.f2c.X", while a primitive array such as "[I" leaves "I", one
                // character long, and passes.
                String element = name.replaceFirst("^\\[+L?", "").replace(";", "");
                if (element.length() > 1 && !element.startsWith("com.quarivo.f2c.")
                        && !element.startsWith("java.lang.") && !element.startsWith("java.util.")) {
                    throw new InvalidClassException(name, "unexpected class");
                }
                // Names that pass the prefix check resolve through the normal ObjectInputStream
                // lookup.
                return super.resolveClass(desc);
            }
        };
    }
}
