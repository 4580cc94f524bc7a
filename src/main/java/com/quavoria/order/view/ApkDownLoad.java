/*
 * Downloads the file at url in the background, then asks the system to open it as an app install.
 * onPreExecute shows a start toast. doInBackground streams the response into name.apk under the
 * app's external downloads folder and returns the file, or null on failure. onPostExecute shows a
 * failure toast for null and otherwise starts the install screen for the file.
 */
package com.quavoria.order.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包：后台下载到外部存储的下载目录，完成后打开安装界面；失败时提示
 */
public class ApkDownLoad extends AsyncTask<Void, Void, File> {

	private Context context;
	private String url;
	private String name;

	/**
	 * @param url 安装包地址
	 * @param name 应用名，作安装包文件名
	 * @param msg 新版本说明（对话框里已显示）
	 */
	public ApkDownLoad(Context context, String url, String name, String msg) {
		this.context = context;
		this.url = url;
		this.name = name;
	}

	@Override
	protected void onPreExecute() {
		Toast.makeText(context, "正在下载" + name + "新版本", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected File doInBackground(Void... params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			// Any status other than 200 counts as a failure and leads to the failure toast.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			// An earlier file with the same name is overwritten.
			File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name + ".apk");
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			return file;
		} catch (Exception e) {
			// Every exception, network or file, becomes null so that onPostExecute shows the
			// failure toast.
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(File file) {
		if (file == null) {
			Toast.makeText(context, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// Needed because context may not be an Activity, and starting an activity from a
		// non-Activity context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
