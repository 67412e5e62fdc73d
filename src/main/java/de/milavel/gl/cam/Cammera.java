/*
 * Holds the camera eye, target and up vectors and moves them each frame. Init_All places the eye
 * by screen size and orientation, and SetEyeZ adds a zoom on top. Update re-runs Init_All when the
 * orientation changes, then eases xoff toward xoff_soll and maps it to eye and target x. SetOffset
 * feeds xoff_soll from outside, while SetAutoScroll makes the easing sweep between 0 and 1 on its
 * own.
 */
package de.milavel.gl.cam;

import android.content.Context;

public class Cammera
{
    Context    		context;
    public float[] 	eye_position 	= {0.0f,0.0f,0.0f};
    public float[] 	target_position = {0.0f,0.0f,0.0f};
    public float[] 	up 				= {0.0f,1.0f,0.0f};
    
    public float		cam_width			=0;
    public float		helper				= 0;
    public float		step  				= 0;
    public float		aspectRatio			= 0;
    public boolean		go_with_offset		= false;
    public boolean		auto_scroll			= false;
    public boolean		Acc_Y_Scroll		= false;
    public int			sensor_verzoegerung	= 0;
    public boolean		left  				= true;
    public float		xoff				= 0;
    public float		xoff_soll			= 0;
    public float		zoff				= 0;
    public boolean		xoff_up				= true;
    public boolean		auto_xscroll = false;
    
    public float		soll_offset 		= 0;
    public float		ist_offset			= 0;
    public float		offset_faktor		= 0;
    public float		offset_steps		= 0;
    /**
     * Starts at 1 (portrait), so Update calls Init_All by itself only for a landscape start or a
     * later change; otherwise Init_All has to be called directly.
     */
    public int 			orientation			= 1;
    public float 		cam_z 				= 15;
    public float 		cam_z_offset		= 0;
    
    public float       	cam_y				= 0;
    public float       	cam_y_offset		= 0;
    public float      	xscale = 0;
    public float      	yscale = 0;
    public float		scrollFaktor_ist	= 8;
    public float		scrollFaktor_soll	= 8;
    public int progress = 0;
	public Cammera(Context context,float[] eye_position,float[] target_position)
	{
		this.context 	= context;
		
		/*
		 * -> kopiert bei der Uebergabe, die uebergebenen Arrays
		 *    bleiben unveraendert
		 */		
		for(int p=0;p<3;p++)
		{
		 this.eye_position	[p] = eye_position	[p];			
		 this.target_position	[p] = target_position[p];
		}
		
		// cam_z keeps the constructor's eye depth as the base that every Init_All call scales,
		// since Init_All writes only into eye_position.
		cam_z = eye_position[2];
		cam_y = eye_position[1];
    }
	
	public void SetOffset(float offset)
	{
		// While auto-scroll runs, outside offsets are ignored so the sweep is not interrupted.
		if(auto_xscroll == false)
		xoff_soll   = offset;
	}
	
	public void Init_All(int orientation)
	{
		//Init cam nur wenn Bildschirmwechsel !!!
		//orientation:  0=Landscape 1=Portrait	
			this.orientation = orientation;
			float screen_width  = context.getResources().getDisplayMetrics().widthPixels;
			
			float screen_height = context.getResources().getDisplayMetrics().heightPixels;
			
			/* Portrait */
			float help_y = 0;
			// The reference screen is 480x800 in portrait and 800x480 in landscape; narrower
			// screens pull the eye closer and lower. For example, portrait width 360 gives xscale
			// 0.75, eye z 15*0.75 = 11.25 with the default cam_z, and help_y 7.5, so eye y becomes
			// 5 - 7.5 = -2.5.
			if( orientation == 1)
			{    xscale = screen_width/480.0F;
				 yscale = screen_height/800.0F;
				/* <480 Extra Small Screen */
				if(screen_width < 480.0F)
				{
					eye_position[2] = (cam_z*xscale);
					help_y          = (10.0F* xscale);
				 }
				/* >480 */
				else
				if(screen_width > 480.0F)
				{
					 eye_position[2] = (cam_z);
				}
				/* == 480 */
			  else
			  if(screen_width == 480.0F)
			  {
				  eye_position[2] = (cam_z);
			  }
				
			 }
			else
				 /* Landscape */
			   {	xscale = (screen_width/800.0F);
					yscale = (screen_height/480.0F);
					/* <480 Extra Small Screen */
					if(screen_width <= 480.0F)
					{
						eye_position[2] = (cam_z*xscale);
						help_y 		  = (10.0F*xscale);
					}
					/* >480 < 800*/
					else
					if(screen_width < 800.0F)
					{
						eye_position[2] = ((cam_z/3.0F)*xscale);
						help_y 		    = (10.0F*xscale);
					}
					/* >800 */
				    else
				    if(screen_width > 800.0F)
				    {
				    	// Landscape screens at least 800 wide keep a third of cam_z and help_y 5,
				    	// which puts eye and target at y 0.
				    	eye_position[2] = (cam_z/3.0F);
				    	help_y       = (5.0F);
				   	}
				    /* == 800 */
				    else
				    if(screen_width == 800.0F)
				    {   
				    	eye_position[2] = (cam_z/3.0F);
				    	help_y = (5.0F);
				    }
				 }
				 eye_position   [1] = (5.0F-help_y);
				 target_position[1] = eye_position[1];
				 // the zoom of SetEyeZ stays in front of the new distance
				 eye_position[2] -= cam_z_offset;
    }
	public void Update(long elapsed_time,int orientation)
	{
		if(this.orientation != orientation)
		{
			Init_All(orientation);
		}
		Update_x_offset(elapsed_time);
	}
	
	/**
	 * The step is proportional to the remaining distance in helper, so motion slows near the
	 * target: helper 0.5 over 20 ms gives 0.5/500*20 = 0.02, or 0.002 in auto-scroll. A step
	 * outside 0.0001..1 becomes 0.0001, so the easing never stalls on a zero step.
	 */
	public float GetStep(long elapsed_time)
	{
		if(auto_xscroll == false)
		step = (helper/500.f)*elapsed_time;
		else
		step = (helper/5000.f)*elapsed_time;
		
		if((step < 0.0001F)||(step > 1.0F))
		{
			step = 0.0001F; 
		}
		return step;
	}
	
	//progress range(max-min)
	public void SetEyeZ(int progress)
	{
		this.progress = progress;
		// At progress 100, the eye moves 3 units closer than the distance Init_All set for the
		// screen (cam_z before the first Init_All).
		eye_position[2] += cam_z_offset;
		// Giving the old zoom back first keeps repeated calls from piling up; progress 50 gives
		// cam_z_offset 1.5.
		cam_z_offset = progress / 100.0f * 3.0f;
		
		eye_position[2] -= cam_z_offset;
	}
	
	public void Update_x_offset(long elapsed_time)
	{ 
		//"Geht der Offset wird das Sollstueck gesetzt und auf veraenderungen ueberprueft"
		if(scrollFaktor_ist!=0)
		{
			if(xoff<xoff_soll)
			{
				helper = xoff_soll-xoff;
				xoff+= GetStep(elapsed_time);
				if((xoff>xoff_soll)||(xoff==xoff_soll))
				{
					//calc backward scrolling
					xoff 	  = xoff_soll;
					// In auto-scroll, reaching 1 flips the target to 0 and the branch below flips
					// it back to 1, so the camera sweeps back and forth.
					if(auto_xscroll == true)
					{
						xoff_soll = 0.0F;
					}
				}
			}
			else
			if(xoff>xoff_soll)
			{
				helper = xoff-xoff_soll;
				xoff-= GetStep(elapsed_time);
			    if((xoff<xoff_soll)||(xoff==xoff_soll))
			    {
			    	//calc forward scrolling
			    	xoff      = xoff_soll;
			    	if(auto_xscroll == true)
			    	{
			    		xoff_soll = 1.0F;
			    	}
			    }
			}

			//Kamera Offset setzen
			eye_position[0]		   = scrollFaktor_ist*xoff-(scrollFaktor_ist/2.0F);
			
			
			// Eye and target get the same x, so the camera pans sideways without turning; with the
			// default factor 8, xoff 0..1 maps to x -4..4.
			target_position[0] = scrollFaktor_ist*xoff-(scrollFaktor_ist/2.0F);
		}
	}
	
	public void SetAutoScroll(boolean on)
	{
			if(on == true)
			{
				// Each auto sweep starts at 0 with target 1, whatever offset was reached before.
				xoff 	     = 0.0F;
				xoff_soll 	  = 1.0F;
				auto_xscroll = on;
				
			}
			else
			{
				auto_xscroll = on;
			}
	}
}
