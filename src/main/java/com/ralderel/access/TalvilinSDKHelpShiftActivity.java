/*
 * Shows a small help menu from layout mj_helpshifts. The first button opens the Helpshift FAQ, the
 * second opens a support conversation, and the third only closes the menu. Each button logs a tag
 * and then finishes the activity.
 */
package com.ralderel.access;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.talvilin.sdk_interface.TalvilinSDKLanguage;
import com.drasano.heroesofskyrealm.R;

public class TalvilinSDKHelpShiftActivity extends Activity{

	@Override 
	protected void onCreate(Bundle savedInstanceState) {  
	    super.onCreate(savedInstanceState);  
	    setContentView(R.layout.mj_helpshifts);  
	    
	    Button btn1 = (Button)findViewById(R.id.button_1_help);  
		 btn1.setOnClickListener(new View.OnClickListener()
		 {    
		     @Override    
		     public void onClick(View v) 
		     {    
		    	 TalvilinSDKLanguage.GetInstance().Log("按键 1");
		    	 // Passes this activity as the host for the FAQ screen. If InitHelpshift has not
		    	 // succeeded or Helpshift is switched off in TalvilinConfig, nothing opens, but
		    	 // the menu still closes.
		    	 TalvilinHelpshiftInteface.getInstance().FQA(TalvilinSDKHelpShiftActivity.this);
		    	 finish();
		     }    
		 });
		 

		    Button btn2 = (Button)findViewById(R.id.button_2_help);  
			 btn2.setOnClickListener(new View.OnClickListener()
			 {    
			     @Override    
			     public void onClick(View v) 
			     {    
			    	 TalvilinSDKLanguage.GetInstance().Log("按键 2");
			    	 TalvilinHelpshiftInteface.getInstance().Conversation(TalvilinSDKHelpShiftActivity.this);
			    	 finish();
			     }    
			 });

			    Button btn5 = (Button)findViewById(R.id.button_closeHelpshift);  
				 btn5.setOnClickListener(new View.OnClickListener()
				 {    
				     @Override    
				     public void onClick(View v) 
				     {    
				    	 TalvilinSDKLanguage.GetInstance().Log("按键 5");
				    	 finish();
				     }    
				 });
}

}
