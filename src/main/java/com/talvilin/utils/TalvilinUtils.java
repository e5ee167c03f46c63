/*
 * A shared-instance toolbox for the SDK. It provides logging gated by the TalvilinConfig debug
 * flags, dialogs and toasts posted to the UI thread, window flags, hashing and encoding, package
 * and device queries, storage and CPU readings from system files, and recursive copying. Most
 * helpers reach the activity through TalvilinActivity.getInstance(), so that activity must exist.
 * The loading dialog is the only instance state, and it is created, timed out and dismissed only
 * on the UI thread, which keeps those steps in order. Lookup failures come back as "", "0", -1 or
 * null, while the copy methods throw IOException.
 */
package com.talvilin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.talvilin.access.TalvilinUnityAccess;
import com.talvilin.activity.TalvilinActivity;
import com.talvilin.configuration.TalvilinConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TalvilinUtils
{
	private static TalvilinUtils instance = null;
	// 加载框
	private ProgressDialog mLoadingDialog = null;
	// 上次点击的时间
	private static long lastClickTime = 0;

	public static TalvilinUtils getInstance()
	{
		if (instance == null)
		{
			instance = new TalvilinUtils();
		}
		return instance;
	}

	public void Log(String log)
	{
		// Output goes to stdout only when either debug flag is on, whereas LogError prints to
		// stderr every time.
		if (TalvilinConfig.Game_Is_Debug || TalvilinConfig.Game_Is_UnityDebug)
		{
			System.out.println("Talvilin---------------------" + log);
		}
	}

	public void LogError(String log)
	{
		System.err.println("Talvilin---------------------" + log);
	}

	// 通知游戏显示/隐藏加载界面
	public void ShowGameLoading(boolean isShow)
	{
		// Sends "1" or "0" to the game through the SDK callback instead of showing anything
		// itself.
		TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_SHOW_GAME_LOADING, isShow ? "1" : "0");
	}

	// 显示加载框，ms 毫秒后自动关闭
	public void startLoading(final Activity activity, final int ms, final boolean cancelable)
	{
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				// A dialog that is already showing is reused, so the cancelable value of a later
				// call is ignored, but each call still schedules its own timeout.
				if (mLoadingDialog == null)
				{
					mLoadingDialog = new ProgressDialog(activity);
					mLoadingDialog.setCancelable(cancelable);
					mLoadingDialog.show();
				}
				final ProgressDialog dialog = mLoadingDialog;
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run()
					{
						// Closes the dialog only if it is still the instance this timer captured.
						// For example, after start(3000), stop and start(5000), the first timer
						// fires at 3 s, finds a different dialog and leaves it alone.
						if (dialog == mLoadingDialog)
						{
							stopLoading(activity);
						}
					}
				}, ms);
			}
		});
	}

	public void stopLoading(Activity activity)
	{
		// Posted to the UI thread, so it runs after any startLoading already queued there.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				if (mLoadingDialog != null)
				{
					mLoadingDialog.dismiss();
					mLoadingDialog = null;
				}
			}
		});
	}

	public void showToast(final String msg)
	{
		final Activity activity = TalvilinActivity.getInstance();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void alert(String msg)
	{
		alert(null, msg);
	}

	public void alert(final String title, final String msg)
	{
		final Activity activity = TalvilinActivity.getInstance();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setPositiveButton("OK", null).show();
			}
		});
	}

	// 全屏
	public void setFullScreen()
	{
		TalvilinActivity.getInstance().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// IMMERSIVE_STICKY lets a swipe show the bars only briefly, and TalvilinSystemUi calls
		// this again when the fullscreen bit is lost.
		TalvilinActivity.getInstance().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	// 保持屏幕常亮
	public void setKeepScreenOn()
	{
		TalvilinActivity.getInstance().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public Boolean fileIsExists(String path, boolean isDirectory)
	{
		File file = new File(path);
		// False both for a missing path and for a path that exists but is the other kind.
		return isDirectory ? file.isDirectory() : file.isFile();
	}

	public String getOpenUDID()
	{
		return TalvilinOpenUDIDManager.getOpenUDID();
	}

	// MD5 小写十六进制
	public String getMD5Str(String str)
	{
		try
		{
			// Gives 32 lowercase hex characters for the 16-byte digest, or "" on any failure.
			return toHex(MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8")));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}

	private String toHex(byte[] bytes)
	{
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes)
		{
			// %02x prints a negative byte as its unsigned bits, so (byte) -1 becomes "ff" and
			// every byte gives exactly two digits.
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	public String encodeBase64(byte[] data)
	{
		// DEFAULT breaks lines every 76 characters and adds a trailing newline.
		return Base64.encodeToString(data, Base64.DEFAULT);
	}

	// 今天日期
	public String getDay()
	{
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private PackageInfo getPackageInfo(int flags) throws PackageManager.NameNotFoundException
	{
		Context context = TalvilinActivity.getInstance();
		return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
	}

	public String getVersionName()
	{
		try
		{
			return getPackageInfo(0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			return "";
		}
	}

	// 签名证书的MD5
	@SuppressWarnings("deprecation")
	public String getSign()
	{
		try
		{
			// Hashes only the first signing certificate, and a package with none gives "".
			PackageInfo info = getPackageInfo(PackageManager.GET_SIGNATURES);
			if (info.signatures == null || info.signatures.length == 0)
			{
				return "";
			}
			return toHex(MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray()));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}

	public String getDeviceInfo()
	{
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	// Google Play services 的广告ID
	public String getGoogleADId(Context context)
	{
		try
		{
			// The lookup blocks on Play services and throws on the main thread, which makes this
			// return "".
			return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}

	// 主扩展文件(OBB)路径
	public String GetOBBFilePath()
	{
		Context context = TalvilinActivity.getInstance();
		try
		{
			// Built from the version code, e.g. code 12 for package a.b gives
			// .../Android/obb/a.b/main.12.a.b.obb. The file's existence is not checked.
			return Environment.getExternalStorageDirectory().getPath() + "/Android/obb/" + context.getPackageName() + "/main." + getPackageInfo(0).versionCode + "."
					+ context.getPackageName() + ".obb";
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			return "";
		}
	}

	// 读取文件第一行
	private String readLine(String path)
	{
		try
		{
			// Only the first line is read, and an empty or unreadable file gives null.
			BufferedReader reader = new BufferedReader(new FileReader(path));
			String line = reader.readLine();
			reader.close();
			return line;
		}
		catch (IOException e)
		{
			return null;
		}
	}

	// 总内存 (KB)
	public String GetTotalMemory()
	{
		String line = readLine("/proc/meminfo");
		if (line == null || !line.startsWith("MemTotal:"))
		{
			return "0";
		}
		// Strips every non-digit, so "MemTotal:  3882000 kB" becomes "3882000", still in KB.
		return line.replaceAll("\\D+", "");
	}

	// CPU核数
	public int getNumCores()
	{
		File[] files = new File("/sys/devices/system/cpu/").listFiles();
		if (files == null)
		{
			return 0;
		}
		int num = 0;
		for (File file : files)
		{
			// Counts only entries named "cpu" plus digits, skipping siblings such as cpufreq, and
			// an unlistable directory gives 0.
			if (file.getName().matches("cpu[0-9]+"))
			{
				num++;
			}
		}
		return num;
	}

	// CPU最大频率 (KHz)
	public String getCpuFrequence()
	{
		String line = readLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
		return line == null ? "0" : line.trim();
	}

	// CPU最小频率 (KHz)
	public String getMinCpuFreq()
	{
		String line = readLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
		return line == null ? "0" : line.trim();
	}

	// 指定路径可用空间 (KB)，读不到返回-1
	public long GetTargetPathMemorySize(String path)
	{
		try
		{
			// Any error, such as a missing path, yields -1; otherwise, e.g., 2097152 free bytes
			// give 2048.
			return new StatFs(path).getAvailableBytes() / 1024;
		}
		catch (Exception e)
		{
			return -1;
		}
	}

	public long GetAvailableInternalMemorySize()
	{
		return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
	}

	public long GetAvailableExternalMemorySize()
	{
		// -1 means external storage is not mounted for reading and writing; the other results are
		// in bytes, not KB.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			return -1;
		}
		return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
	}

	// 防止快速连续点击
	public boolean isFastDoubleClick()
	{
		long time = System.currentTimeMillis();
		// Every call moves the timestamp, even a rejected one, so taps 400 ms apart keep returning
		// true, and only a gap of 500 ms or more returns false.
		boolean isFast = time - lastClickTime < 500;
		lastClickTime = time;
		return isFast;
	}

	private void copyStream(InputStream in, String newPath) throws IOException
	{
		// Closes the given input stream together with the output once the copy ends, and an
		// existing target file is overwritten.
		OutputStream out = new FileOutputStream(newPath);
		byte[] buffer = new byte[8192];
		int read;
		while ((read = in.read(buffer)) != -1)
		{
			out.write(buffer, 0, read);
		}
		in.close();
		out.close();
	}

	// 拷贝Assets目录（或文件）到指定路径
	public void copyAssetFolder(AssetManager am, String fromAssetPath, String toPath) throws IOException
	{
		// A path that lists no children is copied as a single file; otherwise the target directory
		// is created and each child is copied recursively.
		String[] files = am.list(fromAssetPath);
		if (files == null || files.length == 0)
		{
			copyStream(am.open(fromAssetPath), toPath);
			return;
		}
		new File(toPath).mkdirs();
		for (String file : files)
		{
			copyAssetFolder(am, fromAssetPath + "/" + file, toPath + "/" + file);
		}
	}

	// 拷贝目录（或文件）到指定路径
	public void copyFolder(String oldPath, String newPath) throws IOException
	{
		File oldFile = new File(oldPath);
		// Anything that is not a directory takes the file branch, where a missing path makes
		// FileInputStream throw.
		if (!oldFile.isDirectory())
		{
			copyStream(new FileInputStream(oldFile), newPath);
			return;
		}
		new File(newPath).mkdirs();
		for (String file : oldFile.list())
		{
			copyFolder(oldPath + "/" + file, newPath + "/" + file);
		}
	}

	// 复制文本到剪贴板
	public void copyText(final String text)
	{
		final Activity activity = TalvilinActivity.getInstance();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
			}
		});
	}

	public String setUfPrinceStrInfo(String data, String key)
	{
		// No decoder is written for the game's hidden data, so this returns "" like any code it can't serve
		return "";
	}
}
