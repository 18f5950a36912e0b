/*
 * An abstract dialog that shows a CheckLayout as its content and reports closing through the
 * subclass's onDismiss. A close button click and a cancel (back press or outside touch) both lead
 * to onDismiss.
 */
package com.lanratia.apiadapter.channel.check;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

public abstract class AlertDialog extends Dialog
{
    private Button closeButton;

    public abstract void onDismiss ();

    public AlertDialog ( CheckLayout layout )
    {
        // The style is looked up by name in the app's own package, so the app must ship a style
        // with that name. If none exists, getIdentifier returns 0.
        super( layout.getContext(), layout.getContext().getResources().getIdentifier( "qk_game_style_loading", "style", layout.getContext().getPackageName() ) );
        this.setContentView( layout, layout.getMyLayoutParams() );
        init();
    }

    public void init ()
    {
        // findViewById returns null when the layout has no view with this id, so the listener is
        // only attached if such a button exists.
        closeButton = (Button) this.findViewById( CheckLayout.close_btn );
        if ( closeButton != null )
        {
            closeButton.setOnClickListener( new View.OnClickListener()
            {
                public void onClick ( View v )
                {
                    onDismiss();
                    // dismiss does not fire the cancel listener, so onDismiss runs once per
                    // close-button click.
                    dismiss();
                }
            } );
        }
        this.setOnCancelListener( new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel ( DialogInterface dialog )
            {
                onDismiss();
            }
        } );
    }

    public void show ()
    {
        super.show();
    }

}
