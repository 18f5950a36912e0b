/*
 * Builds a non-cancelable dialog whose close button ends the game session. After dismissing
 * itself, it hands off to the platform exit notifier when one is registered, and otherwise
 * finishes the host activity and terminates the process.
 */
package com.qk.plugin.qkfx;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.lanratia.Platform;

public class AlertDialog extends Dialog
{
	private Activity mActivity; 
	private Button closeButton;
	public AlertDialog(Activity activity)
    {
        // The theme is looked up by resource name at runtime. If no such style exists,
        // getIdentifier returns 0 and the dialog uses the default dialog theme.
        super(activity, activity.getResources().getIdentifier("qk_game_style_loading", "style", activity.getPackageName()));
        this.mActivity = activity;
        // With cancel disabled, back presses do not close the dialog, so the close button is the
        // only way out that is wired here.
        setCancelable(false);
        setOnCancelListener(new OnCancelListener() {
   
			@Override
			public void onCancel(DialogInterface arg0) {
			}
		});
        setOnKeyListener(new OnKeyListener() {
            
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // Returning false leaves every key to default handling, which cannot cancel this
                // non-cancelable dialog.
                return false;
            }
        });
        AlertDialogLayout alertDialogLayout = new AlertDialogLayout(activity);
        setContentView(alertDialogLayout, alertDialogLayout.getMyLayoutParams());
        // id assigned to the close button by AlertDialogLayout
        closeButton = (Button)findViewById(AlertDialogLayout.close_btn);
        // The click handler is attached only when the layout supplies a button with that id.
        if (closeButton != null){
            closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view)
                {
                    AlertDialog.this.dismiss();
                    // A registered notifier takes over the exit, and the activity is left for it
                    // to handle.
                    if(Platform.getInstance().getExitNotifier()!=null){
                    	Platform.getInstance().getExitNotifier().onSuccess();
                    }else{
                    	// Without a notifier, the activity is finished and the process is killed
                    	// outright.
                    	AlertDialog.this.mActivity.finish();
                        System.exit(0);
                    }
                }
                
            });
        }
        
    }
 
    public void show(){
    	super.show();
    }
}
