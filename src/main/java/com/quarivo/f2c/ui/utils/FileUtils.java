/*
 * Helpers for images and files on device storage. The two decode methods read a file's size first,
 * pick a sample size from the requested size, decode, then rotate by the EXIF angle.
 * getCacheDirectory prefers an app folder on external storage and falls back to the internal
 * cache; isAssetUpToDate uses it to find the cached copy whose version is compared with the
 * bundled asset. copyAssetFiles copies a fixed set of files out of the "f2c" asset folder. The
 * rest are standalone stream, copy and delete utilities, most of which catch I/O failures and log
 * them instead of throwing.
 */
package com.quarivo.f2c.ui.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class FileUtils
{
    /**
     * Built once when the class loads, from the external storage root plus the F2C folder, ending
     * in a slash.
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/" + "F2C/";

    /**
     * Same steps as decodeSampledBitmap, but the caller picks the pixel config. A null path
     * returns null.
     */
    public static Bitmap decodeSampledBitmapWithConfig(final String filePath, final int reqWidth, final int reqHeight,
                                                       final Bitmap.Config bitmapConfig)
    {
        final Bitmap resultBitmap;
        if ( filePath == null )
        {
            resultBitmap = null;
        }
        else
        {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass only fills outWidth and outHeight; no pixels are allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile( filePath, options );
            final int outputWidth = options.outWidth;
            final int outputHeight = options.outHeight;

            options.inDither = false;
            options.inPreferredConfig = bitmapConfig;
            options.inSampleSize = 1;

            // Sampling is skipped when the bounds pass failed (size 0) or a requested side is 0,
            // which also avoids dividing by zero.
            if ( outputWidth != 0 && outputHeight != 0 && reqWidth != 0 && reqHeight != 0 )
            {
                final int widthRatio = outputWidth / reqWidth;
                final int heightRatio = outputHeight / reqHeight;
                // The mean of the two ratios, rounded down. E.g. a 4000x3000 file requested at
                // 1000x1000 gives (4+3)/2 = 3, which the decoder may round down to a power of two.
                // A file smaller than requested gives 0, which the decoder treats as 1.
                options.inSampleSize = (widthRatio + heightRatio) / 2;
            }

            options.inJustDecodeBounds = false;
            final Bitmap tempdst = BitmapFactory.decodeFile( filePath, options );
            // The EXIF angle is read from the same file and applied after decoding, so reqWidth
            // and reqHeight are compared with the unrotated size.
            final int angle = FileUtils2.readExifRotation( new File( filePath) );
            resultBitmap = FileUtils2.rotateBitmap( angle, tempdst );
        }
        return resultBitmap;
    }

    /**
     * True when the app holds the external storage write permission; this gates the choice of the
     * external cache.
     */
    private static boolean hasStoragePermission(final Context context)
    {
        final int perm = context.checkCallingOrSelfPermission( "android.permission.WRITE_EXTERNAL_STORAGE" );
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Steps match decodeSampledBitmapWithConfig with ARGB_8888 fixed, so a change to the sampling
     * rule has to be made in both.
     */
    public static Bitmap decodeSampledBitmap(final String filePath, final int reqWidth, final int reqHeight)
    {
        final Bitmap resultBitmap;
        if ( filePath == null )
        {
            resultBitmap = null;
        }
        else
        {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile( filePath, options );
            final int outputWidth = options.outWidth;
            final int outputHeight = options.outHeight;

            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inSampleSize = 1;

            if ( outputWidth != 0 && outputHeight != 0 && reqWidth != 0 && reqHeight != 0 )
            {
                final int widthRatio = outputWidth / reqWidth;
                final int heightRatio = outputHeight / reqHeight;
                options.inSampleSize = (widthRatio + heightRatio) / 2;
            }

            options.inJustDecodeBounds = false;
            final Bitmap tempdst = BitmapFactory.decodeFile( filePath, options );
            final int angle = FileUtils2.readExifRotation( new File( filePath ) );
            resultBitmap = FileUtils2.rotateBitmap( angle, tempdst );
        }
        return resultBitmap;
    }

    public static boolean deleteFile(final Context context, final String filepath)
    {
        final File file = new File( filepath );
        // A missing file gives false without any delete attempt.
        return !file.exists() ? false : file.delete();
    }

    /**
     * Deletes depth first: children go before their directory, since a directory only deletes when
     * it is empty. Null or nonexistent input does nothing, and individual delete results are
     * ignored.
     */
    public static void deleteRecursively(final File file)
    {
        if ( file != null )
        {
            if ( file.isFile() )
            {
                file.delete();
            }
            else if ( file.isDirectory() )
            {
                final File files[] = file.listFiles();
                // listFiles gives null on an I/O error; the directory delete is still tried in
                // that case.
                if ( files == null || files.length == 0 )
                {
                    file.delete();
                }
                else
                {
                    for (final File f : files)
                    {
                        deleteRecursively( f );
                    }
                    file.delete();
                }
            }
        }
    }

    public static File getMomentsDir(final Context context)
    {
        // getDir creates the private directory if it does not exist yet.
        return context.getDir( "moments", Context.MODE_PRIVATE );
    }

    /**
     * Reads to the end of the stream and returns the bytes, or null if reading fails. The input
     * stream is left open for the caller to close.
     */
    public static byte[] readStreamToBytes(final InputStream inStream)
    {
        final ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] data = null;
        try
        {
            int read = -1;
            // Each byte is a separate read call, so speed depends on the stream's own buffering.
            while (( read = inStream.read() ) != -1)
            {
                outSteam.write( read );
            }
            data = outSteam.toByteArray();
            outSteam.close();
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Only tests that a non-empty path exists; nothing is read.
     */
    public static boolean readStreamToBytesCheck(final String filepath)
    {
        return TextUtils.isEmpty( filepath ) ? false : new File( filepath ).exists();
    }

    /**
     * Returns the stream's lines trimmed and joined with no separator, e.g. " a b \n c" becomes "a
     * bc". The stream is closed on success; on failure the text read so far is returned.
     */
    public static String readStreamToString(final InputStream inStream)
    {
        final StringBuffer sb = new StringBuffer();
        try
        {
            // Decodes with the platform default charset.
            final InputStreamReader in = new InputStreamReader( inStream );
            final BufferedReader bufferedReader = new BufferedReader( in );
            for (String line = bufferedReader.readLine(); line != null; line = bufferedReader.readLine())
            {
                sb.append( line.trim() );
            }
            inStream.close();
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * The external cache is chosen only when storage is mounted and the write permission is
     * granted. Otherwise, or if it cannot be created, the internal cache is used. The result can
     * still be null, in which case only a warning is logged.
     */
    public static File getCacheDirectory(final Context context)
    {
        File appCacheDir = null;
        if ( Environment.MEDIA_MOUNTED.equals( Environment.getExternalStorageState() ) && hasStoragePermission( context ) )
        {
            appCacheDir = getExternalCacheDir( context );
        }
        if ( appCacheDir == null )
        {
            appCacheDir = context.getCacheDir();
        }
        if ( appCacheDir == null )
        {
            L.w( "Can't define system cache directory! The app should be re-installed." );
        }
        return appCacheDir;
    }

    private static File getExternalCacheDir(final Context context)
    {
        // Resolves to <external storage>/Android/data/<package name>/file.
        final File dataDir = new File( new File( Environment.getExternalStorageDirectory(), "Android" ), "data" );
        final File appCacheDir = new File( new File( dataDir, context.getPackageName() ), "file" );
        if ( !appCacheDir.exists() )
        {
            // A creation failure returns null, which sends getCacheDirectory to the internal
            // cache.
            if ( !appCacheDir.mkdirs() )
            {
                L.w( "Unable to create external cache directory" );
                return null;
            }
            try
            {
                // The .nomedia marker is written only when the directory is first created. A
                // failure is logged and the directory is still returned.
                new File( appCacheDir, ".nomedia" ).createNewFile();
            }
            catch (final IOException e)
            {
                L.i( "Can't create \".nomedia\" file in application external cache directory" );
            }
        }
        return appCacheDir;
    }

    /**
     * True only when the cached copy's version is at least the bundled asset's version. Only
     * "pro.txt" is compared; every other name returns false, as does any exception, including one
     * from a null cache directory.
     */
    private static boolean isAssetUpToDate(final Context context, final String fileName)
    {
        boolean assetUpdate = false;
        try
        {
            if ( fileName.equals( "pro.txt" ) && !fileName.equals( "returnreason.txt" ) && !fileName.equals( "refundreason.txt" ) )
            {
                final File cacheDir = getCacheDirectory( context );
                final String cacheDirPath = cacheDir.getPath();
                // The version is read from the copy in getCacheDirectory, whatever folder
                // copyAssetFiles was given.
                if ( FileUtils2.readFileVersion( new File( cacheDirPath, fileName ) ) >= FileUtils2.readAssetVersion( context, "f2c".concat("/").concat(fileName) ) )
                {
                    assetUpdate = true;
                }
            }
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
        return assetUpdate;
    }

    /**
     * Copies the four named files from the "f2c" asset folder into dirPath, skipping those that
     * already exist and pass isAssetUpToDate. Since only "pro.txt" can pass that check, the other
     * three are rewritten on every call. Copies made do not set the result, so a run that copies
     * every file returns false.
     */
    public static boolean copyAssetFiles(final Context context, String dirPath)
    {
        boolean assetCopied = false;
        final AssetManager assetManager = context.getAssets();
        // Normalized so file names can be appended directly, e.g. "/data/x" becomes "/data/x/".
        if ( !dirPath.endsWith( "/" ) )
        {
            dirPath = dirPath + "/";
        }
        String[] files = null;
        try
        {
            // Lists only the top level of the asset folder. A listing failure or an empty folder
            // returns false with nothing copied.
            files = assetManager.list( "f2c" );
        }
        catch (final IOException e)
        {
            files = null;
            e.printStackTrace();
        }
        if ( files != null && files.length != 0 )
        {
            for (final String fileName : files)
            {
                // Any other asset name is ignored.
                if ( fileName.equals( "pro.txt" ) || fileName.equals( "returnreason.txt" ) ||
                        fileName.equals( "refundreason.txt" ) || fileName.equals( "category.txt" ) )
                {
                    final File file = new File( dirPath + fileName );
                    if ( !file.exists() || !isAssetUpToDate( context, fileName ) )
                    {
                        try
                        {
                            final InputStream inputStream = assetManager.open( "f2c" + "/" + fileName );
                            // dirPath must already exist, since FileOutputStream does not create
                            // folders. The IOException is only printed, and the next file is
                            // tried.
                            final OutputStream outpuStream = new FileOutputStream( file );
                            final byte[] buffer = new byte[1024];
                            int length = -1;
                            while (( length = inputStream.read( buffer ) ) != -1)
                            {
                                outpuStream.write( buffer, 0, length );
                            }
                            outpuStream.close();
                            inputStream.close();
                        }
                        catch (final IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        // A file found present and up to date is skipped and makes the method
                        // return true. Files listed after it are still checked.
                        assetCopied = true;
                        continue;
                    }
                }
            }
        }
        return assetCopied;
    }

    /**
     * Copies until end of stream with a 4 KB buffer, then closes both streams even when a read or
     * write fails. Errors are only printed, so the caller cannot tell a partial copy from a full
     * one.
     */
    public static void copyStream(final InputStream inputStream, final OutputStream outputStream)
    {
        try
        {
            final byte[] buffer = new byte[4096];
            int numRead = -1;
            while (( numRead = inputStream.read( buffer ) ) != -1)
            {
                outputStream.write( buffer, 0, numRead );
            }
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            IoUtils.closeSilently( inputStream );
            IoUtils.closeSilently( outputStream );
        }
    }

    /**
     * Copies only when the source exists, is a regular file and is readable; parent folders of the
     * destination are created as needed. Returns true only once the copy loop has finished.
     */
    public static boolean copyFile(final File srcFile, final File desFile, final Boolean bCoverOldFile)
    {
        boolean isDucceed = false;
        FileInputStream in = null;
        FileOutputStream out = null;
        if ( srcFile.exists() && srcFile.isFile() && srcFile.canRead() )
        {
            if ( desFile.getParentFile() != null && !desFile.getParentFile().exists() )
            {
                desFile.getParentFile().mkdirs();
            }
            // The old destination is deleted first only when bCoverOldFile is true.
            if ( desFile.exists() && bCoverOldFile )
            {
                desFile.delete();
            }
            try
            {
                in = new FileInputStream( srcFile );
                out = new FileOutputStream( desFile );
                final byte[] buffer = new byte[1024];
                int nTmp = -1;
                // read returns -1 at end of file, so stopping at values not above 0 ends there.
                while (( nTmp = in.read( buffer ) ) > 0)
                {
                    out.write( buffer, 0, nTmp );
                }
                isDucceed = true;
            }
            catch (final Exception e)
            {
                Log.e( "copyfile", e.getMessage() );
            }
            finally
            {
                IoUtils.closeSilently( in );
                IoUtils.closeSilently( out );
            }
        }
        return isDucceed;
    }
}
