package evvirel.opc.ua.sdk.client.application;

import org.opcfoundation.ua.builtintypes.UnsignedShort;

/**
 * 
 * Apibrėžia įvykio svarbos laipsnį
 *
 */
public enum EventSeverity {
	
	
	/**
	 * Maksimalus ir kritinis svarbos laipsnis
	 */
	Max(new UnsignedShort(1000)), //1000
	
	/**
	 * Svarbus svarbos laipsnis
	 */
	MediumHigh(new UnsignedShort(700)), //700
	
	/**
	 * Gana svarbus svarbos laipsnis
	 */
	Medium(new UnsignedShort(500)), //500
	
	/**
	 * Nelabai svarbus svarbos laipsnis. Labiau pagal tai išskirti įvairius įvykius nei dėl svarbos laipsnio.
	 */
	MediumLow(new UnsignedShort(300)), 
	
	/**
	 * Beveik nesvarbus svarbos laipsnis
	 */
	Low(new UnsignedShort(100)), //0100
	
	/**
	 * Nesvarbus svarbos laipsnis
	 */
	Min(new UnsignedShort(1)); //0001
	
	
	/**
	 * OPC UA event severity, from 1 (Min) to 1000 (Max).
	 */
	private final UnsignedShort	value;
	
	private EventSeverity(UnsignedShort value) {
		this.value = value;
	}
	
	public final UnsignedShort getValue() {
		return this.value;
	}
	
	/**
	 * Names in declaration order, from Max down to Min.
	 */
	public static String[] getEnumMember() {
		String[] members = new String[values().length];
		int index = 0;
		for (EventSeverity tag: values())
			members[(index++)] = tag.toString();
		return members;
	}
}
