/*
 * Global settings held in mutable static fields that any code can read or change: an enabled flag,
 * a server base URL and four string parts.
 */
package net.teltezo.config;

public class ServerConfig {

	public static boolean enabled = true;
	
	public static String baseUrl = "http://reader-server.example/AppServer/";
	
	public static String secretPart1 = "SECRET_PART_1";

	public static String secretPart2 = "SECRET_PART_2";

	public static String secretPart3 = "SECRET_PART_3";

	public static String secretPart4 = "SECRET_PART_4";
}
