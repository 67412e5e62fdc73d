package de.ralraren.locationbased;

import android.util.Log;

import java.util.Date;

/*
 Ziel der Klasse ist es, auf Basis der übergebenen Parameter wie Standort und Systemzeit eine Repräsentation des simulierten bzw. erwarteten Sonnenverlaufes am aktuellen Standort zu liefern.
 Dabei gilt, dass *nicht* versucht wird realistisch zu sein.

 Der Constructor erwartet beim Erzeugen schon die Koordinaten und liefert direkt einen Sonnenstand.
 */


public class Sunset {
    double pi2 = Math.PI * 2;
    double pi = Math.PI;
    double RAD = Math.PI / 180;
    /**
     * Solar declination in radians, written by BerechneZeitgleichung and read right after by
     * Berechnen, so the equation of time must be computed before the sunrise formula.
     */
    double DK = 0;

    public double laengengrad = 0;
    public double breitengrad = 0;
    public int aufgang_stunden = 0;
    public int aufgang_minuten = 0;
    public int aufgang_sekunden = 0;
    /**
     * Sunrise as milliseconds after local midnight; the _Ende values mark the end of a one-hour
     * transition window.
     */
    public long aufgang_L = 0;
    public long aufgang_L_Ende = 0;
    public int untergang_stunden = 0;
    public int untergang_minuten = 0;
    public int untergang_sekunden = 0;
    public long untergang_L = 0;
    public long untergang_L_Ende = 0;
    /**
     * Noon, 12 h * 3600000 ms, fixed regardless of location.
     */
    public long hoechststand = 43200000; //Mittag 43200000
    public long aktuellesDatum = 0;
    public long aktuellesDatum_Und_Zeit = 0;
    public long aktuelleZeit = 0;
    /**
     * 24 h in milliseconds, the upper bound of the last phase in Sonnenstand_Berechnen.
     */
    public long tageslaenge = 86400000;
    public long bis_sonnenaufgang = 0;
    public long bis_sonnenuntergang = 0;
    public float sonnenstand = 0;
    public boolean next_Sonnenaufgang = false;
    public boolean next_Sonnenuntergang = false;
    public float lichtstaerke = 0f;
    public float sonne_rot = 1f;
    public float sonne_gruen = 1f;
    public float sonne_blau = 1f;
    boolean tag = false;
    boolean nacht = false;
    boolean nachmittag = false;
    boolean morgens = false;
    boolean standortbezogen = true;

    //übergangsstuff;
    private float floatHelper = 0f;
    public float prozentHelper = 0;
    public long rest = 0;
    public long teilzeit = 0;

    /**
     * The location is computed first so that aufgang_L and untergang_L exist when the countdowns
     * are derived.
     */
    public Sunset(double laengengrad, double breitengrad) {
        SetLocation(laengengrad, breitengrad);
        Set_Current_Datum_Und_Zeit();
    }

    public Sunset(double laengengrad, double breitengrad, int jahr, int monat, int tag) {
        SetLocation(laengengrad, breitengrad, jahr, monat, tag);
        Set_Current_Datum_Und_Zeit();
    }

    public void Set_Current_Datum_Und_Zeit() {

        //Wie lange ist es noch bis Sonnenaufgang bzw Untergang

        aktuellesDatum_Und_Zeit = System.currentTimeMillis();                //wie spät ist es ganz unabhängig vom Tag
        Date jetzt = new Date(aktuellesDatum_Und_Zeit);                     //aktuelle Zeit in Date();
        // Keeping only year, month and day yields local midnight, so aktuelleZeit below is the
        // time of day in the device's time zone.
        Date heute = new Date(jetzt.getYear(), jetzt.getMonth(), jetzt.getDate());//heute 0 Uhr Ortszeit
        aktuellesDatum = heute.getTime();                                  //und das hier ist der Actual Timestamp für heute 0 Uhr.

        //Nun muss ich noch wissen wieviel Zeit im Moment schon vergangen ist!


        aktuelleZeit = aktuellesDatum_Und_Zeit - aktuellesDatum; //dann haben wir die vergangene Zeit seit 0 Uhr

        // Once today's sunrise has passed, count to the same time tomorrow: sunrise 6:00
        // (21600000) at 8:00 (28800000) gives 21600000 + 86400000 - 28800000 = 79200000, i.e. 22
        // h.
        if (aufgang_L > aktuelleZeit) {
        bis_sonnenaufgang = aufgang_L - aktuelleZeit;
        }
        else {
        bis_sonnenaufgang = (aufgang_L + 24 * 60 * 60 * 1000) - aktuelleZeit;
        }

        if(untergang_L > aktuelleZeit) {
        bis_sonnenuntergang = untergang_L - aktuelleZeit;
        }
        else {
        bis_sonnenuntergang = (untergang_L + 24 * 60 * 60 * 1000) - aktuelleZeit;
        }

        if (aktuelleZeit >= aufgang_L && aktuelleZeit >= untergang_L) {
            //Der Untergang von erstern hat bereits statt gefunden und der Aufgang von Morgen steht an
            if(aktuelleZeit > aufgang_L) {
                //Es ist jetzt bereits soweit
            }
        }

        //aufgang_L = aufgang ab 0 bei mitternacht in ms
        //untergang_L = untergang ab 0 in ms
        Sonnenstand_Berechnen();
        Log.i("MMA", "sonnenstand " + sonnenstand);

    }


    public void Set_Day_time_For_Wallpaper(boolean standortbezogen, boolean morgens, boolean tag, boolean nachmittag, boolean nacht) {
        this.tag = tag;
        this.morgens = morgens;
        this.nachmittag = nachmittag;
        this.nacht = nacht;
        this.standortbezogen = standortbezogen;
    }

    /**
     * Only one channel is changed per call, red first, so reaching all three targets takes
     * repeated calls.
     */
    public void SetSonnenSpektrum(float sonnenrot, float sonnengruen, float sonnenblau) {
        if (sonne_rot != sonnenrot) {
            sonne_rot = GetFloat(sonne_rot, sonnenrot);
        } else if (sonne_gruen != sonnengruen) {
            sonne_gruen = GetFloat(sonne_rot, sonnengruen);
        } else if (sonne_blau != sonnenblau) {
            sonne_blau = GetFloat(sonne_rot, sonnenblau);
        }

    }

    private float GetFloat(float ist, float soll) {
        //liefert direkt den Zielwert
        return soll;
    }


    public void SetLocation(double laengengrad, double breitengrad) {
        this.laengengrad = laengengrad;
        this.breitengrad = breitengrad;
        Date datum = new Date(System.currentTimeMillis());
        Berechnen(datum.getYear() + 1900, datum.getMonth() + 1, datum.getDate(), datum.getHours(), datum.getMinutes(), datum.getSeconds());
    }

    private void SetLocation(double laengengrad, double breitengrad, int jahr, int monat, int tag) {
        this.laengengrad = laengengrad;
        this.breitengrad = breitengrad;
        Berechnen(jahr, monat, tag, 0, 0, 0);
    }


    public void NeuBerechnen() {
        Date jetzt = new Date(System.currentTimeMillis());             //aktuelle Zeit in Date();
        Berechnen(jetzt.getYear() + 1900, jetzt.getMonth() + 1, jetzt.getDate(), jetzt.getHours(), jetzt.getMinutes(), jetzt.getSeconds());
        Set_Current_Datum_Und_Zeit();
    }


    /**
     * Comparisons are strict; at exactly a boundary time no phase matches and sonnenstand keeps
     * its previous value.
     */
    public void Sonnenstand_Berechnen() {
        if (aktuelleZeit < aufgang_L) {
            // Before sunrise the angle runs from 270 to 360, which the wrap below turns into 0 at
            // sunrise.
            Set_SonnenStand(0, aufgang_L, 270, 90, 0f, 0f);
        } else if (aktuelleZeit > aufgang_L && aktuelleZeit < aufgang_L_Ende) {
            Set_SonnenStand(aufgang_L, aufgang_L_Ende, 0, 20, 0f, 0.8f);
        } else if (aktuelleZeit > aufgang_L_Ende && aktuelleZeit < hoechststand) {
            Set_SonnenStand(aufgang_L_Ende, hoechststand, 20, 70, 0.8f, 0.2f);
        } else if (aktuelleZeit > hoechststand && aktuelleZeit < untergang_L) {
            Set_SonnenStand(hoechststand, untergang_L, 90, 70, 1.0f, -0.2f);
        } else if (aktuelleZeit > untergang_L && aktuelleZeit < untergang_L_Ende) {
                Set_SonnenStand(untergang_L, untergang_L_Ende, 160, 20, 0.8f, -0.8f);
        } else if (aktuelleZeit > untergang_L_Ende && aktuelleZeit < tageslaenge) {
            Set_SonnenStand(untergang_L_Ende, tageslaenge, 180, 90, 0f, 0f);
        }

        // A single subtraction keeps values from 360 up to 720 in range; larger values are not
        // expected from the phases above.
        if (sonnenstand >= 360) {
            sonnenstand = sonnenstand - 360;
        }
    }


    /**
     * Linear interpolation inside one phase: halfway through (prozentHelper 0.5) with start 20 and
     * progress 70 gives angle 55. An empty interval gives a float division by zero, i.e. NaN or
     * Infinity.
     */
    public void Set_SonnenStand(long startzeit, long endzeit, float start_winkel, float winkel_fortschritt, float startlicht, float licht_fortschritt) {
        //Misst die Zeit scheibchenweise

        rest = endzeit - startzeit;                             //wie lange dauert der Intervall
        // Uses aktuelleZeit as it stands before the recomputation below.
        teilzeit = aktuelleZeit - startzeit;                     //wie lange läuft er bereits
        prozentHelper = teilzeit / (float) rest;                 //berechnet Prozent vergangen: aktuell in Start Ende

        lichtstaerke = startlicht + prozentHelper * licht_fortschritt; //rechnet dabei dann dezimalzahl aus zwischen startlischt und muss ennedlicht
        aktuelleZeit = aktuellesDatum_Und_Zeit - aktuellesDatum;

        // Without location, the flags are checked in the order tag, morgens, nachmittag, nacht; if
        // none is set the angle stays unchanged.
        if (standortbezogen) {
            //Abhängig von Winkeln
            sonnenstand = start_winkel + prozentHelper * winkel_fortschritt;        //rechnet dabei dann dezimalzahl aus zwischen startwinkel und endwinkel
        } else {
            //nur die "Stellung" der Sonne zählt
            if (tag) {
                //Es ist Mittag ca 12 Uhr
                sonnenstand = 90;       //ein verrutschen ist alles egal auch hier
            } else if (morgens) {
                sonnenstand = 355;       //ein verrutschen ist alles egal auch hier
            } else if (nachmittag) {
                sonnenstand = 180 + 5; //ein verrutschen ist alles egal auch hier
            } else if (nacht) {
                sonnenstand = 270;       //ein verrutschen ist alles egal auch hier
            }
        }
    }


    public double JulianischesDatum(int year, int month, int day, int hour, int minute, double second) {
        //Selbsterklärend
        double JD, h;
        // January and February count as months 13 and 14 of the previous year so the leap day
        // falls at the end of the counted year.
        if (month <= 2) {
            month += 12;
            year--;
        }
        // Gregorian leap-day count up to the given year.
        int A = year / 400 - year / 100 + year / 4;
        JD = year * 365 + A + (int) (30.6001 * (month + 1)) + day;
        h = ((second / 60.0 + minute) / 60.0 + hour) / 24.0;
        // The combined constant turns the day count into a Julian Date; 2451545.0 corresponds to
        // JD2000 used in Berechnen.
        return (2400000.5 + JD + h - 679004.0);
    }

    private double InPi(double winkel) {
        //den Winkel übersetzt auf 0 bis 2 Pi
        winkel = winkel - (int) (winkel / pi2) * pi2;
        if (winkel < 0) return (winkel + pi2);
        else return winkel;
    }

    private double eps(double T) {
        //Ekliptikneigung
        //gibt die schiefe der Ekliptik zurueck
        double epsilon = 23.43929111 + (-46.815 * T - 0.00059 * T * T + 0.001813 * T * T * T) / 3600.0;
        return RAD * epsilon;
    }

    private double BerechneZeitgleichung(double T) {
        //Berechne Zeitgleichung und deklination der Sonne fuer das julian. Datum
        double RA_Mittel, M, L, e, RA;
        double dRA;

        RA_Mittel = 18.71506921 + 2400.0513369 * T + (2.5862e-5 - 1.72e-9 * T) * T * T;
        M = InPi(pi2 * (0.993133 + 99.997361 * T));
        L = InPi(pi2 * (0.7859453 + M / pi2 + (6893.0 * Math.sin(M) + 72.0 * Math.sin(2.0 * M) + 6191.2 * T) / 1296.0e3));

        e = eps(T);
        RA = Math.atan(Math.tan(L) * Math.cos(e));
        // atan only returns -pi/2..pi/2; these two steps put RA in the same quadrant as L.
        if (RA < 0.0) RA += pi;                          //beides RA muessen im gleichen Quadranten sein
        if (L > pi) RA += pi;
        RA = 24.0 * RA / pi2;

        DK = Math.asin(Math.sin(e) * Math.sin(L));

        //Zeitgleichung in Stunden
        dRA = 24.0 * InPi(pi2 * RA_Mittel / 24.0) / pi2 - RA;
        // Keep the difference within -12..12 hours so a wrap around 24 h does not show up as a
        // huge offset.
        if (dRA < -12.0) dRA = dRA + 24.0;
        if (dRA > 12.0) dRA = dRA - 24.0;
        // Factor between sidereal and solar time.
        dRA = dRA * 1.0027379;

        return dRA;
    }

    private void Berechnen(int jahr, int monat, int tag, int stunde, int minute, double sekunde) {
        //Berechnet alle notwendigen DAten für einen Ephemeris Job!

        double JD, JD2000;
        double h;
        double T, B;
        double Zeitdifferenz;
        double Zeitgleichung;
        double AufgangOrtszeit, UntergangOrtszeit;
        double AufgangWeltzeit, UntergangWeltzeit;
        double Zeitzone, GeographischeLaenge;
        double Aufgang, Untergang;
        double SZ;
        int AufgangStunden, UntergangStunden, AufgangMinuten, UntergangMinuten;

        JD2000 = 2451545.0;
        JD = JulianischesDatum(jahr, monat, tag, stunde, minute, sekunde);
        // T is measured in Julian centuries since JD2000.
        T = (JD - JD2000) / 36525.0;

        // Altitude of -50 arc minutes: the usual horizon value covering refraction and the solar
        // radius.
        h = -50.0 / 60.0 * RAD;
        B = breitengrad * RAD;
        GeographischeLaenge = laengengrad;
        // Fixed UTC+2, independent of location and daylight saving.
        Zeitzone = 2.0;                    // Ostzeit ist positiv: 2 stunden

        //-------------------------------------
        Zeitgleichung = BerechneZeitgleichung(T);

         SZ = Zeitgleichung * 60.0;  //Zeitgleichung in Minuten

        // Half the day length in hours. If the acos argument leaves -1..1 (no sunrise or sunset at
        // that latitude) the result is NaN, and the int casts below then give 0.
        Zeitdifferenz = 12.0 * Math.acos((Math.sin(h) - Math.sin(B) * Math.sin(DK)) / (Math.cos(B) * Math.cos(DK))) / pi;
        AufgangOrtszeit = 12.0 - Zeitdifferenz - Zeitgleichung;
        UntergangOrtszeit = 12.0 + Zeitdifferenz - Zeitgleichung;

        // 15 degrees of longitude per hour, east positive.
        AufgangWeltzeit = AufgangOrtszeit - GeographischeLaenge / 15.0;
        UntergangWeltzeit = UntergangOrtszeit - GeographischeLaenge / 15.0;
        Aufgang = AufgangWeltzeit + Zeitzone;
        if (Aufgang < 0.0) Aufgang = Aufgang + 24.0;
        else if (Aufgang >= 24.0) Aufgang = Aufgang - 24.0;
        Untergang = UntergangWeltzeit + Zeitzone;
        if (Untergang < 0.0) Untergang = Untergang + 24.0;
        else if (Untergang >= 24.0) Untergang = Untergang - 24.0;

        //Hier werden die nachkommastellen weggeworfen!

        AufgangMinuten = (int) (60.0 * (Aufgang - (int) Aufgang) + 0.5);
        AufgangStunden = (int) Aufgang;
        if (AufgangMinuten >= 60.0) {
            AufgangMinuten = (int) (AufgangMinuten - 60.0);
            AufgangStunden = AufgangStunden + 1;
        } else if (AufgangMinuten < 0.0) {
            AufgangMinuten = (int) (AufgangMinuten + 60.0);
            AufgangStunden = AufgangStunden - 1;
            if (AufgangStunden < 0) AufgangStunden = (int) (AufgangStunden + 24.0);
        }
        UntergangMinuten = (int) (60.0 * (Untergang - (int) Untergang) + 0.5);
        UntergangStunden = (int) Untergang;
        if (UntergangMinuten >= 60.0) {
            UntergangMinuten = (int) (UntergangMinuten - 60.0);
            UntergangStunden = UntergangStunden + 1;
        } else if (UntergangMinuten < 0) {
            UntergangMinuten = (int) (UntergangMinuten + 60.0);
            UntergangStunden = UntergangStunden - 1;
            if (UntergangStunden < 0) UntergangStunden = (int) (UntergangStunden + 24.0);
        }

        aufgang_stunden = AufgangStunden;
        aufgang_minuten = AufgangMinuten;
        // Int arithmetic; at most 24 h * 3600000 = 86400000, well within int range.
        aufgang_L = aufgang_minuten * 60 * 1000 + aufgang_stunden * 60 * 60 * 1000;
        // Dawn transition lasts one hour after sunrise; same for dusk below.
        aufgang_L_Ende = aufgang_L + 1 * 60 * 60 * 1000;

        untergang_stunden = UntergangStunden;
        untergang_minuten = UntergangMinuten;
        untergang_L = untergang_minuten * 60 * 1000 + untergang_stunden * 60 * 60 * 1000;
        untergang_L_Ende = untergang_L + 1 * 60 * 60 * 1000;
    }
}
