/*
 * Sends SDK events from Java to the Unity player. onSDKCallBack puts a numeric type in front of a
 * text parameter and delivers it with UnityPlayer.UnitySendMessage to the onSDKCallBack method of
 * the ThirdPlatformAccess object. The SDKCALLBACK_ constants are the types for that message, and
 * ShowGameMessageBox builds one multi-field message on top of it. The UNITYCALLBACK_ constants are
 * a separate code set, also held as bytes. Callers reach the class through the lazily created
 * instance from getInstance.
 */
package com.talvilin.access;

import com.talvilin.utils.TalvilinUtils;
import com.unity3d.player.UnityPlayer;

public class TalvilinUnityAccess {
/**
 * Type codes sent to Unity as the first field of an onSDKCallBack message. They are bytes that
 * widen to the int parameter. The numbering has gaps: no constant here has a value from 26 to 29,
 * or 32.
 */
public static  final byte SDKCALLBACK_INIT_FINISH = 0;
public static  final byte SDKCALLBACK_VERSION_UPDATE_FINISH = 1;
public static  final byte SDKCALLBACK_LOGIN = 2;
public static  final byte SDKCALLBACK_LOGOUT = 3;
public static  final byte SDKCALLBACK_SHOW_GAME_MSG = 4;  
public static  final byte SDKCALLBACK_PAY_ORDERID = 5; 
public static  final byte SDKCALLBACK_USERCENTER = 6; 
public static  final byte SDKCALLBACK_CHECK_PROCESS = 7;
public static  final byte SDKCALLBACK_GET_UDID = 8;
public static  final byte SDKCALLBACK_YAYA = 9;
public static  final byte SDKCALLBACK_OPEN_PHPSIGN = 10;
public static  final byte SDKCALLBACK_SDCARD_MEMORY_SIZE = 11;
public static  final byte SDKCALLBACK_SHOW_GAME_LOADING  = 12;

public static  final byte SDKCALLBACK_RETURN_GAME_LOGINSCREEN  = 13;
public static  final byte SDKCALLBACK_GAME_CLEAR_TOKEN  = 14;
public static  final byte SDKCALLBACK_PLATFORM_INFO  = 15;
public static  final byte SDKCALLBACK_SAVE_LOCAL_FILE  = 16;
public static  final byte SDKCALLBACK_DELET_LOCAL_FILE  = 17;
public static  final byte SDKCALLBACK_Purchased_Items1  = 18;
public static  final byte SDKCALLBACK_Purchased_Items2  = 19;
public static  final byte SDKCALLBACK_Assits_Copy_Finish  = 20;
public static  final byte SDKCALLBACK_Purchased_Items3  = 21;
public static  final byte SDKCALLBACK_Google_OBBPath  = 22;

public static  final byte SDKCALLBACK_GET_AndroidSign  = 23;
public static  final byte SDKCALLBACK_GET_Android_DEVICETYPE  = 24;
public static  final byte SDKCALLBACK_GET_Role_CreateTime  = 25;
public static  final byte SDKCALLBACK_AccountBindState = 30;


public static  final byte SDKCALLBACK_BindFailTips  = 31;
public static  final byte SDKCALLBACK_IsHaveBindTask  = 33;
public static  final byte SDKCALLBACK_YouMi  = 34;
public static  final byte SDKCALLBACK_En_RestAPI  = 35;


 
	private static TalvilinUnityAccess instance = null;

	public static TalvilinUnityAccess getInstance() 
	{
		if (instance == null)
		{
			instance = new TalvilinUnityAccess();
		}
		return instance;
	} 

	  public void onSDKCallBack( int _CallBackType,String _Param)  
	  {  
		  TalvilinUtils.getInstance().Log("TalviLinUnityAccess:onSDKCallBack(callBackType,callBack) callBackType="+_CallBackType+"\tcallBack="+_Param);
		  // The payload is the type, the separator ;_;_; and then the parameter. For example,
		  // onSDKCallBack(SDKCALLBACK_LOGIN, "abc") sends "2;_;_;abc". Multi-field parameters
		  // reuse the same separator, so the whole string splits into the type followed by its
		  // fields.
		  UnityPlayer.UnitySendMessage("ThirdPlatformAccess", "onSDKCallBack", _CallBackType+";_;_;"+_Param); 
	  }  

	  
	  
/**
 * A code set separate from SDKCALLBACK_, where the same number can mean different things. For
 * example, 2 is SDKCALLBACK_LOGIN but UNITYCALLBACK_GET_UDID.
 */
public static final byte UNITYCALLBACK_USERCENTER_LIST = 0;
public static final byte  UNITYCALLBACK_CHECK_PROCESS = 1;
public static final byte  UNITYCALLBACK_GET_UDID = 2;
public static final byte  UNITYCALLBACK_YAYA = 3;
public static final byte  UNITYCALLBACK_OPEN_PHP_SIGN_LOGIN = 4;
public static final byte  UNITYCALLBACK_SDCARD_MEMORY_SIZE = 5;
public static final byte  UNITYCALLBACK_SHOW_ALERT = 6;   
public static final byte  UNITYCALLBACK_LAUNCHGAME = 7;
public static final byte  UNITYCALLBACK_PHPSERVER_TYPE = 8;
public static final byte  UNITYCALLBACK_QUIT_GAME = 9;
public static final byte  UNITYCALLBACK_OPEN_URL = 10;
public static final byte  UNITYCALLBACK_JUMP_URL = 11;
public static final byte  UNITYCALLBACK_UNITYDEBUG = 12;
public static final byte  UNITYCALLBACK_OBB_DOWNLOAD_STATE = 14;
public static final byte  UNITYCALLBACK_OBB_DOWNLOAD_PATH= 15;
public static final byte  UNITYCALLBACK_HELPSHIFT= 16;
public static final byte  UNITYCALLBACK_RUN_MEMORY_SIZE= 17;
public static final byte  UNITYCALLBACK_Android_CPU_Info= 18;
public static final byte  UNITYCALLBACK_Assits_Copy= 19;
public static final byte  UNITYCALLBACK_CURRENTSTAGEAREA_SHIP= 20;
public static final byte  UNITYCALLBACK_GET_APPGOODPRICE= 21;
public static final byte  UNITYCALLBACK_SET_APPGOODIDLIST= 22;
public static final byte  UNITYCALLBACK_Role_CreateTime_CallBack= 23;
public static final byte  UNITYCALLBACK_GET_SDKHAVE_EIXTBOX= 24;
public static final byte  UNITYCALLBACK_LOCAL_PUSH= 25;




/**
 * Numbering resumes at 35 after 25, and later skips 39, 41 and 42.
 */
public static final byte  UNITYCALLBACK_IS_BrazilianRegion= 35;

public static final byte  UNITYCALLBACK_ForceBind= 36;
public static final byte  UNITYCALLBACK_ShowBindScene= 37;
public static final byte  UNITYCALLBACK_EfunSDKAPI= 38;
public static final byte  UNITYCALLBACK_YouMi= 40;

public static final byte  UNITYCALLBACK_CopyText= 43;
public static final byte  UNITYCALLBACK_GetDllByte= 44;


	

public void ShowGameMessageBox(String _titleStr,String _contentStr,String _okButtonStr ,String _cancelStr,int _okEventID, int _cancelEventID)	
{
	// Each text argument must be non-null, since isEmpty is called on it. An empty one is sent as
	// the literal text null, so no field between separators is blank.
	_titleStr = _titleStr.isEmpty()?"null": _titleStr;
	_contentStr = _contentStr.isEmpty()?"null": _contentStr;
	_okButtonStr = _okButtonStr.isEmpty()?"null": _okButtonStr;
	_cancelStr = _cancelStr.isEmpty()?"null": _cancelStr;
	
	// Six fields follow the type in a fixed order: title, content, ok text, cancel text, ok event
	// id, cancel event id. For example, ("", "Exit?", "OK", "", 1, 2) sends
	// "4;_;_;null;_;_;Exit?;_;_;OK;_;_;null;_;_;1;_;_;2".
	onSDKCallBack(SDKCALLBACK_SHOW_GAME_MSG, _titleStr+";_;_;"+_contentStr+";_;_;"+_okButtonStr+";_;_;"+_cancelStr+";_;_;"+_okEventID+";_;_;"+_cancelEventID);
}

}
