/*
 * Runs a download off the UI thread and shares contentLength, downloadedBytes, cancelled,
 * progressDialog and sendState with its FileDownloader. With no path and no file name it fetches
 * the URL itself, sending state 0 at start, 1 per chunk, 2 when done and 3 on failure. Otherwise
 * it splits the path into a name and an extension where needed and hands off to
 * FileDownloader.download. Any exception dismisses the progress dialog.
 */
package com.tordafen.app.util;

import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

/**
 * 下载文件的异步线程
 */
public final class DownloadThread extends Thread {
	final FileDownloader downloader;
	private final String url;
	private final String path;
	private final String fileName;
	
	public DownloadThread(FileDownloader downloader,String path,String fileName,String url)
	{
		this.downloader=downloader;
		this.path=path;
		this.fileName=fileName;
		this.url=url;
	}

	@SuppressWarnings("resource")
	@Override
	public void run() {
		try {
			
			if (path == null && fileName == null) {
				URL myurl = null;

				String url = this.url;
				if (URLUtil.isNetworkUrl(url)) {
					// 扩展名只取最后一段路径里的点之后; 没有点时文件名不带扩展名
					int dot = url.lastIndexOf(".") > url.lastIndexOf("/") ? url.lastIndexOf(".") : url.length();
					String ext = dot < url.length() ? url.substring(dot + 1, url.length()).toLowerCase() : "";
					String fname = url.substring(url.lastIndexOf("/") + 1,dot);
					String fullname = ext.length() > 0 ? fname + "." + ext : fname;

					myurl = new URL(url);
					URLConnection conn = myurl.openConnection();
					conn.connect();

					InputStream is = null;
					
					
					  try { is = conn.getInputStream();
					  
					  // getContentLength gives -1 when the server sends no length; failing here
					  // closes the stream, dismisses the dialog, sends state 3 and returns before
					  // any file is made.
					  downloader.contentLength = (long) conn.getContentLength();
					  // 文件大小无效或流为空时，关闭进度框并发送取消状态
					  if (downloader.contentLength <= 0) { 
						  throw new RuntimeException("无法获知文件大小 "); 
					  } if (is ==null) { 
						  throw new RuntimeException("stream is null"); 
					 } } catch (Exception e) { 
						 try {
							 if (is != null) is.close();
						 } catch (Exception closing) {
							 closing.printStackTrace();
						 }
						 downloader.progressDialog.dismiss();
						 downloader.sendState(3); 
						 return;
					}
					 
					// 把数据存入路径+文件名
					File file = downloader.getTargetFile(fullname);
					
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(file);
						byte[] buf = new byte[1024];
						int ch = 0;
						downloader.downloadedBytes = 0;
						downloader.sendState(0);

						// The cancelled flag is checked before every 1024-byte read, so a cancel
						// takes effect at most one chunk later.
						while (!downloader.cancelled&& (ch = is.read(buf)) > 0) {
							fos.write(buf, 0, ch);
							downloader.downloadedBytes += ch;
							downloader.sendState(1);
						}
					} finally {
						// 完成、取消或出错时都关闭文件和输入流
						if (fos != null) {
							fos.close();
						}
						try {
							is.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					if (downloader.cancelled) {
						// Cleared so the next download with this downloader is not stopped at
						// once; on this path neither state 2 is sent nor the dialog dismissed
						// here.
						downloader.cancelled = false;
						return;
					}

					// 文件由"是否打开文件？"的"是"交给别的应用打开, 须让它可读
					file.setReadable(true, false);
					downloader.sendState(2);
					downloader.progressDialog.dismiss();
					
					System.out.println("保存的路径：" + file.getAbsolutePath());
				}
				else
				{
					downloader.progressDialog.dismiss();
				}

			} else {
				if (fileName == null) {
					// For /sdcard/Doc.PDF this gives ext pdf and name /sdcard/doc; a path with no
					// dot makes substring throw, which the outer catch handles.
					String ext = path.substring(path.lastIndexOf(".") + 1,path.length()).toLowerCase(Locale.getDefault());
					String fname = path.substring(0, path.lastIndexOf(".")).toLowerCase(Locale.getDefault());
					FileDownloader.download(downloader, url, fname, ext);
				} else {

					FileDownloader.download(downloader, url, path, fileName);
				}
			}
			 
		} catch (Exception e) {
			e.printStackTrace();
			downloader.progressDialog.dismiss();
		}
		 
	}

	
	}
