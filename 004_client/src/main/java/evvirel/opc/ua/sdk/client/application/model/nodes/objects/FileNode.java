/*
 * Describes a file object on the client with five scalar properties: Size, Writable, UserWritable,
 * OpenCount and MimeType. Each is held as a UaBasicProperty descriptor and read or written through
 * the inherited getProperty and setProperty. Getters return the boxed or unsigned wrapper type
 * named in the descriptor, and setters return the StatusCode of the write.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedLong;
import org.opcfoundation.ua.builtintypes.UnsignedShort;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.Identifiers;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

public class FileNode extends BaseObjectNode {

	public FileNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}

	/**
	 * Size uses UInt64 mapped to UnsignedLong, so sizes above Long.MAX_VALUE stay representable
	 * instead of turning negative.
	 */
	private UaProperty<UnsignedLong> size = new UaBasicProperty<UnsignedLong>(
			new QualifiedName(0, "Size"),
			Identifiers.UInt64,
			ValueRanks.Scalar,
			UnsignedLong.class
	);
	
	/**
	 * Writable and UserWritable are separate Boolean properties with their own browse names, so
	 * reading one says nothing about the other.
	 */
	private UaProperty<Boolean> writable = new UaBasicProperty<Boolean>(
			new QualifiedName(0, "Writable"),
			Identifiers.Boolean,
			ValueRanks.Scalar,
			Boolean.class
	);
	
	private UaProperty<Boolean> userWritable = new UaBasicProperty<Boolean>(
			new QualifiedName(0, "UserWritable"),
			Identifiers.Boolean,
			ValueRanks.Scalar,
			Boolean.class
	);
	
	/**
	 * OpenCount is UInt16 mapped to UnsignedShort, which covers 0 to 65535.
	 */
	private UaProperty<UnsignedShort> openCount = new UaBasicProperty<UnsignedShort>(
			new QualifiedName(0, "OpenCount"),
			Identifiers.UInt16,
			ValueRanks.Scalar,
			UnsignedShort.class
	);
	
	private UaProperty<String> mimeType = new UaBasicProperty<String>(
			new QualifiedName(0, "MimeType"),
			Identifiers.String,
			ValueRanks.Scalar,
			String.class
	);

	/**
	 * Delegates to getProperty with the Size descriptor, so the value arrives typed as
	 * UnsignedLong.
	 */
	public UnsignedLong getSize() throws ServiceFaultException, ServiceResultException {
		return this.getProperty(this.size);
	}
	
	/**
	 * Returns the StatusCode from setProperty. As with the other setters here, callers must check
	 * it to learn whether the write was applied.
	 */
	public StatusCode setSize(UnsignedLong size) throws ServiceResultException {
		return this.setProperty(this.size, size);
	}
	
	public Boolean getWritable() throws ServiceFaultException, ServiceResultException {
		return this.getProperty(this.writable);
	}
	
	public StatusCode setWritable(Boolean writable) throws ServiceResultException {
		return this.setProperty(this.writable, writable);
	}
	
	public Boolean getUserWritable() throws ServiceFaultException, ServiceResultException {
		return this.getProperty(this.userWritable);
	}
	
	public StatusCode setUserWritable(Boolean userWritable) throws ServiceResultException {
		return this.setProperty(this.userWritable, userWritable);
	}
	
	public UnsignedShort getOpenCount() throws ServiceFaultException, ServiceResultException {
		return this.getProperty(this.openCount);
	}
	
	public StatusCode setOpenCount(UnsignedShort openCount) throws ServiceResultException {
		return this.setProperty(this.openCount, openCount);
	}
	
	public String getMimeType() throws ServiceFaultException, ServiceResultException {
		return this.getProperty(this.mimeType);
	}
	
	public StatusCode setMimeType(String mimeType) throws ServiceResultException {
		return this.setProperty(this.mimeType, mimeType);
	}
}
