/* Stand-in for the stack's StatusCodes: the status codes the project uses. */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.UnsignedInteger;

/**
 * Only a subset of the stack's status codes is declared here; the stack defines many more, so code
 * that uses any other constant compiles against the stack but not against this stub.
 */
public interface StatusCodes {

    UnsignedInteger Bad_CertificateInvalid = new UnsignedInteger(0x80120000L);
    UnsignedInteger Bad_CertificateIssuerRevoked = new UnsignedInteger(0x801E0000L);
    UnsignedInteger Bad_CertificateIssuerTimeInvalid = new UnsignedInteger(0x80150000L);
    UnsignedInteger Bad_CertificateRevoked = new UnsignedInteger(0x801D0000L);
    UnsignedInteger Bad_CertificateTimeInvalid = new UnsignedInteger(0x80140000L);
    UnsignedInteger Bad_CertificateUntrusted = new UnsignedInteger(0x801A0000L);
    UnsignedInteger Bad_CertificateUriInvalid = new UnsignedInteger(0x80170000L);
    UnsignedInteger Bad_IdentityTokenRejected = new UnsignedInteger(0x80210000L);
    UnsignedInteger Bad_LicenseExpired = new UnsignedInteger(0x810E0000L);
    UnsignedInteger Bad_InvalidArgument = new UnsignedInteger(0x80AB0000L);
    UnsignedInteger Bad_MessageNotAvailable = new UnsignedInteger(0x807B0000L);
    UnsignedInteger Bad_MonitoredItemIdInvalid = new UnsignedInteger(0x80420000L);
    UnsignedInteger Bad_NodeIdInvalid = new UnsignedInteger(0x80330000L);
    UnsignedInteger Bad_NodeIdUnknown = new UnsignedInteger(0x80340000L);
    UnsignedInteger Bad_NotFound = new UnsignedInteger(0x803E0000L);
    UnsignedInteger Bad_NotImplemented = new UnsignedInteger(0x80400000L);
    UnsignedInteger Bad_SecureChannelIdInvalid = new UnsignedInteger(0x80220000L);
    UnsignedInteger Bad_SequenceNumberInvalid = new UnsignedInteger(0x80880000L);
    UnsignedInteger Bad_ServerNotConnected = new UnsignedInteger(0x800D0000L);
    UnsignedInteger Bad_ServerUriInvalid = new UnsignedInteger(0x804F0000L);
    UnsignedInteger Bad_SessionClosed = new UnsignedInteger(0x80260000L);
    UnsignedInteger Bad_SubscriptionIdInvalid = new UnsignedInteger(0x80280000L);
    UnsignedInteger Bad_Timeout = new UnsignedInteger(0x800A0000L);
    UnsignedInteger Bad_TooManyPublishRequests = new UnsignedInteger(0x80780000L);
    UnsignedInteger Bad_UnexpectedError = new UnsignedInteger(0x80010000L);
    UnsignedInteger Good_NoData = new UnsignedInteger(0x00A50000L);
    UnsignedInteger Bad_AttributeIdInvalid = new UnsignedInteger(0x80350000L);
    UnsignedInteger Bad_DecodingError = new UnsignedInteger(0x80070000L);
    UnsignedInteger Bad_EncodingError = new UnsignedInteger(0x80060000L);
    UnsignedInteger Bad_SecurityPolicyRejected = new UnsignedInteger(0x80550000L);
}
