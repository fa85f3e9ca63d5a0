/*
 * Runs on the handler's looper and turns FileDownloader's state codes into progress-dialog
 * updates, toasts and an open-file prompt, reading the downloader's shared fields.
 */
package com.tordafen.app.util;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

/**
         * 处理下载进度通知的
         */
final class DownloadHandler extends Handler
{
    final FileDownloader downloader;

    DownloadHandler(FileDownloader downloader)
    {
        this.downloader = downloader;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        if (Thread.currentThread().isInterrupted())
        {
            return;
        }
        switch (msg.what)
        {
            case 0:
                // Sizes are in KB by integer division: 2,560,000 bytes gives a maximum of 2500.
                downloader.progressDialog.setMaxValue(downloader.contentLength.intValue() / 1024);
                break;
            case 1:
                downloader.progressDialog.setProgressValue(downloader.downloadedBytes / 1024);
                break;
            case 2:
            {
                ToastUtils.show(downloader.context, "文件" + downloader.file + "下载完成");
                // The negative button carries the yes label and ConfirmClickListener; the positive
                // button carries the no label and CancelClickListener.
                new AlertDialog.Builder(downloader.context)
                        .setTitle("提示")
                        .setMessage("是否打开文件？")
                        .setNegativeButton("是",
                                new ConfirmClickListener(downloader))
                        .setPositiveButton("否",
                                new CancelClickListener(downloader))
                        .show();
                break;
            }
            case -1:
                // Code -1 shows the string stored under "error" in the message data; sendState
                // never attaches any data.
                String error = msg.getData().getString("error");                    
                ToastUtils.show(downloader.context, error);
                break;
            case 3:
                // Code 3 comes from any exception in FileDownloader.download.
                ToastUtils.show(downloader.context, "您正在查看的文件可能已经删除、更名或暂时不可用");
                break;
            default:
                break;
        }
    }
}
