/*
 * Keeps a Sunset object current on a timer. The constructor registers the given listener for
 * network location updates, reads the last known network location, builds the Sunset from it and
 * starts a Handler loop that refreshes it every five seconds while running is true. SetLocation
 * only stores a location, which is used at the next Init_Sunset.
 */
package de.ralraren.locationbased;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;

/**
 * Objekt halten um das Sunset objekt regelmäßig zu updaten.
 */
public class Sunset_Service {

    public Sunset sunset = null;
    private final Handler mHandler = new Handler();                //runnables berücksichtigen
    private Context context = null;
    Location location = null;
    private boolean running = false;
    LocationManager mlocManager = null;
    LocationListener mListener = null;


    private final Runnable Sunset_Run = new Runnable() {
        public void run() {
            if (sunset != null) {
                sunset.Set_Current_Datum_Und_Zeit();
                // NeuBerechnen recomputes sunrise and sunset for the current date and calls
                // Set_Current_Datum_Und_Zeit itself afterwards.
                sunset.NeuBerechnen();
            }
            if (running) {
                // Re-posts itself only while running is true, so clearing the flag ends the loop
                // after the current run.
                mHandler.postDelayed(Sunset_Run, 5 * 1000);
            }

        }
    };

    /**
     * Weil wir den LisenerCode brauchen der vom Service aus überlagert wird
     * anpassen
     * @param context
     */
    public Sunset_Service(Context context, LocationListener listener) {
        mListener = listener;
        mlocManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Minimum interval is one hour in milliseconds, and minimum distance is 10000 meters.
        mlocManager.requestLocationUpdates( LocationManager.NETWORK_PROVIDER,  60 * 1000 * 60, 10000, mListener);
        location = mlocManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        this.context = context;
        Init_Sunset();
        Start();

    }

    public void SetLocation(Location starter_location){
        location=starter_location;
    }


    public void Init_Sunset() {
        if (location == null) {
            // Without a location, fixed coordinates are used; Sunset takes longitude first, then
            // latitude.
            sunset = new Sunset(51.0, 17.0);
        } else {
            sunset = new Sunset(location.getLongitude(), location.getLatitude());
        }

    }

    //Starte die Service Routine
    public void Start() {
        running = true;
        mHandler.postDelayed(Sunset_Run, 10);
    }

    //Pausiere den Safe Runner
    public void Pause() {
        running = false;
        mHandler.removeCallbacks(Sunset_Run);
    }

    //Reaktiviere den Save Runner
    public void Resume() {
        running = true;
        mHandler.postDelayed(Sunset_Run, 10);
    }

    public void Destroy() {
        running = false;
        mHandler.removeCallbacks(Sunset_Run);
        mlocManager.removeUpdates(mListener);
    }

    public void Beenden() { //Aus dem Activitiemanager heraus
        // Unlike Pause, this leaves a pending run posted; that run still executes once but does
        // not reschedule.
        running = false;
    }

}
