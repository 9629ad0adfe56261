package app.config;

/**
 * Listens for configuration, held by ConfigPrefs.
 */
public interface ConfigListener {
}
