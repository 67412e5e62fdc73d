package de.milavel.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import de.milavel.albom.R;

/**
 * Farbwähler: die Palette liefert den Farbton über die Breite, von oben nach
 * unten geht es von Weiss über den vollen Farbton nach Schwarz. Bestätigen
 * oder die Standardfarbe geben die Farbe mit dem Schlüssel zurück.
 */
public class ColorPickerDialog extends Dialog implements View.OnTouchListener,
		View.OnClickListener {

	public interface OnColorChangedListener {
		void colorChanged(String key, int color);
	}

	private OnColorChangedListener listener;
	private String key;
	private int farbe;
	private int standard_farbe;
	private View vorschau = null;

	public ColorPickerDialog(Context context, OnColorChangedListener listener,
			String key, int initialColor, int defaultColor) {
		super(context);
		this.listener = listener;
		this.key = key;
		farbe = initialColor;
		standard_farbe = defaultColor;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.colorpicker);
		setTitle(R.string.settings_bg_color_dialog);
		findViewById(R.id.color).setOnTouchListener(this);
		vorschau = findViewById(R.id.color_bg);
		vorschau.setBackgroundColor(farbe);
		findViewById(R.id.select_color).setOnClickListener(this);
		findViewById(R.id.def_color).setOnClickListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Coordinates are relative to the palette view. A drag outside it is clamped in Farbe_An.
		farbe = Farbe_An(event.getX() / v.getWidth(), event.getY() / v.getHeight());
		vorschau.setBackgroundColor(farbe);
		return true;
	}

	/**
	 * x und y sind Anteile der Palette (0 bis 1); oben Weiss, in der Mitte
	 * der volle Farbton, unten Schwarz.
	 */
	static int Farbe_An(float x, float y) {
		x = Math.max(0, Math.min(1, x));
		y = Math.max(0, Math.min(1, y));
		// Multiplying by 359.99 keeps the hue just under 360 at the right edge.
		int ton = Color.HSVToColor(new float[] { x * 359.99f, 1, 1 });
		// At y = 0.25, weiss is 0.5 and hell is 1: a 0 channel becomes 128 and 255 stays 255. At y
		// = 0.75, weiss is 0 and hell is 0.5: 255 becomes 128.
		float weiss = y < 0.5f ? 1 - 2 * y : 0;
		float hell = y < 0.5f ? 1 : 2 - 2 * y;
		return Color.rgb(Mischen(Color.red(ton), weiss, hell),
				Mischen(Color.green(ton), weiss, hell),
				Mischen(Color.blue(ton), weiss, hell));
	}

	private static int Mischen(int kanal, float weiss, float hell) {
		// Lifts the channel toward 255 by weiss, then scales it by hell, which keeps the result
		// within 0 to 255.
		return Math.round((kanal + (255 - kanal) * weiss) * hell);
	}

	@Override
	public void onClick(View v) {
		// The default button returns standard_farbe; any other clicked view returns the picked
		// color.
		listener.colorChanged(key, v.getId() == R.id.def_color ? standard_farbe : farbe);
		dismiss();
	}
}
