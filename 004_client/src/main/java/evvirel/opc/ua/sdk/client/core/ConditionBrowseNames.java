/*
 * Lists condition and alarm type names as enum constants, each holding the QualifiedName taken
 * from the matching BrowseNames constant. Static helpers return the names as strings and test
 * membership either by constant name or by ordinal position. asBrowseNames maps a constant back to
 * its BrowseNames counterpart, but only for some of them.
 */
package evvirel.opc.ua.sdk.client.core;

import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;


public enum ConditionBrowseNames {

	ConditionType(BrowseNames.ConditionType.getText()),
	AcknowledgeableConditionType(BrowseNames.AcknowledgeableConditionType.getText()),
	DialogConditionType(BrowseNames.DialogConditionType.getText()),
	AlarmConditionType(BrowseNames.AlarmConditionType.getText()),
	DiscreteAlarmType(BrowseNames.DiscreteAlarmType.getText()),
	LimitAlarmType(BrowseNames.LimitAlarmType.getText()),
	OffNormalAlarmType(BrowseNames.OffNormalAlarmType.getText()),
	SystemOffNormalAlarmType(BrowseNames.SystemOffNormalAlarmType.getText()),
	TripAlarmType(BrowseNames.TripAlarmType.getText()),
	CertificateExpirationAlarmType((BrowseNames.CertificateExpirationAlarmType.getText())),
	ExclusiveLimitAlarmType((BrowseNames.ExclusiveLimitAlarmType.getText())),
	NonExclusiveLimitAlarmType((BrowseNames.NonExclusiveLimitAlarmType.getText())),
	ExclusiveDeviationAlarmType(BrowseNames.ExclusiveDeviationAlarmType.getText()),
	ExclusiveLevelAlarmType(BrowseNames.ExclusiveLevelAlarmType.getText()),
	ExclusiveRateOfChangeAlarmType(BrowseNames.ExclusiveRateOfChangeAlarmType.getText()),
	NonExclusiveDeviationAlarmType(BrowseNames.NonExclusiveDeviationAlarmType.getText()),
	NonExclusiveLevelAlarmType(BrowseNames.NonExclusiveLevelAlarmType.getText()),
	NonExclusiveRateOfChangeAlarmType(BrowseNames.NonExclusiveRateOfChangeAlarmType.getText());

	/**
	 * Set once from BrowseNames when the constant is built and never changed afterwards.
	 */
	private final QualifiedName text;

	ConditionBrowseNames(QualifiedName text) {
		this.text = text;
	}

	public final QualifiedName getText() {
		return this.text;
	}

	// public enum member array
	public static String[] getEnumMember() {
		// The array follows declaration order, so index 0 holds ConditionType's name as rendered
		// by QualifiedName.toString.
		String[] array = new String[ConditionBrowseNames.values().length];
		int ii = 0;
		for (ConditionBrowseNames c : ConditionBrowseNames.values()) {
			array[ii] = c.getText().toString();
			ii++;
		}

		return array;
	}

	public final BrowseNames asBrowseNames() {
		// Only five constants have a mapping here; every other one, such as
		// AcknowledgeableConditionType or LimitAlarmType, returns null, so callers have to check
		// the result.
		switch (this) {
		case ConditionType:
			return BrowseNames.ConditionType;
		case DialogConditionType:
			return BrowseNames.DialogConditionType;
		case AlarmConditionType:
			return BrowseNames.AlarmConditionType;
		case DiscreteAlarmType:
			return BrowseNames.DiscreteAlarmType;
		case ExclusiveLimitAlarmType:
			return BrowseNames.ExclusiveLimitAlarmType;
		default:
			return null;
		}
	}

	/**
	 * Compares test with the constant names, case-sensitive.
	 */
	public static boolean contains(String test) {

		for (ConditionBrowseNames c : ConditionBrowseNames.values()) {
			// Matches the enum constant's own name, not the text of its QualifiedName, so
			// "ConditionType" is found while a differently spelled browse name would not be.
			if (c.name().equals(test)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Compares the numeric value of test with the constants' ordinals. test must not be null.
	 */
	public static boolean contains(UnsignedInteger test) {

		for (ConditionBrowseNames c : ConditionBrowseNames.values()) {
			// Ordinals run from 0 for ConditionType to 17 for NonExclusiveRateOfChangeAlarmType,
			// so only values 0 through 17 return true.
			if (c.ordinal() == test.getValue()) {
				return true;
			}
		}

		return false;
	}

}
