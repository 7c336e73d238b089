/*
 * Serves named resources from a local cache folder, downloading each missing file from a server on
 * first request. open calls downLoadFile, which fetches over HTTP only when the device reports a
 * connected network and otherwise just returns the path. If the file is absent and there is no
 * network, the FileInputStream in open throws FileNotFoundException.
 */
package hll.valritia.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 
 * 外挂资源库
 * 
*/
public final class IntNetResource implements ResourceManage {
	
	private static final String DEBUGTAG = "IntNetResource";

	public final URL serverurl;
	public final File outPath;

	public IntNetResource(URL serverurl, File outpath) {
		this.serverurl = serverurl;
		// Files are kept in a "_gameRes" subfolder of the given folder; the mkdirs result is
		// ignored, so an existing folder is fine.
		outPath = new File(outpath,"_gameRes");
		outPath.mkdirs();
	}
	
	/**
	 * 获得缓存目录
	 * @return
	 */
	public File getCacheDir(){
		return outPath;
	}
	
	/**
	 * 从网络下载资源
	 * 
	 * @param name
	 *        资源文件名
	 * @return
	 * @throws IOException
	 */
	public File downLoadFile(String name) throws IOException {
		File myFile = new File(outPath, name);
		// An existing file is returned as is, with no request to the server.
		if(!myFile.exists()){
			// Tools.context must already be set; with no network the method still returns the path
			// of the absent file.
			if (isNetworkAvailable(Tools.context))
				getServerFile(myFile, name);
		}
		return myFile;
	}

	/**
	 * 这里返回外挂流
	 * 
	 */
	@Override
	public InputStream open(String name) throws IOException {
		File myFile = downLoadFile(name);
		return new FileInputStream(myFile);
	}
	
	/**
	 * 下载服务器文件
	 * 
	 * @param path
	 * @throws IOException
	 */
	private void getServerFile(File cachefile, String path) throws IOException {
		// The name is resolved against serverurl, so a base ending in "/res/" and the name
		// "e3.ogg" give ".../res/e3.ogg", while a base without the trailing slash has its last
		// segment replaced.
		URL url = new URL(serverurl, path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.connect();
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			InputStream in = conn.getInputStream();
			// The whole body is buffered in memory first, so a read error throws before the cache
			// file is created.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buff = new byte[8 * 1024];
			int len = -1;
			while ((len = in.read(buff)) != -1) {
				bos.write(buff, 0, len);
			}
			in.close();
			bos.flush();
			bos.close();
			FileOutputStream fous = new FileOutputStream(cachefile);
			fous.write(bos.toByteArray());
			fous.flush();
			fous.close();
		} else {
			// Any status other than 200, redirects included, raises an IOException and writes
			// nothing.
			String m_filestr = "下载文件[" + url.toString() + "]";
			throw new IOException(m_filestr + "失败:连服服务器出错!");
		}
	}
	
	/**
	 * 测试网络是否发通
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Returns true only when an active network exists and reports connected; any exception,
		// such as a null context, is logged and yields false.
		boolean is = false;
		try {
			ConnectivityManager ms = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkinfo = ms.getActiveNetworkInfo();
			if (networkinfo == null || !networkinfo.isConnected()) {
				is = false;
			} else {
				is = true;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			is = false;
		}
		return is;
	}
}
