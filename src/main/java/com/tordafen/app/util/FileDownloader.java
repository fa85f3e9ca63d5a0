/*
 * Downloads one file over HTTP into external storage or the cache dir and reports progress through
 * DownloadHandler. download does blocking I/O on the calling thread and fills the shared fields
 * contentLength, downloadedBytes and file. It posts state codes 0 (size known), 1 (chunk written),
 * 2 (done) or 3 (failed). The handler reads those fields to drive progressDialog and the prompts.
 * context and progressDialog must be set before download runs.
 */
package com.tordafen.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.webkit.URLUtil;

import com.tordafen.app.base.DownloadProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * <b>文件下载类</b><br>
 */
public final class FileDownloader
{
    public static FileDownloader instance;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * construct it on a looper thread such as the main thread.
     */
    private Handler handler = new DownloadHandler(this);

    public Context context;
    public DownloadProgressDialog progressDialog;

    File file;
    Long contentLength;
    int downloadedBytes;
    /**
     * Checked between chunks; download clears it once it stops.
     */
    boolean cancelled = false;


    /**
     * 生成一个打开指定文件的Intent
     * 
     * @param filePath 文件的绝对路径
     * @param extension 文件后缀名 (doc,xsl,ppt,txt...)
     */
    public static Intent buildOpenIntent(String filePath, String extension)
    {
        // Makes the file readable by everyone so the viewing app can open it.
        new File(filePath).setReadable(true, false);
        Intent intent = new Intent("android.intent.action.VIEW");  
        intent.addCategory("android.intent.category.DEFAULT");  
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        Uri uri = Uri.fromFile(new File(filePath));  
        // The MIME type is application/ plus the extension; for example, pdf gives
        // application/pdf.
        intent.setDataAndType(uri, "application/"+extension);  
        return intent;  
    }

    /**
     * 下载文件, 通过handler通知进度, 下载完成后询问是否打开文件
     */
    static void download(FileDownloader downloader, String url, String fileName, String extension)
    {
        if (!URLUtil.isNetworkUrl(url))
        {
            // A non-network URL only closes the dialog and sends no state.
            downloader.progressDialog.dismiss();
        }
        else
        {
            try
            {
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(url);
                ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
                post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
                HttpResponse response = client.execute(post);
                if (response.getStatusLine().getStatusCode() != 200)
                {
                    throw new RuntimeException("stream is null");
                }
                InputStream is = response.getEntity().getContent();
                // Any non-200 status has already thrown. An unknown length comes back as -1 and,
                // like 0, ends the download with state 3, because the handler sizes the dialog
                // from this value.
                downloader.contentLength = response.getEntity().getContentLength();
                if (downloader.contentLength <= 0L)
                {
                    throw new RuntimeException("无法获知文件大小 ");
                }
                if (is == null)
                {
                    throw new RuntimeException("stream is null");
                }
                // getTargetFile also sets the file field that the completion toast shows; if it
                // returns null, FileOutputStream throws and state 3 follows.
                File targetFile = downloader.getTargetFile(fileName + "." + extension);
                FileOutputStream fos = new FileOutputStream(targetFile);
                byte[] buf = new byte[1024];
                downloader.downloadedBytes = 0;
                // State 0 is sent only after contentLength is set, so the handler can size the
                // dialog.
                downloader.sendState(0);
                while (!downloader.cancelled)
                {
                    int numRead = is.read(buf);
                    if (numRead <= 0)
                    {
                        break;
                    }
                    fos.write(buf, 0, numRead);
                    downloader.downloadedBytes = numRead + downloader.downloadedBytes;
                    // Posts one message per chunk of up to 1024 bytes, so a 1 MB file posts about
                    // 1024 progress updates.
                    downloader.sendState(1);
                }
                // On cancel, the streams and the connection are closed, the flag is reset for the
                // next download and no state is sent; the partly written file stays on disk.
                if (downloader.cancelled)
                {
                    is.close();
                    fos.close();
                    client.getConnectionManager().shutdown();
                    downloader.cancelled = false;
                    return;
                }
                downloader.sendState(2);
                downloader.progressDialog.dismiss();
                // 文件由"是否打开文件？"的"是"交给别的应用打开, 须让它可读
                targetFile.setReadable(true, false);
                is.close();
                fos.flush();
                fos.close();
                client.getConnectionManager().shutdown();
            }
            catch (Exception e)
            {
                // Any failure, including the RuntimeExceptions above, dismisses the dialog and
                // posts state 3.
                downloader.progressDialog.dismiss();
                downloader.sendState(3);
                e.printStackTrace();
            }
        }
    }

    /**
     * 返回文件的本地路径
     */
    public File getTargetFile(String fileName)
    {
        File targetFile = null;
        try
        { 
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
                File dir = new File(Environment.getExternalStorageDirectory(), "statisticalinfomation_file/");
                if (!dir.exists())
                {
                    System.out.println("不存在路径");
                    // mkdirs also creates any missing parent directories.
                    dir.mkdirs();
                }
                file = new File(Environment.getExternalStorageDirectory(), "statisticalinfomation_file/" + fileName);
                System.out.println(" filePath =：" + file.getAbsolutePath());
                System.out.println(" filePath是否存在：" + file.exists());
                targetFile = file;
            }
            else
            {
                File dir = new File(context.getCacheDir(), "statisticalinfomation_file/");
                if (!dir.exists())
                {
                    dir.mkdir();
                }
                // Readable and executable by everyone so another app can reach files inside the
                // private cache dir.
                dir.setReadable(true, false);
                dir.setExecutable(true, false);
                file = new File(context.getCacheDir(), "statisticalinfomation_file/" + fileName);
                targetFile = file;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return targetFile;
    }

    final void sendState(int state)
    {
        // Only what is set; the handler reads everything else from this object's fields.
        Message msg = new Message();
        msg.what = state;
        handler.sendMessage(msg);
    }
}
