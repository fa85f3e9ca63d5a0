package com.tordafen.yq.page;

import android.content.Context;

import com.tordafen.app.AppContext;
import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.util.AesUtils;
import com.tordafen.app.util.AppLog;
import com.tordafen.yq.utils.PackageInfoHolder;
import com.tordafen.yq.utils.UpdateNotifier;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Checks the server version and holds the context, notifier and target apk path shared by the
 * update callbacks.
 */
public final class AppUpdater {

    private PackageInfoHolder appInfo;
    UpdateNotifier notifier;
    String apkPath;
    Context context;

    public AppUpdater(final Context ctx) {
        this.context = ctx;
        this.appInfo = new PackageInfoHolder(ctx);
        notifier = new UpdateNotifier(ctx, appInfo);
    }

    /**
     * 验证最新版本
     */
    public final void checkVersion(final boolean notifyIfLatest) {
        // 设置请求参数
        final RequestParams params = new RequestParams();
        final String uuid = AppContext.context().getUuid();
        // If encryption fails, an empty p is still sent along with the plain uuid.
        String encryptedUuid = "";
        try {
            encryptedUuid = AesUtils.encrypt(uuid, AppContext.context().getAeskey());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("p", encryptedUuid);
        params.addBodyParameter("uuid", AppContext.context().getUuid());

        // 获取新版本信息
        final HttpUtils http = new HttpUtils();
        // 12000 ms, i.e. a 12 second timeout.
        http.configTimeout(12000);
        http.send(HttpMethod.POST, ApiUrls.androidVersionUrl, params, new VersionCheckCallback(this, notifyIfLatest));
    }

    /**
     * 终端执行命令
     * 
     * @param command
     * the command followed by its arguments
     * @return a line break, then error and standard output as the command wrote them, or an empty
     * string on failure
     */
    static String execCommand(final String[] command) {
        final ProcessBuilder processBuilder = new ProcessBuilder(command);
        // One pipe for both outputs: a command that fills stdout while stderr is read would wait forever.
        processBuilder.redirectErrorStream(true);
        InputStream error = null;
        InputStream input = null;
        Process process = null;
        String result = "";
        try {
            final ByteArrayOutputStream output = new ByteArrayOutputStream();
            process = processBuilder.start();
            error = process.getErrorStream();
            int ch;
            // With stderr merged into stdout the error stream is empty, so the result is a newline,
            // then the command's output.
            while ((ch = error.read()) != -1) {
                output.write(ch);
            }
            output.write("\n".getBytes());
            input = process.getInputStream();
            while ((ch = input.read()) != -1) {
                output.write(ch);
            }

            // 返回结果
            final byte[] data = output.toByteArray();
            result = (new String(data));
        } catch (final IOException e) {
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            // Streams are closed and the process destroyed on every path; any exception leaves result
            // empty.
            try {
                if (error != null) {
                    error.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
            }
            if (process != null) {
                process.destroy();
            }
        }
        AppLog.error("exec:" + result);
        return result;
    }
}
