/*
 * Reads and writes the NamingRule property of a modelling rule object, a NamingRuleType
 * enumeration value, through one descriptor handed to the inherited getProperty and setProperty.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.NamingRuleType;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

public class ModellingRuleNode extends BaseObjectNode {

	public ModellingRuleNode(UaClient client, NodeId nodeId) {
		super(client, nodeId);
	}

	/**
	 * Each instance builds its own descriptor once its superclass constructor returns. The
	 * descriptor pairs the browse name NamingRule in namespace 0 with the NamingRuleType data
	 * type, a scalar rank and the Java enum class.
	 */
	private UaProperty<NamingRuleType> namingRule = 
			new UaBasicProperty<NamingRuleType>(new QualifiedName(0, "NamingRule"), Identifiers.NamingRuleType, ValueRanks.Scalar, NamingRuleType.class);

	public NamingRuleType getNamingRule() throws ServiceFaultException, ServiceResultException {
		return getProperty(namingRule);
	}

	public StatusCode setNamingRule(NamingRuleType value) throws ServiceResultException {
		return setProperty(namingRule, value);
	}

}
