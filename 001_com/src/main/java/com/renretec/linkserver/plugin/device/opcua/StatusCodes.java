/*
 * Maps integer status codes to their symbolic names through one shared lookup table, filled once
 * by the static initializer when the class is first loaded. Each name starts with Bad_, Good_ or
 * Uncertain_, so a code's severity comes from the name's text and not from the key's size or
 * range. Callers look a code up with CODES.get. Any key not in the table yields null rather than a
 * name, so a caller must supply its own fallback; this covers 0, 41, 199, negatives and anything
 * above 211. GOOD and GOOD_LOCAL_OVERRIDE sit beside the table as separate constants for two good
 * cases that are named on their own.
 */
package com.renretec.linkserver.plugin.device.opcua;

import java.util.HashMap;

/**
 * Holds only static members and no instance state; everything a caller reads comes from the one
 * CODES map and the two constants.
 */
public class StatusCodes {

  /**
   * No CODES value is the bare word Good, since every good entry carries a suffix after Good_.
   * This string is therefore the only plain good name here, and no lookup can produce it.
   */
  public static final String GOOD = "Good";
  /**
   * Equals the key whose CODES entry is Good_LocalOverride, so CODES.get(GOOD_LOCAL_OVERRIDE)
   * returns that name. Changing this number or that entry's key alone breaks the match.
   */
  public static final int GOOD_LOCAL_OVERRIDE = 150;

  /**
   * There is a single map, public and mutable, so any put or remove made through it is seen by
   * every other caller. HashMap keeps no order, so iterating its entries does not follow numeric
   * key order. Lookups with an int argument are autoboxed to Integer before hashing.
   */
  public static final HashMap<Integer, String> CODES = new HashMap<Integer, String>();

  static {
    // Keys run upward from 1 in steps of one, and each key is put exactly once, so no later put
    // overwrites an earlier name. For example, CODES.get(10) returns Bad_Timeout.
    CODES.put(1, "Bad_UnexpectedError");
    CODES.put(2, "Bad_InternalError");
    CODES.put(3, "Bad_OutOfMemory");
    CODES.put(4, "Bad_ResourceUnavailable");
    CODES.put(5, "Bad_CommunicationError");
    CODES.put(6, "Bad_EncodingError");
    CODES.put(7, "Bad_DecodingError");
    CODES.put(8, "Bad_EncodingLimitsExceeded");
    CODES.put(9, "Bad_UnknownResponse");
    CODES.put(10, "Bad_Timeout");
    CODES.put(11, "Bad_ServiceUnsupported");
    CODES.put(12, "Bad_Shutdown");
    CODES.put(13, "Bad_ServerNotConnected");
    CODES.put(14, "Bad_ServerHalted");
    CODES.put(15, "Bad_NothingToDo");
    CODES.put(16, "Bad_TooManyOperations");
    CODES.put(17, "Bad_DataTypeIdUnknown");
    CODES.put(18, "Bad_CertificateInvalid");
    CODES.put(19, "Bad_SecurityChecksFailed");
    CODES.put(20, "Bad_CertificateTimeInvalid");
    CODES.put(21, "Bad_CertificateIssuerTimeInvalid");
    CODES.put(22, "Bad_CertificateHostNameInvalid");
    CODES.put(23, "Bad_CertificateUriInvalid");
    CODES.put(24, "Bad_CertificateUseNotAllowed");
    CODES.put(25, "Bad_CertificateIssuerUseNotAllowed");
    CODES.put(26, "Bad_CertificateUntrusted");
    CODES.put(27, "Bad_CertificateRevocationUnknown");
    CODES.put(28, "Bad_CertificateIssuerRevocationUnknown");
    CODES.put(29, "Bad_CertificateRevoked");
    CODES.put(30, "Bad_CertificateIssuerRevoked");
    CODES.put(31, "Bad_UserAccessDenied");
    CODES.put(32, "Bad_IdentityTokenInvalid");
    CODES.put(33, "Bad_IdentityTokenRejected");
    CODES.put(34, "Bad_SecureChannelIdInvalid");
    CODES.put(35, "Bad_InvalidTimestamp");
    CODES.put(36, "Bad_NonceInvalid");
    CODES.put(37, "Bad_SessionIdInvalid");
    CODES.put(38, "Bad_SessionClosed");
    CODES.put(39, "Bad_SessionNotActivated");
    CODES.put(40, "Bad_SubscriptionIdInvalid");
    // Key 41 is skipped, so CODES.get(41) returns null while both 40 and 42 resolve to names.
    CODES.put(42, "Bad_RequestHeaderInvalid");
    CODES.put(43, "Bad_TimestampsToReturnInvalid");
    CODES.put(44, "Bad_RequestCancelledByClient");
    // Good_ entries sit among the Bad_ ones, so a key's place in the sequence says nothing about
    // its severity. Keys 45 through 48 are all good codes even though bad codes lie on both sides
    // of them.
    CODES.put(45, "Good_SubscriptionTransferred");
    CODES.put(46, "Good_CompletesAsynchronously");
    CODES.put(47, "Good_Overload");
    CODES.put(48, "Good_Clamped");
    CODES.put(49, "Bad_NoCommunication");
    CODES.put(50, "Bad_WaitingForInitialData");
    CODES.put(51, "Bad_NodeIdInvalid");
    CODES.put(52, "Bad_NodeIdUnknown");
    CODES.put(53, "Bad_AttributeIdInvalid");
    CODES.put(54, "Bad_IndexRangeInvalid");
    CODES.put(55, "Bad_IndexRangeNoData");
    CODES.put(56, "Bad_DataEncodingInvalid");
    CODES.put(57, "Bad_DataEncodingUnsupported");
    CODES.put(58, "Bad_NotReadable");
    CODES.put(59, "Bad_NotWritable");
    CODES.put(60, "Bad_OutOfRange");
    CODES.put(61, "Bad_NotSupported");
    CODES.put(62, "Bad_NotFound");
    CODES.put(63, "Bad_ObjectDeleted");
    CODES.put(64, "Bad_NotImplemented");
    CODES.put(65, "Bad_MonitoringModeInvalid");
    CODES.put(66, "Bad_MonitoredItemIdInvalid");
    CODES.put(67, "Bad_MonitoredItemFilterInvalid");
    CODES.put(68, "Bad_MonitoredItemFilterUnsupported");
    CODES.put(69, "Bad_FilterNotAllowed");
    CODES.put(70, "Bad_StructureMissing");
    CODES.put(71, "Bad_EventFilterInvalid");
    CODES.put(72, "Bad_ContentFilterInvalid");
    CODES.put(73, "Bad_FilterOperandInvalid");
    CODES.put(74, "Bad_ContinuationPointInvalid");
    CODES.put(75, "Bad_NoContinuationPoints");
    CODES.put(76, "Bad_ReferenceTypeIdInvalid");
    CODES.put(77, "Bad_BrowseDirectionInvalid");
    CODES.put(78, "Bad_NodeNotInView");
    CODES.put(79, "Bad_ServerUriInvalid");
    CODES.put(80, "Bad_ServerNameMissing");
    CODES.put(81, "Bad_DiscoveryUrlMissing");
    CODES.put(82, "Bad_SempahoreFileMissing");
    CODES.put(83, "Bad_RequestTypeInvalid");
    CODES.put(84, "Bad_SecurityModeRejected");
    CODES.put(85, "Bad_SecurityPolicyRejected");
    CODES.put(86, "Bad_TooManySessions");
    CODES.put(87, "Bad_UserSignatureInvalid");
    CODES.put(88, "Bad_ApplicationSignatureInvalid");
    CODES.put(89, "Bad_NoValidCertificates");
    CODES.put(90, "Bad_RequestCancelledByRequest");
    CODES.put(91, "Bad_ParentNodeIdInvalid");
    CODES.put(92, "Bad_ReferenceNotAllowed");
    CODES.put(93, "Bad_NodeIdRejected");
    CODES.put(94, "Bad_NodeIdExists");
    CODES.put(95, "Bad_NodeClassInvalid");
    // This is the first Uncertain_ name. Uncertain entries such as this one and the block from 143
    // through 149 also sit between bad codes, so only a prefix check on the name separates the
    // three groups.
    CODES.put(96, "Bad_BrowseNameInvalid");
    CODES.put(97, "Bad_BrowseNameDuplicated");
    CODES.put(98, "Bad_NodeAttributesInvalid");
    CODES.put(99, "Bad_TypeDefinitionInvalid");
    CODES.put(100, "Bad_SourceNodeIdInvalid");
    CODES.put(101, "Bad_TargetNodeIdInvalid");
    CODES.put(102, "Bad_DuplicateReferenceNotAllowed");
    CODES.put(103, "Bad_InvalidSelfReference");
    CODES.put(104, "Bad_ReferenceLocalOnly");
    CODES.put(105, "Bad_NoDeleteRights");
    CODES.put(106, "Bad_ServerIndexInvalid");
    CODES.put(107, "Bad_ViewIdUnknown");
    CODES.put(108, "Uncertain_ReferenceOutOfServer");
    CODES.put(109, "Bad_TooManyMatches");
    CODES.put(110, "Bad_QueryTooComplex");
    CODES.put(111, "Bad_NoMatch");
    CODES.put(112, "Bad_MaxAgeInvalid");
    CODES.put(113, "Bad_HistoryOperationInvalid");
    CODES.put(114, "Bad_HistoryOperationUnsupported");
    CODES.put(115, "Bad_WriteNotSupported");
    CODES.put(116, "Bad_TypeMismatch");
    CODES.put(117, "Bad_MethodInvalid");
    CODES.put(118, "Bad_ArgumentsMissing");
    CODES.put(119, "Bad_TooManySubscriptions");
    CODES.put(120, "Bad_TooManyPublishRequests");
    CODES.put(121, "Bad_NoSubscription");
    CODES.put(122, "Bad_SequenceNumberUnknown");
    CODES.put(123, "Bad_MessageNotAvailable");
    CODES.put(124, "Bad_InsufficientClientProfile");
    CODES.put(125, "Bad_TcpServerTooBusy");
    CODES.put(126, "Bad_TcpMessageTypeInvalid");
    CODES.put(127, "Bad_TcpSecureChannelUnknown");
    CODES.put(128, "Bad_TcpMessageTooLarge");
    CODES.put(129, "Bad_TcpNotEnoughResources");
    CODES.put(130, "Bad_TcpInternalError");
    CODES.put(131, "Bad_TcpEndpointUrlInvalid");
    CODES.put(132, "Bad_RequestInterrupted");
    CODES.put(133, "Bad_RequestTimeout");
    CODES.put(134, "Bad_SecureChannelClosed");
    CODES.put(135, "Bad_SecureChannelTokenUnknown");
    CODES.put(136, "Bad_SequenceNumberInvalid");
    CODES.put(137, "Bad_ConfigurationError");
    CODES.put(138, "Bad_NotConnected");
    CODES.put(139, "Bad_DeviceFailure");
    CODES.put(140, "Bad_SensorFailure");
    CODES.put(141, "Bad_OutOfService");
    CODES.put(142, "Bad_DeadbandFilterInvalid");
    CODES.put(143, "Uncertain_NoCommunicationLastUsableValue");
    CODES.put(144, "Uncertain_LastUsableValue");
    CODES.put(145, "Uncertain_SubstituteValue");
    CODES.put(146, "Uncertain_InitialValue");
    CODES.put(147, "Uncertain_SensorNotAccurate");
    CODES.put(148, "Uncertain_EngineeringUnitsExceeded");
    CODES.put(149, "Uncertain_SubNormal");
    // This is the entry that GOOD_LOCAL_OVERRIDE points at, so its key must stay 150 for the two
    // to agree.
    CODES.put(150, "Good_LocalOverride");
    CODES.put(151, "Bad_RefreshInProgress");
    CODES.put(152, "Bad_ConditionAlreadyDisabled");
    CODES.put(153, "Bad_ConditionDisabled");
    CODES.put(154, "Bad_EventIdUnknown");
    CODES.put(155, "Bad_NoData");
    CODES.put(156, "Bad_NoBound");
    CODES.put(157, "Bad_DataLost");
    CODES.put(158, "Bad_DataUnavailable");
    CODES.put(159, "Bad_EntryExists");
    CODES.put(160, "Bad_NoEntryExists");
    CODES.put(161, "Bad_TimestampNotSupported");
    CODES.put(162, "Good_EntryInserted");
    CODES.put(163, "Good_EntryReplaced");
    CODES.put(164, "Uncertain_DataSubNormal");
    // Key 155 holds Bad_NoData and this key holds Good_NoData. The two names differ only in their
    // prefix, so comparing just the text after the underscore would treat them as the same.
    CODES.put(165, "Good_NoData");
    CODES.put(166, "Good_MoreData");
    CODES.put(167, "Good_CommunicationEvent");
    CODES.put(168, "Good_ShutdownEvent");
    CODES.put(169, "Good_CallAgain");
    CODES.put(170, "Good_NonCriticalTimeout");
    CODES.put(171, "Bad_InvalidArgument");
    CODES.put(172, "Bad_ConnectionRejected");
    CODES.put(173, "Bad_Disconnect");
    CODES.put(174, "Bad_ConnectionClosed");
    CODES.put(175, "Bad_InvalidState");
    CODES.put(176, "Bad_EndOfStream");
    CODES.put(177, "Bad_NoDataAvailable");
    CODES.put(178, "Bad_WaitingForResponse");
    CODES.put(179, "Bad_OperationAbandoned");
    CODES.put(180, "Bad_ExpectedStreamToBlock");
    CODES.put(181, "Bad_WouldBlock");
    CODES.put(182, "Bad_SyntaxError");
    CODES.put(183, "Bad_MaxConnectionsReached");
    CODES.put(184, "Bad_RequestTooLarge");
    CODES.put(185, "Bad_ResponseTooLarge");
    CODES.put(186, "Good_ResultsMayBeIncomplete");
    CODES.put(187, "Bad_EventNotAcknowledgeable");
    CODES.put(188, "Uncertain_ReferenceNotDeleted");
    CODES.put(189, "Bad_InvalidTimestampArgument");
    CODES.put(190, "Bad_ProtocolVersionUnsupported");
    CODES.put(191, "Bad_StateNotActive");
    CODES.put(192, "Uncertain_NotAllNodesAvailable");
    CODES.put(193, "Bad_FilterOperatorInvalid");
    CODES.put(194, "Bad_FilterOperatorUnsupported");
    CODES.put(195, "Bad_FilterOperandCountMismatch");
    CODES.put(196, "Bad_FilterElementInvalid");
    CODES.put(197, "Bad_FilterLiteralInvalid");
    CODES.put(198, "Bad_IdentityChangeNotSupported");
    // Key 199 is skipped, so the table jumps from 198 to 200. Like 41, a lookup of 199 yields
    // null.
    CODES.put(200, "Bad_NotTypeDefinition");
    CODES.put(201, "Bad_ViewTimestampInvalid");
    CODES.put(202, "Bad_ViewParameterMismatch");
    CODES.put(203, "Bad_ViewVersionInvalid");
    CODES.put(204, "Bad_ConditionAlreadyEnabled");
    CODES.put(205, "Bad_DialogNotActive");
    CODES.put(206, "Bad_DialogResponseInvalid");
    CODES.put(207, "Bad_ConditionBranchAlreadyAcked");
    CODES.put(208, "Bad_ConditionBranchAlreadyConfirmed");
    CODES.put(209, "Bad_ConditionAlreadyShelved");
    CODES.put(210, "Bad_ConditionNotShelved");
    // This is the last entry, so 211 is the highest key, and CODES.get on any larger value returns
    // null.
    CODES.put(211, "Bad_ShelvingTimeOutOfRange");
  }
}
