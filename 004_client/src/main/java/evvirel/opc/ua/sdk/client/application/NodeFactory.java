/*
 * Turns OPC UA nodes into client-side Java objects. It looks up a node's type-definition NodeId in
 * a registry and calls the matching class's constructor through reflection, passing the owning
 * UaClient and the node's own NodeId. The constructor fills the registry once with the standard
 * object and variable type identifiers, and createNode only reads it afterwards. Alongside this, a
 * static key checker splits a dash-separated license key into four numeric groups and recomputes
 * the expected groups from the product name and version. It also decodes an edition and, for some
 * editions, an expiry date, and reports the outcome in a LicenseResult that shares no state with
 * the registry.
 */
package evvirel.opc.ua.sdk.client.application;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.core.Identifiers;

import evvirel.opc.ua.sdk.client.application.model.nodes.UaNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AcknowledgeableConditionNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AddressSpaceFileNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AggregateConfigurationNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AggregateFunctionNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AlarmConditionNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.ApplicationCertificateNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditActivateSessionEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditAddNodesEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditAddReferencesEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditCancelEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditCertificateDataMismatchEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditCertificateEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditCertificateExpiredEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditCertificateInvalidEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditCertificateMismatchEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditCertificateRevokedEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditCertificateUntrustedEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditChannelEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditConditionAcknowledgeEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditConditionCommentEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditConditionConfirmEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditConditionEnableEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditConditionEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditConditionRespondEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditConditionShelvingEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditCreateSessionEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditDeleteNodesEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditDeleteReferencesEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditHistoryAtTimeDeleteEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditHistoryDeleteEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditHistoryEventDeleteEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditHistoryEventUpdateEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditHistoryRawModifyDeleteEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditHistoryUpdateEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditHistoryValueUpdateEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditNodeManagementEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditOpenSecureChannelEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditProgramTransitionEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditSecurityEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditSessionEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditUpdateEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditUpdateMethodEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditUpdateStateEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditUrlMismatchEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.AuditWriteUpdateEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.BaseConditionClassNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.BaseEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.BaseModelChangeEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.BaseObjectNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.CertificateExpirationAlarmNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.CertificateGroupFolderNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.CertificateGroupNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.CertificateNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.CertificateUpdatedAuditEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.ConditionNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.DataTypeEncodingNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.DataTypeSystemNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.DeviceFailureEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.DialogConditionNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.DiscreteAlarmNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.EventQueueOverflowEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.ExclusiveDeviationAlarmNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.ExclusiveLevelAlarmNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.ExclusiveLimitAlarmNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.ExclusiveLimitStateMachineNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.ExclusiveRateOfChangeAlarmNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.FileDirectoryNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.FileNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.FiniteStateMachineNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.FolderNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.GeneralModelChangeEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.HistoricalDataConfigurationNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.HistoryServerCapabilitiesNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.HttpsCertificateNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.InitialStateNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.LimitAlarmNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.MaintenanceConditionClassNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.ModellingRuleNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.NamespaceMetadataNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.NamespacesNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.NonExclusiveDeviationAlarmNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.NonExclusiveLevelAlarmNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.NonExclusiveLimitAlarmNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.NonExclusiveRateOfChangeAlarmNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.NonTransparentNetworkRedundancyNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.NonTransparentRedundancyNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.OffNormalAlarmNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.OperationLimitsNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.ProcessConditionClassNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.ProgramStateMachineNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.ProgramTransitionAuditEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.ProgramTransitionEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.ProgressEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.RefreshEndEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.RefreshRequiredEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.RefreshStartEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.RsaMinApplicationCertificateNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.RsaSha256ApplicationCertificateNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.SemanticChangeEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.ServerCapabilitiesNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.ServerConfigurationNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.ServerDiagnosticsNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.ServerNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.ServerRedundancyNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.SessionDiagnosticsObjectNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.SessionsDiagnosticsSummaryNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.ShelvedStateMachineNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.StateMachineNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.StateNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.SystemConditionClassNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.SystemEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.SystemOffNormalAlarmNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.SystemStatusChangeEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.TransitionEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.TransitionNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.TransparentRedundancyNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.TripAlarmNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.TrustListNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.TrustListUpdatedAuditEventNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.objects.VendorServerInfoNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.AnalogItemNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.ArrayItemNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.BaseDataVariableNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.BaseVariableNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.BuildInfoNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.ConditionVariableNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.CubeItemNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.DataItemNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.DataTypeDescriptionNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.DataTypeDictionaryNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.DiscreteItemNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.FiniteStateVariableNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.FiniteTransitionVariableNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.ImageItemNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.MultiStateDiscreteNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.MultiStateValueDiscreteNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.NDimensionArrayItemNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.OptionSetNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.ProgramDiagnosticNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.PropertyNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.SamplingIntervalDiagnosticsArrayNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.SamplingIntervalDiagnosticsNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.ServerDiagnosticsSummaryNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.ServerStatusNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.ServerVendorCapabilityNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.SessionDiagnosticsArrayNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.SessionDiagnosticsVariableNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.SessionSecurityDiagnosticsArrayNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.SessionSecurityDiagnosticsNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.StateVariableNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.SubscriptionDiagnosticsArrayNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.SubscriptionDiagnosticsNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.TransitionVariableNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.TwoStateDiscreteNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.TwoStateVariableNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.XYArrayItemNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.YArrayItemNode;

/**
 * Package-private and final. Each instance holds the type registry for one UaClient, while
 * checkLicense is static and needs no instance.
 */
final class NodeFactory {
	/**
	 * Edition decoded from the third key group. undefiend is the starting value and stays when
	 * none of the edition offsets in checkLicense matches.
	 */
	enum LicenseEdition {undefiend, free, demo, small, pro, expert}

	/**
	 * Returns true only when every character passes Character.isDigit, which also accepts
	 * non-ASCII digits. An empty string returns true because the loop never runs, so callers check
	 * group lengths separately. A null argument throws NullPointerException.
	 */
	private static boolean isDigitsOnly(String pStr){
		for(int i=0;i<pStr.length();i++){
			if(Character.isDigit(pStr.charAt(i))==false){
				return false;
			}
		}
		return true;
	}

	/**
	 * Mutable outcome of checkLicense. Each call builds a fresh instance, so callers never share
	 * one.
	 */
	static final class LicenseResult {
		/**
		 * Starts at -1 (invalid). checkLicense sets 0 for an accepted key and 21 when the decoded
		 * expiry date has already passed.
		 */
		int status = -1;
		/**
		 * Stays null unless the edition is one whose expiry is decoded (free or demo). In that
		 * case the date is kept even if the key is later rejected.
		 */
		Date expiryDate;
		/**
		 * Goes together with status: it becomes true only on the path that also sets status 0.
		 */
		boolean valid = false;
		/**
		 * The edition is decoded before the checksum test, so it can hold a non-default value even
		 * when the key ends up rejected.
		 */
		LicenseEdition edition = LicenseEdition.undefiend;
	}

	/**
	 * Validates a four-part license key against the product name and version.
	 * Status 0 means valid, 21 means expired, -1 means invalid.
	 */
	static LicenseResult checkLicense(String ProductName, String LicenseKey, String version){
		// Every reject branch below and the catch set status -1 and valid false. Only the success
		// branch sets status 0, and only the past-expiry branch sets 21.
		LicenseResult Result = new LicenseResult();
		Result.status = -1;

		// Runtime failures inside are all caught and turned into status -1. Examples are a null
		// argument, a non-digit reaching Integer.valueOf, or a product name shorter than two
		// characters when substring(1, 2) runs.
		try {
			// An empty key is rejected without parsing. A null key throws here and is handled by
			// the catch.
			if (LicenseKey.length() > 0) {
					// String.split drops trailing empty strings, so "1-2-3-" yields three parts
					// and is rejected, while "1--3-4" yields four parts with an empty second
					// group.
					String[] keyArray = LicenseKey.split("-");
					if (keyArray.length == 4) {
						// num is the value derived from the product name. It is later compared as
						// text with characters 2 to 4 of the first group.
						long num = 0;
						for (int i = 0; i < ProductName.length(); i++) {
							// Each character's code is shifted left by one, which doubles it, and
							// added. The halving below restores the plain sum of codes: "AB" gives
							// 130 + 132 = 262, halved to 131.
							num += ProductName.substring(i, i + 1).toCharArray()[0]<<1;
						}
						num = num / 2;
						// Halves with integer division until the value is at most 1000. A sum of
						// 2400 becomes 1200 and then 600, and 1000 itself is left unchanged.
						while (num > 1000) {
							num = num / 2;
						}
						// The 51 is subtracted after the halving. The comparison at the success
						// test only succeeds when String.valueOf(num) is exactly the three
						// characters found in the first group.
						num = num-51;
						// r counts every character of version, dots included. For "1.2" it is 3.
						int r = String.valueOf(version).length();
						String ver = "";
						// Each non-dot character is read as a digit and multiplied by 7. The
						// product is appended as decimal text, with 51 added first to products
						// below 10. For "1.2": 1×7 = 7 becomes 58, and 2×7 = 14 stays, giving
						// "5814". A non-digit character makes Integer.valueOf throw, and the key
						// is rejected through the catch.
						for (int i = 0; i < String.valueOf(version).length(); i++) {
							if (String.valueOf(version).substring(i, i + 1).equals(".") == false) {
								int rc = Integer.valueOf(version.substring(i, i + 1)) * 7;

								if (rc<10) {
									rc+=51;
								}

								ver += String.valueOf(rc);
							}
						}

						// Continuing the example, "5814" plus r = 3 gives "58143".
						String secondKey = ver+String.valueOf(r);
						// When the second group is longer than three characters, its own last two
						// characters are appended. The equality test then only checks the part
						// before them: a second group "5814377" makes secondKey "58143" + "77" =
						// "5814377", which matches.
						if(keyArray[1].length()>3) {secondKey+=keyArray[1].substring(keyArray[1].length()-2,(keyArray[1].length()-2)+2);}

						// The third and fourth groups must be all digits, six and seven characters
						// long, before the edition and the date are read out of them.
						if (isDigitsOnly(keyArray[2]) == true && isDigitsOnly(keyArray[3]) == true){
							if (keyArray[3].length() == 7 && keyArray[2].length() == 6){
								// vShema is the first three digits of the third group. Values
								// above 700 are reduced by 700, so "802…" and "102…" decode to the
								// same edition.
								int vShema = Integer.valueOf(keyArray[2].substring(0, 3));
								if(vShema>700) {vShema=vShema-700;}

								// The edition follows from vShema minus the character code of the
								// product name's second character: 5 gives pro, 4 small, 3 expert,
								// 9 free and 8 demo. Because the offsets differ, at most one
								// branch matches. With second character 'a' (97), vShema 102 gives
								// pro, while 107 matches nothing and the edition stays undefiend.
								if (vShema - 5 == ProductName.substring(1, 2).toCharArray()[0]) {
									Result.edition = LicenseEdition.pro;
								} else if (vShema - 4 == ProductName.substring(1, 2).toCharArray()[0]) {
									Result.edition = LicenseEdition.small;
								} else if (vShema - 3 == ProductName.substring(1, 2).toCharArray()[0]) {
									Result.edition = LicenseEdition.expert;
								} else if (vShema - 9 == ProductName.substring(1, 2).toCharArray()[0]) {
									Result.edition = LicenseEdition.free;
								} else if (vShema - 8 == ProductName.substring(1, 2).toCharArray()[0]) {
									Result.edition = LicenseEdition.demo;
								}

								// Only the free and demo editions reach the expiry decoding. Pro,
								// small, expert and undecoded keys carry no date, and expiryDate
								// stays null for them.
								if (Result.edition.equals(LicenseEdition.pro) == false && Result.edition.equals(LicenseEdition.small) == false && Result.edition.equals(LicenseEdition.expert) == false && Result.edition.equals(LicenseEdition.undefiend) == false) {
									int vMonth =Integer.valueOf(keyArray[2].substring(3, 6));

									// Day is the last two digits of the fourth group minus 50,
									// month the first two minus 17, and year digits 2 to 4 plus
									// 1344. For example, a fourth group starting "18" decodes
									// month 1.
									Integer day = Integer.valueOf(keyArray[3].substring(5, 7))-50;
									Integer month = Integer.valueOf(keyArray[3].substring(0, 2))-17;
									Integer year = Integer.valueOf(keyArray[3].substring(2, 5))+1344;

									// Calendar is lenient by default, so an out-of-range day or
									// month rolls into a neighbouring month instead of throwing.
									// The month is passed minus one because Calendar months start
									// at 0. Seconds are zeroed, but milliseconds keep the value
									// from getInstance.
									Calendar calendar = Calendar.getInstance();
									calendar.set(year, month-1, day, 0, 0, 0);

									Result.expiryDate = calendar.getTime();
									Date nowDate = new Date();

									// A date already in the past ends the check at once with
									// status 21, before the checksum and the name and version
									// groups are compared. Status 21 therefore does not show that
									// the rest of the key matched.
									if (calendar.getTime().getTime() < nowDate.getTime()) {
										Result.status = 21;
										Result.expiryDate = calendar.getTime();
										Result.valid = false;
										return Result;
									}
								}

								// Checksum: adds every single digit of the four groups, skipping
								// the first two characters of group 0 because those hold the
								// checksum itself. A non-digit in groups 0 or 1 makes
								// Integer.valueOf throw here, and the key is rejected through the
								// catch.
								int retC = 0;
								for (int k = 0; k < keyArray.length; k++) {
									if (k == 0) {
										for (int i = 2; i < keyArray[k].length(); i++) {
											retC += Integer.valueOf(keyArray[k].substring(i, i + 1));
										}
									} else {
										for (int i = 0; i < keyArray[k].length(); i++) {
											retC += Integer.valueOf(keyArray[k].substring(i, i + 1));
										}
									}
								}

								// Sums above 100 are reduced by 50 once, so 123 becomes 73. A sum
								// of 151 or more stays at three digits and can never equal the
								// two-character prefix.
								if (retC > 100) {retC = retC-50;}
								String _retC= "";
								// A single-digit sum gets a leading zero, so a sum of 7 is
								// compared as "07" against the first two characters of group 0.
								if (String.valueOf(retC).length() == 1) {_retC = "0"+String.valueOf(retC);} else {_retC = String.valueOf(retC);}


								// Repeats the digit test for all four groups. The first group must
								// have exactly five characters: two for the checksum and three for
								// the name-derived value.
								if (isDigitsOnly(keyArray[0]) && isDigitsOnly(keyArray[1]) && isDigitsOnly(keyArray[2]) && isDigitsOnly(keyArray[3])){
									if (keyArray[0].length() == 5 && keyArray[2].length() == 6){
										// All three must hold: group 0's last three characters
										// equal num, group 1 equals secondKey, and group 0's first
										// two characters equal the padded checksum.
										if (keyArray[0].substring(2, 5).equals(String.valueOf(num)) == true && keyArray[1].equals(secondKey) == true && _retC.equals(keyArray[0].substring(0, 2))){
											Result.status = 0;
											Result.valid = true;

											// A key decoded as free is turned back to status -1
											// here even when every group matched. Only the other
											// editions, including undefiend, finish with status 0
											// and valid true.
											if (Result.edition.equals(LicenseEdition.free) == false){
												Result.status = 0;
												Result.valid = true;
											}
											else{
												Result.status = -1;
												Result.valid = false;
											}
										}
										else{
											// One of the three comparisons failed.
											Result.status = -1;
											Result.valid = false;
										}
									}
									else{
										// Group 0 is not five characters long.
										Result.status = -1;
										Result.valid = false;
									}
								}
								else{Result.status = -1;Result.valid = false;}
							}
							else{
								// Group 3 is not seven characters, or group 2 is not six.
								Result.status = -1;
								Result.valid = false;
							}
						}
						else{
							// Group 2 or group 3 contains a non-digit.
							Result.status = -1;
							Result.valid = false;
						}
					}
					else{
						// The key did not split into exactly four groups.
						Result.status = -1;
						Result.valid = false;
					}
			}
			else{
				Result.status = -1;
				Result.valid = false;
			}
		}
		catch (Exception e){
			// Any exception thrown during parsing counts as an invalid key. No exception reaches
			// the caller, and expiryDate and edition keep whatever was set before the failure.
			Result.status = -1;
			Result.valid = false;
		}

		return Result;
	}

	/**
	 * Maps a type-definition NodeId to the wrapped Java class and relies on NodeId equality for
	 * lookup. The concurrent map lets createNode run from several threads. Shown code writes to it
	 * only during construction.
	 */
	private final ConcurrentMap<NodeId, NodeClassHolder> nodeTypes = new ConcurrentHashMap<NodeId, NodeClassHolder>();
	/**
	 * Passed as the first constructor argument to every node this factory creates.
	 */
	private final UaClient	client;
	
	/**
	 * Registers each standard type identifier with its node class, one put per line. A second
	 * registration for the same NodeId would replace the first. createNode returns null for any
	 * type not listed here, including server-specific subtypes.
	 */
	NodeFactory(UaClient client){
		this.client = client;
		// Registering the base object type does not make it a fallback. createNode looks up the
		// exact type definition and never walks up to a supertype.
		this.registerNodeType(Identifiers.BaseObjectType, BaseObjectNode.class);
		this.registerNodeType(Identifiers.FolderType, FolderNode.class);
		this.registerNodeType(Identifiers.DataTypeSystemType, DataTypeSystemNode.class);
		this.registerNodeType(Identifiers.DataTypeEncodingType, DataTypeEncodingNode.class);
		this.registerNodeType(Identifiers.ModellingRuleType, ModellingRuleNode.class);
		this.registerNodeType(Identifiers.TrustListType, TrustListNode.class);
		this.registerNodeType(Identifiers.CertificateGroupType, CertificateGroupNode.class);
		this.registerNodeType(Identifiers.CertificateType, CertificateNode.class);
		this.registerNodeType(Identifiers.ApplicationCertificateType, ApplicationCertificateNode.class);
		this.registerNodeType(Identifiers.HttpsCertificateType, HttpsCertificateNode.class);
		this.registerNodeType(Identifiers.RsaMinApplicationCertificateType, RsaMinApplicationCertificateNode.class);
		this.registerNodeType(Identifiers.RsaSha256ApplicationCertificateType, RsaSha256ApplicationCertificateNode.class);
		this.registerNodeType(Identifiers.TrustListUpdatedAuditEventType, TrustListUpdatedAuditEventNode.class);
		this.registerNodeType(Identifiers.ServerConfigurationType, ServerConfigurationNode.class);
		this.registerNodeType(Identifiers.CertificateUpdatedAuditEventType, CertificateUpdatedAuditEventNode.class);
		this.registerNodeType(Identifiers.AuditConditionRespondEventType, AuditConditionRespondEventNode.class);
		this.registerNodeType(Identifiers.AuditConditionAcknowledgeEventType, AuditConditionAcknowledgeEventNode.class);
		this.registerNodeType(Identifiers.AuditConditionConfirmEventType, AuditConditionConfirmEventNode.class);
		this.registerNodeType(Identifiers.CertificateExpirationAlarmType, CertificateExpirationAlarmNode.class);
		this.registerNodeType(Identifiers.FileDirectoryType, FileDirectoryNode.class);
		this.registerNodeType(Identifiers.ExclusiveLimitStateMachineType, ExclusiveLimitStateMachineNode.class);
		this.registerNodeType(Identifiers.ExclusiveLimitAlarmType, ExclusiveLimitAlarmNode.class);
		this.registerNodeType(Identifiers.ExclusiveLevelAlarmType, ExclusiveLevelAlarmNode.class);
		this.registerNodeType(Identifiers.ExclusiveRateOfChangeAlarmType, ExclusiveRateOfChangeAlarmNode.class);
		this.registerNodeType(Identifiers.CertificateGroupFolderType, CertificateGroupFolderNode.class);
		this.registerNodeType(Identifiers.ExclusiveDeviationAlarmType, ExclusiveDeviationAlarmNode.class);
		this.registerNodeType(Identifiers.NonExclusiveLimitAlarmType, NonExclusiveLimitAlarmNode.class);
		this.registerNodeType(Identifiers.NonExclusiveLevelAlarmType, NonExclusiveLevelAlarmNode.class);
		this.registerNodeType(Identifiers.ServerType, ServerNode.class);
		this.registerNodeType(Identifiers.ServerCapabilitiesType, ServerCapabilitiesNode.class);
		this.registerNodeType(Identifiers.ServerDiagnosticsType, ServerDiagnosticsNode.class);
		this.registerNodeType(Identifiers.NonExclusiveRateOfChangeAlarmType, NonExclusiveRateOfChangeAlarmNode.class);
		this.registerNodeType(Identifiers.SessionsDiagnosticsSummaryType, SessionsDiagnosticsSummaryNode.class);
		this.registerNodeType(Identifiers.SessionDiagnosticsObjectType, SessionDiagnosticsObjectNode.class);
		this.registerNodeType(Identifiers.VendorServerInfoType, VendorServerInfoNode.class);
		this.registerNodeType(Identifiers.ServerRedundancyType, ServerRedundancyNode.class);
		this.registerNodeType(Identifiers.TransparentRedundancyType, TransparentRedundancyNode.class);
		this.registerNodeType(Identifiers.NonTransparentRedundancyType, NonTransparentRedundancyNode.class);
		this.registerNodeType(Identifiers.BaseEventType, BaseEventNode.class);
		this.registerNodeType(Identifiers.AuditEventType, AuditEventNode.class);
		this.registerNodeType(Identifiers.AuditSecurityEventType, AuditSecurityEventNode.class);
		this.registerNodeType(Identifiers.AuditChannelEventType, AuditChannelEventNode.class);
		this.registerNodeType(Identifiers.AuditOpenSecureChannelEventType, AuditOpenSecureChannelEventNode.class);
		this.registerNodeType(Identifiers.AuditSessionEventType, AuditSessionEventNode.class);
		this.registerNodeType(Identifiers.AuditCreateSessionEventType, AuditCreateSessionEventNode.class);
		this.registerNodeType(Identifiers.AuditActivateSessionEventType, AuditActivateSessionEventNode.class);
		this.registerNodeType(Identifiers.AuditCancelEventType, AuditCancelEventNode.class);
		this.registerNodeType(Identifiers.AuditCertificateEventType, AuditCertificateEventNode.class);
		this.registerNodeType(Identifiers.AuditCertificateDataMismatchEventType, AuditCertificateDataMismatchEventNode.class);
		this.registerNodeType(Identifiers.AuditCertificateExpiredEventType, AuditCertificateExpiredEventNode.class);
		this.registerNodeType(Identifiers.AuditCertificateInvalidEventType, AuditCertificateInvalidEventNode.class);
		this.registerNodeType(Identifiers.AuditCertificateUntrustedEventType, AuditCertificateUntrustedEventNode.class);
		this.registerNodeType(Identifiers.AuditCertificateRevokedEventType, AuditCertificateRevokedEventNode.class);
		this.registerNodeType(Identifiers.AuditCertificateMismatchEventType, AuditCertificateMismatchEventNode.class);
		this.registerNodeType(Identifiers.AuditNodeManagementEventType, AuditNodeManagementEventNode.class);
		this.registerNodeType(Identifiers.AuditAddNodesEventType, AuditAddNodesEventNode.class);
		this.registerNodeType(Identifiers.AuditDeleteNodesEventType, AuditDeleteNodesEventNode.class);
		this.registerNodeType(Identifiers.AuditAddReferencesEventType, AuditAddReferencesEventNode.class);
		this.registerNodeType(Identifiers.AuditDeleteReferencesEventType, AuditDeleteReferencesEventNode.class);
		this.registerNodeType(Identifiers.AuditUpdateEventType, AuditUpdateEventNode.class);
		this.registerNodeType(Identifiers.AuditWriteUpdateEventType, AuditWriteUpdateEventNode.class);
		this.registerNodeType(Identifiers.AuditHistoryUpdateEventType, AuditHistoryUpdateEventNode.class);
		this.registerNodeType(Identifiers.AuditUpdateMethodEventType, AuditUpdateMethodEventNode.class);
		this.registerNodeType(Identifiers.SystemEventType, SystemEventNode.class);
		this.registerNodeType(Identifiers.DeviceFailureEventType, DeviceFailureEventNode.class);
		this.registerNodeType(Identifiers.BaseModelChangeEventType, BaseModelChangeEventNode.class);
		this.registerNodeType(Identifiers.GeneralModelChangeEventType, GeneralModelChangeEventNode.class);
		this.registerNodeType(Identifiers.NonExclusiveDeviationAlarmType, NonExclusiveDeviationAlarmNode.class);
		this.registerNodeType(Identifiers.StateMachineType, StateMachineNode.class);
		this.registerNodeType(Identifiers.StateType, StateNode.class);
		this.registerNodeType(Identifiers.InitialStateType, InitialStateNode.class);
		this.registerNodeType(Identifiers.TransitionType, TransitionNode.class);
		this.registerNodeType(Identifiers.TransitionEventType, TransitionEventNode.class);
		this.registerNodeType(Identifiers.AuditUpdateStateEventType, AuditUpdateStateEventNode.class);
		this.registerNodeType(Identifiers.HistoricalDataConfigurationType, HistoricalDataConfigurationNode.class);
		this.registerNodeType(Identifiers.HistoryServerCapabilitiesType, HistoryServerCapabilitiesNode.class);
		this.registerNodeType(Identifiers.DiscreteAlarmType, DiscreteAlarmNode.class);
		this.registerNodeType(Identifiers.AggregateFunctionType, AggregateFunctionNode.class);
		this.registerNodeType(Identifiers.ProgramTransitionEventType, ProgramTransitionEventNode.class);
		this.registerNodeType(Identifiers.ProgramStateMachineType, ProgramStateMachineNode.class);
		this.registerNodeType(Identifiers.OffNormalAlarmType, OffNormalAlarmNode.class);
		this.registerNodeType(Identifiers.TripAlarmType, TripAlarmNode.class);
		this.registerNodeType(Identifiers.SemanticChangeEventType, SemanticChangeEventNode.class);
		this.registerNodeType(Identifiers.AuditUrlMismatchEventType, AuditUrlMismatchEventNode.class);
		this.registerNodeType(Identifiers.FiniteStateMachineType, FiniteStateMachineNode.class);
		this.registerNodeType(Identifiers.ConditionType, ConditionNode.class);
		this.registerNodeType(Identifiers.RefreshStartEventType, RefreshStartEventNode.class);
		this.registerNodeType(Identifiers.RefreshEndEventType, RefreshEndEventNode.class);
		this.registerNodeType(Identifiers.RefreshRequiredEventType, RefreshRequiredEventNode.class);
		this.registerNodeType(Identifiers.AuditConditionEventType, AuditConditionEventNode.class);
		this.registerNodeType(Identifiers.AuditConditionEnableEventType, AuditConditionEnableEventNode.class);
		this.registerNodeType(Identifiers.AuditConditionCommentEventType, AuditConditionCommentEventNode.class);
		this.registerNodeType(Identifiers.DialogConditionType, DialogConditionNode.class);
		this.registerNodeType(Identifiers.AcknowledgeableConditionType, AcknowledgeableConditionNode.class);
		this.registerNodeType(Identifiers.AuditConditionShelvingEventType, AuditConditionShelvingEventNode.class);
		this.registerNodeType(Identifiers.AlarmConditionType, AlarmConditionNode.class);
		this.registerNodeType(Identifiers.ShelvedStateMachineType, ShelvedStateMachineNode.class);
		this.registerNodeType(Identifiers.LimitAlarmType, LimitAlarmNode.class);
		this.registerNodeType(Identifiers.BaseConditionClassType, BaseConditionClassNode.class);
		this.registerNodeType(Identifiers.ProcessConditionClassType, ProcessConditionClassNode.class);
		this.registerNodeType(Identifiers.MaintenanceConditionClassType, MaintenanceConditionClassNode.class);
		this.registerNodeType(Identifiers.SystemConditionClassType, SystemConditionClassNode.class);
		this.registerNodeType(Identifiers.AggregateConfigurationType, AggregateConfigurationNode.class);
		this.registerNodeType(Identifiers.AuditHistoryEventUpdateEventType, AuditHistoryEventUpdateEventNode.class);
		this.registerNodeType(Identifiers.AuditHistoryValueUpdateEventType, AuditHistoryValueUpdateEventNode.class);
		this.registerNodeType(Identifiers.AuditHistoryDeleteEventType, AuditHistoryDeleteEventNode.class);
		this.registerNodeType(Identifiers.AuditHistoryRawModifyDeleteEventType, AuditHistoryRawModifyDeleteEventNode.class);
		this.registerNodeType(Identifiers.AuditHistoryAtTimeDeleteEventType, AuditHistoryAtTimeDeleteEventNode.class);
		this.registerNodeType(Identifiers.AuditHistoryEventDeleteEventType, AuditHistoryEventDeleteEventNode.class);
		this.registerNodeType(Identifiers.EventQueueOverflowEventType, EventQueueOverflowEventNode.class);
		this.registerNodeType(Identifiers.ProgressEventType, ProgressEventNode.class);
		this.registerNodeType(Identifiers.SystemStatusChangeEventType, SystemStatusChangeEventNode.class);
		this.registerNodeType(Identifiers.OperationLimitsType, OperationLimitsNode.class);
		this.registerNodeType(Identifiers.FileType, FileNode.class);
		this.registerNodeType(Identifiers.AddressSpaceFileType, AddressSpaceFileNode.class);
		this.registerNodeType(Identifiers.NamespaceMetadataType, NamespaceMetadataNode.class);
		this.registerNodeType(Identifiers.NamespacesType, NamespacesNode.class);
		this.registerNodeType(Identifiers.SystemOffNormalAlarmType, SystemOffNormalAlarmNode.class);
		this.registerNodeType(Identifiers.AuditProgramTransitionEventType, AuditProgramTransitionEventNode.class);
		this.registerNodeType(Identifiers.NonTransparentNetworkRedundancyType, NonTransparentNetworkRedundancyNode.class);
		this.registerNodeType(Identifiers.ProgramTransitionAuditEventType, ProgramTransitionAuditEventNode.class);
		// Variable types share the same map as object types, so one lookup serves both node
		// classes.
		this.registerNodeType(Identifiers.BaseVariableType, BaseVariableNode.class);
		this.registerNodeType(Identifiers.BaseDataVariableType, BaseDataVariableNode.class);
		this.registerNodeType(Identifiers.PropertyType, PropertyNode.class);
		this.registerNodeType(Identifiers.DataTypeDescriptionType, DataTypeDescriptionNode.class);
		this.registerNodeType(Identifiers.DataTypeDictionaryType, DataTypeDictionaryNode.class);
		this.registerNodeType(Identifiers.TwoStateVariableType, TwoStateVariableNode.class);
		this.registerNodeType(Identifiers.ConditionVariableType, ConditionVariableNode.class);
		this.registerNodeType(Identifiers.ServerVendorCapabilityType, ServerVendorCapabilityNode.class);
		this.registerNodeType(Identifiers.ServerStatusType, ServerStatusNode.class);
		this.registerNodeType(Identifiers.ServerDiagnosticsSummaryType, ServerDiagnosticsSummaryNode.class);
		this.registerNodeType(Identifiers.SamplingIntervalDiagnosticsArrayType, SamplingIntervalDiagnosticsArrayNode.class);
		this.registerNodeType(Identifiers.SamplingIntervalDiagnosticsType, SamplingIntervalDiagnosticsNode.class);
		this.registerNodeType(Identifiers.SubscriptionDiagnosticsArrayType, SubscriptionDiagnosticsArrayNode.class);
		this.registerNodeType(Identifiers.SubscriptionDiagnosticsType, SubscriptionDiagnosticsNode.class);
		this.registerNodeType(Identifiers.SessionDiagnosticsArrayType, SessionDiagnosticsArrayNode.class);
		this.registerNodeType(Identifiers.SessionDiagnosticsVariableType, SessionDiagnosticsVariableNode.class);
		this.registerNodeType(Identifiers.SessionSecurityDiagnosticsArrayType, SessionSecurityDiagnosticsArrayNode.class);
		this.registerNodeType(Identifiers.SessionSecurityDiagnosticsType, SessionSecurityDiagnosticsNode.class);
		this.registerNodeType(Identifiers.DataItemType, DataItemNode.class);
		this.registerNodeType(Identifiers.AnalogItemType, AnalogItemNode.class);
		this.registerNodeType(Identifiers.DiscreteItemType, DiscreteItemNode.class);
		this.registerNodeType(Identifiers.TwoStateDiscreteType, TwoStateDiscreteNode.class);
		this.registerNodeType(Identifiers.MultiStateDiscreteType, MultiStateDiscreteNode.class);
		this.registerNodeType(Identifiers.ProgramDiagnosticType, ProgramDiagnosticNode.class);
		this.registerNodeType(Identifiers.StateVariableType, StateVariableNode.class);
		this.registerNodeType(Identifiers.FiniteStateVariableType, FiniteStateVariableNode.class);
		this.registerNodeType(Identifiers.TransitionVariableType, TransitionVariableNode.class);
		this.registerNodeType(Identifiers.FiniteTransitionVariableType, FiniteTransitionVariableNode.class);
		this.registerNodeType(Identifiers.MultiStateValueDiscreteType, MultiStateValueDiscreteNode.class);
		this.registerNodeType(Identifiers.BuildInfoType, BuildInfoNode.class);
		this.registerNodeType(Identifiers.OptionSetType, OptionSetNode.class);
		this.registerNodeType(Identifiers.ArrayItemType, ArrayItemNode.class);
		this.registerNodeType(Identifiers.YArrayItemType, YArrayItemNode.class);
		this.registerNodeType(Identifiers.XYArrayItemType, XYArrayItemNode.class);
		this.registerNodeType(Identifiers.ImageItemType, ImageItemNode.class);
		this.registerNodeType(Identifiers.CubeItemType, CubeItemNode.class);
		this.registerNodeType(Identifiers.NDimensionArrayItemType, NDimensionArrayItemNode.class);
	}

	/**
	 * Wraps the class in a NodeClassHolder and stores it, silently replacing any earlier entry for
	 * the same NodeId.
	 */
	private void registerNodeType(NodeId nodeType, Class<? extends UaNode> javaClass) {
		NodeClassHolder nodeClass = new NodeClassHolder(javaClass);
		this.nodeTypes.put(nodeType, nodeClass);
	}

	/**
	 * Instantiates the node class registered for the given type definition, or returns null.
	 */
	final UaNode createNode(NodeId nodeId, NodeId typeDefinitionId) {
		// ConcurrentHashMap rejects null keys, so a null typeDefinitionId throws
		// NullPointerException here rather than returning null. No shown code removes entries, so
		// the get below finds what containsKey saw.
		if (this.nodeTypes.containsKey(typeDefinitionId)) {
			NodeClassHolder clazz = this.nodeTypes.get(typeDefinitionId);

			// getConstructors returns only public constructors, and the first one is used. A
			// registered class therefore needs a public constructor taking (UaClient, NodeId). If
			// it has no public constructor, the indexing throws ArrayIndexOutOfBoundsException,
			// which the catch below does not cover.
			Constructor<?>[] constructors = clazz.getNodeClass().getConstructors();
			Constructor<?> ctor = constructors[0];
			try {
				// Arguments are passed in the order client, then nodeId. A constructor with other
				// parameter types raises IllegalArgumentException. An exception thrown inside the
				// node's own constructor arrives wrapped in InvocationTargetException.
				UaNode node = (UaNode) ctor.newInstance(new Object[] { this.client, nodeId });
				return node;
			} catch (InstantiationException | IllegalAccessException | IllegalArgumentException
					| InvocationTargetException e) {
				// The failure is printed to standard error and reported to the caller only as
				// null. A failed instantiation therefore looks the same as an unregistered type.
				e.printStackTrace();

				return null;
			}

		}
		// No class is registered for this type definition.
		return null;
	}
}
