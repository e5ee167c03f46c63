/*
 * Parses a packed schedule string and sets or cancels one daily AlarmManager alarm per entry; each
 * alarm fires a broadcast that LocalPushAlarmReceiver handles. Entries are separated by "_&_", and
 * each must split on "_" into exactly six fields: ID, title, text, "HH:MM", repeat flag and enable
 * flag. Malformed entries are logged and skipped. setAlarm converts the next occurrence of the
 * time into an elapsed-realtime trigger. The PendingIntents and the AlarmManager both come from
 * TalvilinActivity.getInstance().
 */
package com.talvilin.pushNotification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.SystemClock;

import com.talvilin.activity.TalvilinActivity;
import com.talvilin.utils.TalvilinUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class TalvilinLocalNotification {
	private static TalvilinLocalNotification instance = null;
	private static final String m_intent_ActionName = "LOCAL_PUSH_EnDrasano"; 
	
	private static final long DAY = 24 * 60 * 60 * 1000;
	
	/**
	 * Lazily creates the shared instance on the first call and returns that same object
	 * afterwards.
	 */
	public static TalvilinLocalNotification getInstance()
	{
		if( instance == null )
			instance = new TalvilinLocalNotification();
		
		return instance;
	}
	
	public void pushLocalNotification(String content){
		if( content == null || content.length() < 1)
		{
			TalvilinUtils.getInstance().Log("推送内容 null");
			return;
		}
		
		// Example entry "7_Hello_See you_20:30_1_1" schedules ID 7 daily at 20:30 with title
		// "Hello" and text "See you". Because fields split on "_", a title or text containing "_"
		// breaks the six-field count.
		String[] pushArray = content.split("_&_");
		for( int i = 0 ; i < pushArray.length; i++)
		{
			String[] pushContentArray = pushArray[i].split("_");
			
			if( pushContentArray.length != 6)
			{
				TalvilinUtils.getInstance().Log("推送信息 错误");
				continue;
			}
			
			String[] timeArrayp = pushContentArray[3].split(":");
			if( timeArrayp.length != 2)
			{
				TalvilinUtils.getInstance().Log("推送时间格式错误");
				continue;
			}
			
			// A non-numeric hour, minute or ID makes parseInt throw, which ends the whole loop
			// instead of skipping just that entry.
			int hour = Integer.parseInt(timeArrayp[0]);
			int minute = Integer.parseInt(timeArrayp[1]);
			
			int eventID = Integer.parseInt(pushContentArray[0]);
			
			TalvilinUtils.getInstance().Log("第" + i + "条推送ID：" + eventID + "推送时间： " + hour + ":" + minute + " 是否推送：" + pushContentArray[5] +  " 是否重复推送(每天重复推送)" + pushContentArray[4]);
			
			Intent PushNotificationIntent = new Intent(m_intent_ActionName);
			// The ID also keys the message extra ("msg7") and is the PendingIntent request code,
			// so each event gets its own alarm and the receiver can find its text.
			PushNotificationIntent.putExtra("ID", ""+eventID);
			
			String pushContent = "msg" + eventID;			
			// Title and text are rejoined with "_" so the receiver can split them apart again.
			PushNotificationIntent.putExtra(pushContent, pushContentArray[1] + "_" + pushContentArray[2] );
			PushNotificationIntent.putExtra("isRepeat", pushContentArray[4]);
			
			PendingIntent sender = PendingIntent.getBroadcast(TalvilinActivity.getInstance(), eventID, PushNotificationIntent, 0);
			
		    // Field 5 equal to "1" sets the alarm; any other value cancels an alarm set earlier
		    // with the same ID.
		    if( pushContentArray[5].equals("1") )
		    {
		    	TalvilinUtils.getInstance().Log("设置推送消息");
		    	setAlarm( hour, minute, sender);
		    }
			else
			{
				TalvilinUtils.getInstance().Log("取消推送消息");
				cancelAlarm(sender);
			}
		}
	}
	
	private void setAlarm(int hour, int minute, PendingIntent sender)
	{
	    // ELAPSED_REALTIME_WAKEUP triggers on this boot-relative clock, so the wall-clock delay
	    // computed below is added to it.
	    long firstTime= SystemClock.elapsedRealtime();         //开机之后到现在的运行时间(毫秒数)（包括休眠时间）
        long systemTime= System.currentTimeMillis();                //1970年1月1号到现在的毫秒数,当前系统时间
         
        Calendar calendar=Calendar.getInstance();                     // 获取当前时间的日历
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));       // 将系统默认时区  设置为  "北京时区"
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.MINUTE, minute);                         // 设置定时时间
        calendar.set(Calendar.HOUR_OF_DAY, hour);                     // 设置定时时间
        calendar.set(Calendar.SECOND, 0);                             // 设置定时时间
        calendar.set(Calendar.MILLISECOND, 0);                        // 设置定时时间
         
        long selectTime=calendar.getTimeInMillis();                 // 将设置的定时时间换成毫秒值
         
        // 如果当前时间大于设置的时间，那么就从第二天的设定时间开始
        if(systemTime>selectTime) 
        {  
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            selectTime=calendar.getTimeInMillis();
        }
        
        // 计算现在时间到设定时间的时间差
        long time=selectTime-systemTime;     // 到设置时间的毫秒差值
        firstTime +=time;
        
        AlarmManager am=(AlarmManager) TalvilinActivity.getInstance().getSystemService(TalvilinActivity.getInstance().ALARM_SERVICE); 
        // The alarm repeats every DAY (86,400,000 ms) after the first trigger; events with repeat
        // off are cancelled by the receiver after their first firing.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, DAY, sender);     // 表示每天的同一时间执行该操作
	    
	}
	
	private void cancelAlarm(PendingIntent sender)
	{
	
        AlarmManager am=(AlarmManager) TalvilinActivity.getInstance().getSystemService(TalvilinActivity.getInstance().ALARM_SERVICE); 
        am.cancel(sender);
	    
	}
}
