/*
 * Keeps store data per product id: a display price string, a numeric price and a count, held in
 * static Hashtables. Display prices are also persisted in a private SharedPreferences file.
 * PutSKUList sends each id straight to the in-memory map when a display price was saved earlier,
 * or else into SKUList, whose ids GetPrice later passes to GooglePlayInterface on a background
 * thread. The getters fall back to the text "null" or to 0 for unknown ids.
 */
package com.talvilin.access;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.pay.GooglePlayInterface;
import com.talvilin.activity.TalvilinActivity;
import com.talvilin.utils.TalvilinUtils;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;

public class TalvilinSDKPurchasedItems {
	private static TalvilinSDKPurchasedItems instance = null;
    private static Activity mActivity = TalvilinActivity.getInstance(); 
	public static TalvilinSDKPurchasedItems GetInstance() 
	{
		if (instance == null)
		{
			instance = new TalvilinSDKPurchasedItems();
		}
		return instance;
	}
	
   private static Dictionary<String, String> appGoodShowPrice = new Hashtable<String, String>();
   private static Dictionary<String, Float> appGoodPrice = new Hashtable<String, Float>();
   private static Dictionary<String, Integer> appGoodNum = new Hashtable<String, Integer>();

   /**
    * Ids still waiting for a price lookup. The list is static, never emptied here, and keeps
    * duplicates, so calling PutSKUList twice for an id with no saved price queues it twice.
    */
   private static ArrayList<String> SKUList = new ArrayList<String>();
   /**
    * Both this field and mActivity call TalvilinActivity.getInstance() when first created, so
    * that activity must exist before GetInstance is first called.
    */
   private SharedPreferences mSharedPreferences = TalvilinActivity.getInstance().getSharedPreferences("TalvilinSDKPurchasedItems", Context.MODE_PRIVATE);     
   private SharedPreferences.Editor mEditor = mSharedPreferences.edit();
   public void  PutSKUList(String _AppGoodID)
   {
	  
	   String ShowPrice = mSharedPreferences.getString(_AppGoodID, "");
	   
	   if (ShowPrice.length()== 0)
	   {
	      SKUList.add(_AppGoodID);
	   }else
	   {
		   // An empty stored string means nothing was saved, so only a real value reaches this
		   // branch. False keeps a value just read from the preferences from being written back.
		   // For example, a saved "$0.99" for gem_60 goes straight into appGoodShowPrice, and
		   // gem_60 is not queued for GetPrice.
		   PutAppGoodShowPrice(_AppGoodID, ShowPrice, false);
	   }
   }
   public void PutAppGoodShowPrice(String _AppGoodID,String _ShowPrice,boolean isPutSharedPreferences)
   {
	   TalvilinUtils.getInstance().Log("PutAppGoodID:"+_AppGoodID+" ShowPrice:"+_ShowPrice);
	   if (_AppGoodID != null)
	   {
		   appGoodShowPrice.put(_AppGoodID, _ShowPrice);
		   // _ShowPrice must not be null, because Hashtable.put throws on a null value. Empty text
		   // and the literal "null" are kept in memory but never saved, so neither replaces a
		   // saved price.
		   if (_ShowPrice.length()>0&&!_ShowPrice.equals("null")&&isPutSharedPreferences)
		   {
			   mEditor.putString(_AppGoodID, _ShowPrice);
			   mEditor.apply();
		   }
	   }
   }
   public void PutAppGoodPrice(String _AppGoodID,float price)
   {
	   TalvilinUtils.getInstance().Log("PutAppGoodPrice:"+_AppGoodID+" price:"+price);
	   if (_AppGoodID != null)
	   {
		   appGoodPrice.put(_AppGoodID, price);
	   }
   }
   public void PutAppGoodNum(String _AppGoodID,int num)
   {
	   TalvilinUtils.getInstance().Log("PutAppGoodNum:"+_AppGoodID+" num:"+num);
	   if (_AppGoodID != null)
	   {
		   appGoodNum.put(_AppGoodID, num);
	   }
   }
   public String GetAppGoodShowPrice(String _AppGoodID)
   {
	   String price = appGoodShowPrice.get(_AppGoodID);
	   TalvilinUtils.getInstance().Log("获取第三方平台商品显示价格:"+_AppGoodID);
	   // Missing and empty entries both come back as the text "null", never as a null reference.
	   if (price==null||price.isEmpty())
	   {
		   price = "null";
	   } 
	   return price;
   }
   public float GetAppGoodPrice(String _AppGoodID)
   {
	   float price = 0;
	   if (appGoodPrice.get(_AppGoodID)==null)
	   {
		   price = 0;
		   TalvilinUtils.getInstance().Log("获取第三方平台商品统计价格 _AppGoodID:"+_AppGoodID+" appGoodPrice.get(_AppGoodID) == null");
	   } else
	   {
		   price = appGoodPrice.get(_AppGoodID).floatValue();
		   TalvilinUtils.getInstance().Log("获取第三方平台商品统计价格 _AppGoodID:"+_AppGoodID+" price="+price);
	   }    
	   return price;
   }

   /**
    * Counts are stored as Integer but returned widened to float. An unknown id gives 0.
    */
   public float GetAppGoodNum(String _AppGoodID)
   {
	   float num = 0;
	   if (appGoodNum.get(_AppGoodID)==null)
	   {
		   num = 0;
		   TalvilinUtils.getInstance().Log("获取第三方平台商品钻石个数 _AppGoodID:"+_AppGoodID+" appGoodNum.get(_AppGoodID) == null");
	   } else
	   {
		   num = appGoodNum.get(_AppGoodID).intValue();
		   TalvilinUtils.getInstance().Log("获取第三方平台商品钻石个数 _AppGoodID:"+_AppGoodID+" num="+num);
	   }    
	   return num;
   }
   
   public void  GetPrice()
   {
	   TalvilinUtils.getInstance().Log("GetPrice:SKUList.size()="+SKUList.size());
       // Runs the lookups off the calling thread and returns without waiting. Each id in SKUList
       // is passed to PurchasedItems_GetPrice one after another.
       new Thread() { 
           public void run() {
        	   for (int i= 0;i<SKUList.size();i++)
        	   {
    	         GooglePlayInterface.getInstance().PurchasedItems_GetPrice(SKUList.get(i));
        	   }
           }
       }.start();
   }
}
