/*
 * Tests Sunset's sunrise, sunset and sun angle for given places and times, Sunset_Service's timed
 * recomputation through the shadow LocationManager and the main looper, and Wetter reading weather
 * from a WetterDienst set as proxy. The service test steps virtual time with idleFor and uses
 * aufgang_L = -1 as a marker that only a recomputation overwrites. The weather tests collect
 * listener calls in a queue and read them in order. dienst is kept in a field so tearDown stops it
 * even when an assert fails.
 */
package de.ralraren.locationbased;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import de.milavel.geraet.EGLRunner;
import de.ralraren.wetterdienst.WetterDienst;

import java.time.Duration;
import java.time.LocalDate;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(EGLRunner.class)
public class LocationTest {
	WetterDienst dienst;

	@After
	public void tearDown() {
		if (dienst != null)
			dienst.Beenden();
	}

	static int minuten(int stunden, int minuten) {
		// Times go to minutes of the day so a tolerance of 2 works across the hour: 4:59 and 5:00
		// become 299 and 300.
		return stunden * 60 + minuten;
	}

	@Test
	public void sunriseAndSunsetForAPlaceAndDate() {
		// Berlin, published times in UTC+2: 21.6. 4:43 / 21:33, 12.12. 9:06 / 16:51
		Sunset sommer = new Sunset(13.4, 52.5, 2026, 6, 21);
		assertEquals(minuten(4, 43), minuten(sommer.aufgang_stunden, sommer.aufgang_minuten), 2);
		assertEquals(minuten(21, 33), minuten(sommer.untergang_stunden, sommer.untergang_minuten), 2);
		Sunset winter = new Sunset(13.4, 52.5, 2026, 12, 12);
		assertEquals(minuten(9, 6), minuten(winter.aufgang_stunden, winter.aufgang_minuten), 2);
		assertEquals(minuten(16, 51), minuten(winter.untergang_stunden, winter.untergang_minuten), 2);

		// without a date it is today's
		LocalDate heute = LocalDate.now();
		Sunset jetzt = new Sunset(13.4, 52.5);
		Sunset datiert = new Sunset(13.4, 52.5, heute.getYear(), heute.getMonthValue(), heute.getDayOfMonth());
		// aufgang_L and untergang_L are in milliseconds, so 2 * 60000 is the same two-minute
		// tolerance.
		assertEquals(datiert.aufgang_L, jetzt.aufgang_L, 2 * 60000);
		assertEquals(datiert.untergang_L, jetzt.untergang_L, 2 * 60000);
		jetzt.NeuBerechnen();
		assertEquals(datiert.untergang_L, jetzt.untergang_L, 2 * 60000);
	}

	@Test
	public void sunAngleAndLightFollowTheTimeOrTheFixedPhase() {
		Sunset s = new Sunset(13.4, 52.5, 2026, 6, 21);
		s.aktuellesDatum = 0;
		// Half an hour after sunrise gives a sun angle of 10 and a light strength of 0.4.
		s.aktuelleZeit = s.aktuellesDatum_Und_Zeit = s.aufgang_L + 30 * 60000;
		s.Sonnenstand_Berechnen();
		assertEquals(10, s.sonnenstand, 0.01);
		assertEquals(0.4f, s.lichtstaerke, 0.001);

		s.aktuelleZeit = s.aktuellesDatum_Und_Zeit = s.aufgang_L / 2;
		s.Sonnenstand_Berechnen();
		assertEquals(315, s.sonnenstand, 0.01);

		// The fourth flag fixes a phase: afterwards the angle is 185 whatever the time.
		s.Set_Day_time_For_Wallpaper(false, false, false, true, false);
		s.Sonnenstand_Berechnen();
		assertEquals(185, s.sonnenstand, 0);
	}

	@Test
	public void serviceRecomputesEveryFiveSecondsUntilPausedOrDestroyed() {
		Context context = RuntimeEnvironment.getApplication();
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLongitude(11.6);
		fix.setLatitude(48.1);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		Sunset_Service service = new Sunset_Service(context, location -> {
		});
		assertEquals(11.6, service.sunset.laengengrad, 0);
		assertEquals(48.1, service.sunset.breitengrad, 0);

		service.sunset.aufgang_L = -1;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Recomputed after five seconds, and again after the next five.
		assertTrue(service.sunset.aufgang_L > 0);
		service.sunset.aufgang_L = -1;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(service.sunset.aufgang_L > 0);

		service.Pause();
		service.sunset.aufgang_L = -1;
		// While paused, twenty seconds pass without a recomputation; after Resume one follows
		// within a second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertEquals(-1, service.sunset.aufgang_L);
		service.Resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(service.sunset.aufgang_L > 0);

		service.Destroy();
		// Destroy removes the location request as well as stopping the timer.
		assertTrue(shadowOf(lm).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
		service.sunset.aufgang_L = -1;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertEquals(-1, service.sunset.aufgang_L);

		// no fix: the default place
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
		// Without a last known fix the service falls back to a longitude of 51.0.
		assertEquals(51.0, new Sunset_Service(context, location -> {
		}).sunset.laengengrad, 0);
	}

	@Test
	public void weatherIsReadClassifiedAndChangesAreReported() throws Exception {
		dienst = new WetterDienst();
		dienst.Als_Proxy_Setzen();
		dienst.Setze_Wetter(11.6, 48.1, "Regen", 12, "80 %", "rain", "W 15 km/h");
		BlockingQueue<String> gehoert = new LinkedBlockingQueue<String>();
		Wetter wetter = new Wetter(11.6, 48.1, new Wetter.Wetter_Listener() {
			public void on_Set_Wetter(Wetter.Wetter_details d) {
				// 12 arrives as temp_f 54 and 25 as 77, which matches 12 × 9/5 + 32 = 53.6 rounded
				// and 25 × 9/5 + 32 = 77.
				gehoert.add("set " + d.typ + " " + d.temp_f);
			}

			public void on_Wetter_Change(Wetter.Wetter_details d) {
				gehoert.add("change " + d.typ + " " + d.temp_f);
			}

			public void on_Wetter_Not_Change(Wetter.Wetter_details d) {
				gehoert.add("same " + d.typ);
			}
		});
		assertEquals("set RAIN 54", gehoert.poll(10, TimeUnit.SECONDS));
		// GetCurrentWetter may still be null after the first report, so the test spins until it is
		// set.
		while (wetter.GetCurrentWetter() == null)
			Thread.sleep(5);
		assertEquals(Wetter.WolkenStatus.BEWOELKT, wetter.GetCurrentWetter().Get_Wolken_Status());

		dienst.Setze_Wetter(11.6, 48.1, "Sonnig", 25, "40 %", "sunny", "N 5 km/h");
		// A direct Wetter_Aktualisieren reports before it returns, so poll needs no timeout here.
		wetter.Wetter_Aktualisieren();
		assertEquals("change SUNNY 77", gehoert.poll());
		assertEquals(Wetter.WolkenStatus.KLAR, wetter.GetCurrentWetter().Get_Wolken_Status());
		dienst.Setze_Wetter(11.6, 48.1, "Sonnig", 26, "40 %", "sunny", "N 5 km/h");
		wetter.Wetter_Aktualisieren();
		// Only the temperature changed, 25 to 26, and that is reported as no change.
		assertEquals("same SUNNY", gehoert.poll());

		// refreshed at its interval, until stopped
		wetter.SetAktualisierungsInterwall(20);
		// With a short interval set and the thread interrupted, two further reports each arrive
		// within ten seconds.
		wetter.interrupt();
		assertEquals("same SUNNY", gehoert.poll(10, TimeUnit.SECONDS));
		assertEquals("same SUNNY", gehoert.poll(10, TimeUnit.SECONDS));
		wetter.Beenden();
		wetter.join(5000);
		assertFalse(wetter.isAlive());
	}

	@Test
	public void aPlaceWithoutConditionsReportsNothing() throws Exception {
		dienst = new WetterDienst();
		dienst.Als_Proxy_Setzen();
		Wetter wetter = new Wetter(1.0, 2.0, null);
		// Beenden comes first so that only the direct refresh below runs; a place with no
		// conditions leaves the current weather null and logs a failure under MMA.
		wetter.Beenden();
		wetter.Wetter_Aktualisieren();
		assertNull(wetter.GetCurrentWetter());
		assertTrue(ShadowLog.getLogsForTag("MMA").stream()
				.anyMatch(l -> l.msg.equals("WetterApp Aktualisierung fehlgeschlagen")));
		wetter.interrupt();
		wetter.join(5000);
	}
}
