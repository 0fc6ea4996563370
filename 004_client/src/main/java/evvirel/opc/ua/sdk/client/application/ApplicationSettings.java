/*
 * Keeps the application name and version in static fields shared across the package. Each starts
 * empty and is replaced outright by its setter.
 */
package evvirel.opc.ua.sdk.client.application;

final class ApplicationSettings {
	static String applicationName = "";
	static String applicationVersion = "";
	
	public static void setApplicationName(String applicationName) {
		ApplicationSettings.applicationName = applicationName;
	}
	
	public static void setApplicationVersion(String applicationVersion) {
		ApplicationSettings.applicationVersion = applicationVersion;
	}
}
