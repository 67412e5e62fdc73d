/*
 * A Dialog subclass that only passes its context to Dialog.
 */
package de.milavel.s.albom.a1;

import android.app.Dialog;
import android.content.Context;

public class Textur_Dialog extends Dialog{
	
	public Textur_Dialog(Context context) {
		super(context);
	}
}
