/*
 * Checks on a background thread whether an app whose label matches one of several names is
 * running, and reports the first match's label to TalvilinUnityAccess as
 * SDKCALLBACK_CHECK_PROCESS. checkAppIsRunning splits the ";"-separated list, resets the search
 * state and refreshes the running-process and installed-app lists. checkProcessForAppName then
 * tries the names in order, moving to the next until one matches or the list runs out.
 * WhetherTheAppNameIsRunning picks the first installed app whose label contains the name and looks
 * for a running process with the same process name. No callback is made when nothing matches, and
 * all state lives in fields shared by every check.
 */
package com.talvilin.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.talvilin.access.TalvilinUnityAccess;
import com.talvilin.activity.TalvilinActivity;

import java.util.List;

public class TalvilinCheckProcess 
{
	/**
	 * Both managers come from TalvilinActivity.getInstance() when the object is constructed, so
	 * that activity must exist before the first getInstance call.
	 */
	private ActivityManager m_ActivityManager = (ActivityManager)TalvilinActivity.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
	private PackageManager m_PackageManager=TalvilinActivity.getInstance().getApplicationContext().getPackageManager();
	//获取正在运行的进程对用的包名
	private List<ActivityManager.RunningAppProcessInfo> m_AndroidProcessInfos = null;
	// 获取全部包的列表
	private List<ApplicationInfo> m_AllAppList = null;
	
	//单例实例
	private static TalvilinCheckProcess instance = null; 	
	//已经检测到的正在运行的应用名字
	private static String m_RunningAppName = ""; 
	//选择独特的APPNAME数组
	private static String[] m_AppNameArray = null;
	//当前选择的AppName数组的索引值
	private int m_AppNameIndex = 0;
	
	//选择到的可运行的ApplicationInfo结构体
	private ApplicationInfo m_ApplicationInfo = null;
	
	/**
	 * m_RunningAppName is cleared on every call, including calls that return the existing
	 * instance.
	 */
	public static TalvilinCheckProcess getInstance()
	{
		if( instance == null )
		{
			instance = new TalvilinCheckProcess();
		}
		//将其制0
		m_RunningAppName = "";
	    return instance;
	}
	
	
	/**
	 * 检测客户端指定名字的进程是否正在运行，并返回正在运行的进程名字
	 * @param appNames 以;分隔的应用名字
	 */
	public void checkAppIsRunning(final String appNames)
	{
		new Thread() {
			public void run()
			{
				// One check at a time: the checks share this object's fields.
				synchronized (TalvilinCheckProcess.this)
				{
					// A null or empty list clears the result and returns without any callback.
					if( appNames != null && !appNames.equals("") )
					{
						m_AppNameArray = appNames.split(";");
					}
					else
					{
						m_RunningAppName = "";
						return;
					}
				
					// Needed because WhetherTheAppNameIsRunning sets m_ApplicationInfo only on a
					// match and never clears it, so without this reset a match from an earlier
					// check would be reported again.
					m_AppNameIndex = 0;
					m_ApplicationInfo = null;
					//初始化进程信息列表和app信息列表
					updateAndroidProcessInfo();
					//进程遍历检测
					checkProcessForAppName( m_AppNameArray[m_AppNameIndex]);
				}
			};
		}.start();
		
	}
	
	//初始化进程信息列表和app信息列表
	private void updateAndroidProcessInfo()
	{
		// Drops the lists from the previous check before fetching fresh ones.
		if( m_AndroidProcessInfos != null )
		{
			m_AndroidProcessInfos.clear();
			m_AndroidProcessInfos = null;
		}
		if( m_AllAppList != null )
		{
			m_AllAppList.clear();
			m_AllAppList = null;
		}
		//获取进程信息
		m_AndroidProcessInfos = m_ActivityManager.getRunningAppProcesses();
		// 获取全部包的列表
		m_AllAppList=m_PackageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		//获取安装过的列表
		m_PackageManager.getInstalledPackages(0);
	}
	/**
	 * Uses the m_ApplicationInfo field rather than the return value. Example: with "A;B;C" and
	 * only B running, A finds nothing, the index moves to 1, B matches and is reported, and C is
	 * never checked; recursion depth is at most the number of names.
	 */
	private void checkProcessForAppName(String AppName)
	{
		TalvilinUtils.getInstance().Log("check appname=" + AppName);
		//是否有这个运行着的进程
		WhetherTheAppNameIsRunning( AppName );
		if(m_ApplicationInfo != null )
		{
			//初始化运行名字
			m_RunningAppName = m_ApplicationInfo.loadLabel(m_PackageManager).toString();
			// Reports the app's own label, which can be longer than the name asked for because
			// matching is by substring.
			TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_CHECK_PROCESS, m_RunningAppName);
		}
		else
		{
			//没有找到可运行的
			m_AppNameIndex++;
			if( m_AppNameIndex < m_AppNameArray.length )
			{
				checkProcessForAppName(m_AppNameArray[m_AppNameIndex]);
			}
		}
	}
	
	//查看此appname是否在运行
	private ApplicationInfo WhetherTheAppNameIsRunning(String appName)
	{
		ApplicationInfo KeyAppinfo = null;
		// With no processes, no apps or an empty name, the field is returned unchanged, which is
		// null right after the reset in checkAppIsRunning.
		if( (m_AndroidProcessInfos.size() <= 0) 
				|| (m_AllAppList.size() <= 0) 
				|| (appName == null) 
				|| (appName.length() <= 0) )
		{
			return m_ApplicationInfo;
		}
		//根据APPNAME查询ApplicationInfo
		for(ApplicationInfo appinfo : m_AllAppList)
		{
			String name = appinfo.loadLabel(m_PackageManager).toString();
			// Only the first installed app whose label contains the name is tried, so name "Chat"
			// picks whichever of "Chat" or "Chat Pro" is listed first, even if only the other one
			// is running.
			if( name != null && (name.equals(appName) || name.indexOf(appName) > -1))
			{
				KeyAppinfo = appinfo;
				break;
			}
		}
		//找到ApplicationInfo后，在已运行的ProcessInfo查找，如果正在运行 
		// 把找到ApplicationInfo赋值到m_ApplicationInfo
		for(ActivityManager.RunningAppProcessInfo processInfo : m_AndroidProcessInfos)
		{
			// With no matching app every process is skipped, leaving m_ApplicationInfo null.
			if( processInfo == null || KeyAppinfo == null || KeyAppinfo.processName.length() <= 0)
			{
				continue;
			}
			if( processInfo.processName != null && KeyAppinfo.processName.equals(processInfo.processName) )
			{
				//找到运行进程 ，把名字构制到全局结构体上
				m_ApplicationInfo = KeyAppinfo; 
				break;
			}
		}
		
		return m_ApplicationInfo;
	}
	
	
	
	
}
