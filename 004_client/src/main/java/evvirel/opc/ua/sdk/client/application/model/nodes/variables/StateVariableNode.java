/*
 * Wraps a state variable node and reads or writes four of its properties, Id, Name, Number and
 * EffectiveDisplayName, through descriptors passed to the inherited getProperty and setProperty.
 * Each descriptor is a UaBasicProperty built from four parts: a namespace-0 browse name, a data
 * type identifier, the number -1 and the Java class for the value. A getter returns that class,
 * and a setter returns a StatusCode.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.variables;

import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.Identifiers;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;

public class StateVariableNode extends BaseDataVariableNode {

	public StateVariableNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}

	/**
	 * ID Variable
	 */
	private UaProperty<Object> idProperty = new UaBasicProperty<Object>(new QualifiedName(0, "Id"), Identifiers.BaseDataType, Integer.valueOf(-1), Object.class);

	/**
	 * The Id descriptor pairs BaseDataType with Object as its Java class, so getId may return any
	 * value type; callers must check the runtime type themselves.
	 */
	public Object getId() throws ServiceFaultException, ServiceResultException{
		return getProperty(idProperty);
	}
	/**
	 * Setters here declare only ServiceResultException, while getters also declare
	 * ServiceFaultException.
	 */
	public StatusCode setId(Object id) throws ServiceResultException{
		return setProperty(idProperty, id);
	}

	/**
	 * Name Variable
	 */
	private UaProperty<QualifiedName> nameProperty = new UaBasicProperty<QualifiedName>(new QualifiedName(0, "Name") , Identifiers.QualifiedName, Integer.valueOf(-1), QualifiedName.class);

	/**
	 * Descriptor fields like nameProperty are created per instance after the superclass
	 * constructor returns and are never reassigned; accessors only pass them on.
	 */
	public QualifiedName getName() throws ServiceFaultException, ServiceResultException{
		return getProperty(nameProperty);
	}
	public StatusCode setName(QualifiedName name) throws ServiceResultException{
		return setProperty(nameProperty, name);
	}

	/**
	 * Number Variable
	 */
	private UaProperty<UnsignedInteger> numberProperty = new UaBasicProperty<UnsignedInteger>(new QualifiedName(0, "Number") , Identifiers.UInt32, Integer.valueOf(-1), UnsignedInteger.class);

	/**
	 * Number uses the UInt32 type identifier with UnsignedInteger as its Java class, so values up
	 * to 4294967295 fit, beyond the range of a Java int.
	 */
	public UnsignedInteger getNumber() throws ServiceFaultException, ServiceResultException{
		return getProperty(numberProperty);
	}
	public StatusCode setNumber(UnsignedInteger number) throws ServiceResultException{
		return setProperty(numberProperty, number);
	}

	/**
	 * EffectiveDisplayName
	 */
	private UaProperty<LocalizedText> effectiveDisplayNameProperty = new UaBasicProperty<LocalizedText>(new QualifiedName(0, "EffectiveDisplayName") , Identifiers.LocalizedText, Integer.valueOf(-1), LocalizedText.class);

	public LocalizedText getEffectiveDisplayName() throws ServiceFaultException, ServiceResultException{
		return getProperty(effectiveDisplayNameProperty);
	}
	public StatusCode setEffectiveDisplayName(LocalizedText effectiveDisplayName) throws ServiceResultException{
		return setProperty(effectiveDisplayNameProperty, effectiveDisplayName);
	}

}
