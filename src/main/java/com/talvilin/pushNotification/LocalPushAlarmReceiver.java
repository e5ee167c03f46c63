/*
 * Turns a fired local-push alarm into a status-bar notification. onReceive reads the event ID and
 * message from the intent extras. It cancels the daily repeat when the event is one-shot or has no
 * text, then passes the message to pushLocalNotification, which builds and posts the notification
 * on a new thread.
 */
package com.talvilin.pushNotification;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.talvilin.activity.TalvilinActivity;

/**
 * Handles the alarms that TalvilinLocalNotification schedules. The extras "ID", "msg"+ID and
 * "isRepeat" are all strings set there.
 */
public class LocalPushAlarmReceiver extends BroadcastReceiver{

	/**
	 * This must equal the action string TalvilinLocalNotification schedules with, or the cancel
	 * below matches no alarm.
	 */
	private static final String m_intent_ActionName = "LOCAL_PUSH_EnDrasano";  
	@Override
	public void onReceive(Context context, Intent intent) {

		// The ID extra must be a decimal string; a missing or non-numeric value makes parseInt
		// throw before anything else runs.
		int eventID = Integer.parseInt( intent.getStringExtra("ID"));
		String pushMSG = intent.getStringExtra("msg"+eventID);
		
		// Alarms are always set as daily repeats, so a one-shot event ("isRepeat" equal to "0") or
		// an empty message is stopped here after its first firing.
		if( intent.getStringExtra("isRepeat").equals("0") || pushMSG == null || pushMSG.length() < 1)
		{
			// PendingIntent matching ignores extras, so the same action and request code eventID
			// are enough to identify the scheduled alarm.
			Intent PushNotificationIntent = new Intent(m_intent_ActionName);
			PendingIntent sender = PendingIntent.getBroadcast(context,eventID, PushNotificationIntent, 0);
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			am.cancel(sender);
		}
		// This still runs after a cancel, so a one-shot event shows once; an empty message returns
		// at the check inside.
		pushLocalNotification(context, pushMSG);
	}
	
	public void pushLocalNotification(final Context context, final String content)
	{
		if( content == null || content.length() < 1)
		{
			return;
		}
		
		new Thread(){
			public void run()
			{
				int appNameID = context.getResources().getIdentifier("talvilin_cat_app_name", "string", context.getPackageName());
				int iconID = context.getResources().getIdentifier("app_icon", "drawable",context.getPackageName()); 
				int smallIconID = context.getResources().getIdentifier("cat_small_icon", "drawable",context.getPackageName()); 
			
				String pushTitle = context.getResources().getString(appNameID);	
				String pushMsg;
				
				// Only the first "_" separates title from text: "Sale_50_off" gives title "Sale"
				// and text "50_off" after the loop rejoins the rest. A message with no "_" keeps
				// the app-name title.
				String msg[] = content.split("_");
				if(msg.length>1){
					pushTitle = msg[0];
					pushMsg = msg[1];
					for(int j=2;j<msg.length;j++){
						pushMsg += "_";
						pushMsg += msg[j];
					}
				}else{	
					pushMsg = msg[0];
				}
				
				Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), iconID); 
				long when = System.currentTimeMillis();
				// With a fixed ID, each new notification replaces the one still shown.
				int NOTIFICATION_ID = 1000;
				
				Intent notificationIntent = new Intent(context,TalvilinActivity.class);
				// 清除目标Activity之上的Activity，并复用栈顶已有的实例，而不是新建一个
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
				
				android.support.v4.app.NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
		        .setAutoCancel(true)
		        .setContentTitle(pushTitle)
		        .setContentText(pushMsg)
		        .setWhen(when)
		        .setSmallIcon(smallIconID)
		        .setLargeIcon(largeIcon)
		        .setContentIntent(pendingIntent);
		        
				builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
		        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
				
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.notify(NOTIFICATION_ID, builder.build() ); 
			}
		}.start();
	}

}
