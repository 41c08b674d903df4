/*
 * Downloads the update package on a background thread, streaming the HTTP entity into a fixed file
 * on external storage and reporting back through the owning updater. Each report sets the shared
 * static ApkUpdater.state and posts the same code to the owner's handler: 1 for progress, 2 for
 * done, 3 for failure. Because of this, all UI changes happen on the handler's thread. The copy
 * loop checks owner.abort after each written chunk.
 */
package com.quarivo.f2c.login;

import com.quarivo.f2c.net.HttpRequest;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import org.apache.http.HttpEntity;

class ApkDownloadTask
    implements Runnable
{

    final ApkUpdater owner;

    ApkDownloadTask(ApkUpdater apkupdater)
    {
        owner = apkupdater;
    }

    @Override
    public void run()
    {
        InputStream inputstream = null;
        try
        {
            HttpRequest request = new HttpRequest(HttpRequest.MODE_ENTITY);
            request.setUrl(owner.url);
            HttpEntity entity = (HttpEntity) request.execute();
            // A null entity counts as failure and is reported with code 3 before any file is
            // touched.
            if (entity == null)
            {
                ApkUpdater.state = 3;
                owner.handler.sendEmptyMessage(3); //3: 更新失败
                return;
            }
            inputstream = entity.getContent();
            // When the owner gives no positive size, progress is computed against 8388608 but only
            // reported while fewer than 6291456 bytes have arrived. For example, 4194304 bytes
            // shows 50, and updates stop at 75. With a known size the two limits are equal, so
            // updates run until the total is reached.
            int totalSize = owner.maxSize;
            int progressLimit;
            // 未知大小时按默认值估算进度
            if (totalSize <= 0)
            {
                progressLimit = 6291456;
            } else
            {
                progressLimit = totalSize;
            }
            if (totalSize <= 0)
            {
                totalSize = 8388608;
            }
            File file = new File("/sdcard/F2C/");
            if (!file.exists())
            {
                file.mkdir();//创建文件夹
            }
            File apkFile = new File("/sdcard/F2C/haixuan.apk");
            // Any earlier download is removed first, so writing always starts from an empty file.
            apkFile.delete();
            FileOutputStream fileoutputstream = new FileOutputStream(apkFile);
            byte[] buffer = new byte[4096];
            int received = 0;//接受到的字节数
            do
            {
                int read = inputstream.read(buffer);
                received += read;
                if (progressLimit > 0 && received < progressLimit)
                {
                    owner.progress = (int)((float)received / totalSize * 100F);
                    ApkUpdater.state = 1;//下载中
                    owner.handler.sendEmptyMessage(1);
                }
                // A non-positive read marks the end of the stream. Completion (code 2) is posted
                // here and the loop ends.
                if (read <= 0)
                {
                    // This is true only when the size was estimated, since then the limit 6291456
                    // differs from the total 8388608. Progress is forced to 100 so the bar does
                    // not stay at the estimate.
                    if (progressLimit != totalSize)
                    {
                        owner.progress = 100;
                        ApkUpdater.state = 1;
                        owner.handler.sendEmptyMessage(1);
                    }
                    ApkUpdater.state = 2;
                    owner.handler.sendEmptyMessage(2);
                    break;
                }
                fileoutputstream.write(buffer, 0, read);
            } while (!owner.abort);
            IoUtils.closeSilently(fileoutputstream);
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
            ApkUpdater.state = 3;
            owner.handler.sendEmptyMessage(3);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            ApkUpdater.state = 3;
            owner.handler.sendEmptyMessage(3);
        }
        finally
        {
            // The input stream is closed on every path, including the early return for a null
            // entity.
            IoUtils.closeSilently(inputstream);
        }
    }
}
