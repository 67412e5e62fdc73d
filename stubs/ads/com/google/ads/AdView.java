package com.google.ads;

/**
 * Stand-in for the ad SDK's AdView. Settings only declares a field of this type and calls
 * nothing on it, so the stand-in has no members.
 */
public class AdView {
}
