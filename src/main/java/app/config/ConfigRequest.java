package app.config;

/**
 * A configuration request, held by ConfigPrefs.
 */
public class ConfigRequest {
}
