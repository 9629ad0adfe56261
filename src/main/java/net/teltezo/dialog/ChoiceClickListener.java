/*
 * Forwards a tap on a choice dialog item to the owner's ChoiceListener with the tapped item's
 * index.
 */
package net.teltezo.dialog;

import android.content.DialogInterface;

class ChoiceClickListener implements DialogInterface.OnClickListener {
	final ChoiceDialogActivity owner;
	
	ChoiceClickListener(ChoiceDialogActivity owner){
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {

		// Reads the owner's listener at tap time, so the latest showChoice listener receives it.
		owner.listener.onChosen(which);
	}
}
