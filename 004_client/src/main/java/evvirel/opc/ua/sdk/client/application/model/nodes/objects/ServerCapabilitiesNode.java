/*
 * Gives a client view of a server capabilities object, whose limits and supported features are
 * held as namespace-0 properties or child objects. Each property has a fixed descriptor field. Its
 * getter passes that descriptor to the inherited getProperty, and its setter passes it to
 * setProperty and returns the resulting StatusCode. The OperationLimits, ModellingRules and
 * AggregateFunctions children are found with browseObject on each call and cast to their node
 * classes. This object keeps no values read from the server.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.UnsignedShort;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.SignedSoftwareCertificate;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

/**
 * Holds only descriptor fields and no read values, so every getter call asks getProperty again
 * rather than reusing an earlier result.
 */
public class ServerCapabilitiesNode extends BaseObjectNode {

	public ServerCapabilitiesNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}
	
    /**
     * The Java class given in each descriptor fixes the getter's return type; here the entries
     * come back as a String array.
     */
    private final UaProperty<String[]> serverProfileArray = new UaBasicProperty<String[]>(
    	    new QualifiedName(0, "ServerProfileArray"),
    	    Identifiers.String,
    	    ValueRanks.Scalar,
    	    String[].class);

    /**
     * LocaleId has its own data type id but maps to Java String, so the list is returned as
     * String[].
     */
    private final UaProperty<String[]> localeIdArray = new UaBasicProperty<String[]>(
    	    new QualifiedName(0, "LocaleIdArray"),
    	    Identifiers.LocaleId,
    	    ValueRanks.Scalar,
    	    String[].class);
    
    /**
     * Declared as Duration yet read as Double; OPC UA durations are milliseconds held as doubles,
     * so 100.0 means 100 ms.
     */
    private final UaProperty<Double> minSupportedSampleRate = new UaBasicProperty<Double>(
    	    new QualifiedName(0, "MinSupportedSampleRate"),
    	    Identifiers.Duration,
    	    ValueRanks.Scalar,
    	    Double.class);
    
    /**
     * The three continuation-point limits are UInt16 values held as UnsignedShort, covering 0 to
     * 65535.
     */
    private final UaProperty<UnsignedShort> maxBrowseContinuationPoints = new UaBasicProperty<UnsignedShort>(
    	    new QualifiedName(0, "MaxBrowseContinuationPoints"),
    	    Identifiers.UInt16,
    	    ValueRanks.Scalar,
    	    UnsignedShort.class);
    
    private final UaProperty<UnsignedShort> maxQueryContinuationPoints = new UaBasicProperty<UnsignedShort>(
    	    new QualifiedName(0, "MaxQueryContinuationPoints"),
    	    Identifiers.UInt16,
    	    ValueRanks.Scalar,
    	    UnsignedShort.class);
    
    private final UaProperty<UnsignedShort> maxHistoryContinuationPoints = new UaBasicProperty<UnsignedShort>(
    	    new QualifiedName(0, "MaxHistoryContinuationPoints"),
    	    Identifiers.UInt16,
    	    ValueRanks.Scalar,
    	    UnsignedShort.class);

    /**
     * The array of SignedSoftwareCertificate structures is read or written as a whole in one call.
     */
    private final UaProperty<SignedSoftwareCertificate[]> softwareCertificates = new UaBasicProperty<SignedSoftwareCertificate[]>(
    	    new QualifiedName(0, "SoftwareCertificates"),
    	    Identifiers.SignedSoftwareCertificate,
    	    ValueRanks.Scalar,
    	    SignedSoftwareCertificate[].class);
    
    /**
     * The three length limits are UInt32 values held as UnsignedInteger, so a limit such as
     * 3000000000, above Integer.MAX_VALUE, stays positive.
     */
    private final UaProperty<UnsignedInteger> maxArrayLength = new UaBasicProperty<UnsignedInteger>(
    	    new QualifiedName(0, "MaxArrayLength"),
    	    Identifiers.UInt32,
    	    ValueRanks.Scalar,
    	    UnsignedInteger.class);

    private final UaProperty<UnsignedInteger> maxStringLength = new UaBasicProperty<UnsignedInteger>(
    	    new QualifiedName(0, "MaxStringLength"),
    	    Identifiers.UInt32,
    	    ValueRanks.Scalar,
    	    UnsignedInteger.class);

    private final UaProperty<UnsignedInteger> maxByteStringLength = new UaBasicProperty<UnsignedInteger>(
    	    new QualifiedName(0, "MaxByteStringLength"),
    	    Identifiers.UInt32,
    	    ValueRanks.Scalar,
    	    UnsignedInteger.class);

	/**
	 * Service errors during the read are thrown, not returned as a status.
	 */
	public String[] getServerProfileArray() throws ServiceFaultException, ServiceResultException {
		return getProperty(serverProfileArray);
	}
	
	/**
	 * Returns setProperty's StatusCode unchanged, so the caller must inspect it to learn whether
	 * the write was accepted.
	 */
	public StatusCode setServerProfileArray(String[] serverProfileArray) throws ServiceResultException {
		return setProperty(this.serverProfileArray, serverProfileArray);
	}

	public String[] getLocaleIdArray() throws ServiceFaultException, ServiceResultException {
		return getProperty(localeIdArray);
	}
	
	public StatusCode setLocaleIdArray(String[] localeIdArray) throws ServiceResultException {
		return setProperty(this.localeIdArray, localeIdArray);
	}
	
	/**
	 * The result is a boxed Double and carries the Duration meaning noted on its descriptor.
	 */
	public Double getMinSupportedSampleRate() throws ServiceFaultException, ServiceResultException {
		return getProperty(minSupportedSampleRate);
	}
	
	public StatusCode setMinSupportedSampleRate(Double minSupportedSampleRate) throws ServiceResultException {
		return setProperty(this.minSupportedSampleRate, minSupportedSampleRate);
	}
	
	public UnsignedShort getMaxBrowseContinuationPoints() throws ServiceFaultException, ServiceResultException {
		return getProperty(maxBrowseContinuationPoints);
	}
	
	public StatusCode setMaxBrowseContinuationPoints(UnsignedShort maxBrowseContinuationPoints) throws ServiceResultException {
		return setProperty(this.maxBrowseContinuationPoints, maxBrowseContinuationPoints);
	}
	
	public UnsignedShort getMaxQueryContinuationPoints() throws ServiceFaultException, ServiceResultException {
		return getProperty(maxQueryContinuationPoints);
	}
	
	public StatusCode setMaxQueryContinuationPoints(UnsignedShort maxQueryContinuationPoints) throws ServiceResultException {
		return setProperty(this.maxQueryContinuationPoints, maxQueryContinuationPoints);
	}
	
	public UnsignedShort getMaxHistoryContinuationPoints() throws ServiceFaultException, ServiceResultException {
		return getProperty(maxHistoryContinuationPoints);
	}
	
	public StatusCode setMaxHistoryContinuationPoints(UnsignedShort maxHistoryContinuationPoints) throws ServiceResultException {
		return setProperty(this.maxHistoryContinuationPoints, maxHistoryContinuationPoints);
	}
	
	public SignedSoftwareCertificate[] getSoftwareCertificates() throws ServiceFaultException, ServiceResultException {
		return getProperty(softwareCertificates);
	}
	
	public StatusCode setSoftwareCertificates(SignedSoftwareCertificate[] softwareCertificates) throws ServiceResultException {
		return setProperty(this.softwareCertificates, softwareCertificates);
	}
	
	/**
	 * The result is an UnsignedInteger; use its own conversion methods rather than casting to int,
	 * so values above Integer.MAX_VALUE are not misread.
	 */
	public UnsignedInteger getMaxArrayLength() throws ServiceFaultException, ServiceResultException {
		return getProperty(maxArrayLength);
	}
	
	public StatusCode setMaxArrayLength(UnsignedInteger maxArrayLength) throws ServiceResultException {
		return setProperty(this.maxArrayLength, maxArrayLength);
	}

	public UnsignedInteger getMaxStringLength() throws ServiceFaultException, ServiceResultException {
		return getProperty(maxStringLength);
	}
	
	public StatusCode setMaxStringLength(UnsignedInteger maxStringLength) throws ServiceResultException {
		return setProperty(this.maxStringLength, maxStringLength);
	}
	
	/**
	 * Same UInt32 handling as the two other length limits.
	 */
	public UnsignedInteger getMaxByteStringLength() throws ServiceFaultException, ServiceResultException {
		return getProperty(maxByteStringLength);
	}
	
	public StatusCode setMaxByteStringLength(UnsignedInteger maxByteStringLength) throws ServiceResultException {
		return setProperty(this.maxByteStringLength, maxByteStringLength);
	}

	/**
	 * Browses on every call and casts with Class.cast, which throws ClassCastException if the
	 * child was mapped to another node class.
	 */
	public OperationLimitsNode getOperationLimits() throws ServiceResultException {
		return OperationLimitsNode.class.cast(browseObject(new QualifiedName(0, "OperationLimits")));
	}
	
	/**
	 * ModellingRules and AggregateFunctions are both returned as FolderNode, so their entries need
	 * a further browse by the caller.
	 */
	public FolderNode getModellingRules() throws ServiceResultException {
		return FolderNode.class.cast(browseObject(new QualifiedName(0, "ModellingRules")));
	}

	public FolderNode getAggregateFunctions() throws ServiceResultException {
		return FolderNode.class.cast(browseObject(new QualifiedName(0, "AggregateFunctions")));
	}
}
