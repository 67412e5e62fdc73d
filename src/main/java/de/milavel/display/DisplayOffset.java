/*
 * Turns touch drags into an offset whose x wraps within 0..1. Update keeps the press point from
 * ACTION_DOWN, and on each ACTION_MOVE takes the drag distance from it as a fraction of the
 * display size. SetXOffset then adds one sixth of that to offset.
 */
package de.milavel.display;

import android.util.Log;
import android.view.MotionEvent;

public class DisplayOffset
{
	float[] 		point_start 	= {0,0};
	float[] 		point_ende		= {0,0};
	public float[] 	point_differenz = {0,0};
	public  float[]	offset 			= {0,0};
	float			displayWidth 	= 800;
	float			displayHeight 	= 480;
	float 			xOffset			= 0;
	float 			steps			= 6;
	float 			step_size		= 0;
	
	public DisplayOffset()
	{
		step_size = 1/steps;
	}
	
	public void Update(MotionEvent me,float displayWidth,float displayHeight)
	{
		this.displayWidth  = displayWidth;
		this.displayHeight = displayHeight;
		
		if(me.getAction() == MotionEvent.ACTION_MOVE)
		{
				Log.i("MMA","ACTION_MOVE");
				// Measured from the press point, not from the last move, so each move event of a
				// drag adds again. For example, 80 px left on an 800 px wide display gives 0.1,
				// and offset[0] grows by about 0.0167 on every event.
				point_differenz[0] = (point_start[0]-me.getX())/displayWidth;
				point_differenz[1] = (point_start[1]-me.getY())/displayHeight;
				// Only a drag moves the offset; down and up leave it where it is.
				SetXOffset();
		}
		else 
		if(me.getAction() == MotionEvent.ACTION_DOWN)
		{
			Log.i("MMA","ACTION_DOWN");
			point_start[0] = me.getX();
			point_start[1] = me.getY();
		}
		else
		if( me.getAction() == MotionEvent.ACTION_UP)
		{
			Log.i("MMA","ACTION_UP");
			point_ende[0] = me.getX();
			point_ende[1] = me.getY();
		}
	}
	
	public void SetXOffset()
	{
		this.offset[0]+=point_differenz[0]*step_size;
		this.offset[1]+=point_differenz[1]*step_size;
		
		// Only x is wrapped, and only once per call, so it stays in 0..1 while a single step is
		// under 1.
		if(offset[0] < 0.0F)
		{
			offset[0]+=1.0F;
		}
		else
		if(offset[0] > 1.0F)
		{
			offset[0]-=1.0F;
		}
		Log.i("MMA","OFFSET: "+offset[0]);
	}
}
