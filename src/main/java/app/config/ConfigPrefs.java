/*
 * Holds three fixed preference key strings and a request and listener reference, both starting as
 * null.
 */
package app.config;

public class ConfigPrefs {
	private final String lastConfigTimeKey = "last_config_time";
	private final String reportPolicyKey = "report_policy";
	private final String onlineConfigKey = "online_config";
	private ConfigRequest request = null;
	private ConfigListener listener = null;	
}
