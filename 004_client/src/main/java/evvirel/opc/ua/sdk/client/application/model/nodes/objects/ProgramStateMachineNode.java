/*
 * Gives a client-side view of a program state machine object on an OPC UA server, reached through
 * the UaClient and NodeId passed to the constructor. Scalar properties such as Creatable or
 * MaxRecycleCount are read and written by passing a fixed descriptor field to the inherited
 * getProperty and setProperty. CurrentState, LastTransition and ProgramDiagnostics are child
 * variables. Each is found by browsing for a namespace-0 name and then read or written through the
 * variable node's own getValue and setValue. State and transition objects are found with
 * browseObject and cast to StateNode or TransitionNode, and nothing browsed is kept, so every
 * accessor call browses again.
 */
package evvirel.opc.ua.sdk.client.application.model.nodes.objects;

import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.ProgramDiagnosticDataType;
import org.opcfoundation.ua.encoding.DecodingException;

import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.application.model.UaBasicProperty;
import evvirel.opc.ua.sdk.client.application.model.UaProperty;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.FiniteStateVariableNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.FiniteTransitionVariableNode;
import evvirel.opc.ua.sdk.client.application.model.nodes.variables.ProgramDiagnosticNode;
import evvirel.opc.ua.sdk.client.core.ValueRanks;

/**
 * Overrides the current-state and last-transition accessors of FiniteStateMachineNode so that both
 * go through this class's own browse helpers.
 */
public class ProgramStateMachineNode extends FiniteStateMachineNode {

	/**
	 * Only forwards to the parent; the descriptor fields below are instance field initializers, so
	 * they are built after super returns, once per node object.
	 */
	public ProgramStateMachineNode(UaClient client, NodeId nodeId) {
		super(client, nodeId); 
	}
	
    /**
     * Each descriptor pairs a namespace-0 browse name with a data type id, a value rank and the
     * Java class the value is returned as; the accessors hand the whole descriptor to getProperty
     * or setProperty.
     */
    private final UaProperty<Boolean> creatable = new UaBasicProperty<Boolean>(
	    new QualifiedName(0, "Creatable"),
	    Identifiers.Boolean,
	    ValueRanks.Scalar,
	    Boolean.class);

    private final UaProperty<Boolean> deletable = new UaBasicProperty<Boolean>(
    	    new QualifiedName(0, "Deletable"),
    	    Identifiers.Boolean,
    	    ValueRanks.Scalar,
    	    Boolean.class);
    
    private final UaProperty<Boolean> autoDelete = new UaBasicProperty<Boolean>(
    	    new QualifiedName(0, "AutoDelete"),
    	    Identifiers.Boolean,
    	    ValueRanks.Scalar,
    	    Boolean.class);

    /**
     * RecycleCount is declared Int32 and maps to Integer, unlike the UInt32 counts below, which
     * map to UnsignedInteger; the getter's return type follows the class given here.
     */
    private final UaProperty<Integer> recycleCount = new UaBasicProperty<Integer>(
    	    new QualifiedName(0, "RecycleCount"),
    	    Identifiers.Int32,
    	    ValueRanks.Scalar,
    	    Integer.class);
    
    /**
     * InstanceCount, MaxInstanceCount and MaxRecycleCount are UInt32 values held as
     * UnsignedInteger, so counts above Integer.MAX_VALUE, up to 4294967295, stay positive.
     */
    private final UaProperty<UnsignedInteger> instanceCount = new UaBasicProperty<UnsignedInteger>(
    	    new QualifiedName(0, "InstanceCount"),
    	    Identifiers.UInt32,
    	    ValueRanks.Scalar,
    	    UnsignedInteger.class);

    private final UaProperty<UnsignedInteger> maxInstanceCount = new UaBasicProperty<UnsignedInteger>(
    	    new QualifiedName(0, "MaxInstanceCount"),
    	    Identifiers.UInt32,
    	    ValueRanks.Scalar,
    	    UnsignedInteger.class);
    
    private final UaProperty<UnsignedInteger> maxRecycleCount = new UaBasicProperty<UnsignedInteger>(
    	    new QualifiedName(0, "MaxRecycleCount"),
    	    Identifiers.UInt32,
    	    ValueRanks.Scalar,
    	    UnsignedInteger.class);
    
    /**
     * Returns whatever getProperty yields for the descriptor, typed by the descriptor's class;
     * service errors from the read propagate unchanged.
     */
    public Boolean getCreatable() throws ServiceFaultException, ServiceResultException {
    	return getProperty(creatable);
    }

    /**
     * The parameter shadows the field, so this.creatable selects the descriptor; the StatusCode
     * from setProperty is returned without being inspected, so the caller must check it to see
     * whether the write succeeded.
     */
    public StatusCode setCreatable(Boolean creatable) throws ServiceResultException {
    	return setProperty(this.creatable, creatable);
    }
    
    public Boolean getDeletable() throws ServiceFaultException, ServiceResultException {
    	return getProperty(deletable);
    }

    public StatusCode setDeletable(Boolean deletable) throws ServiceResultException {
    	return setProperty(this.deletable, deletable);
    }
    
    public Boolean getAutoDelete() throws ServiceFaultException, ServiceResultException {
    	return getProperty(autoDelete);
    }

    public StatusCode setAutoDelete(Boolean autoDelete) throws ServiceResultException {
    	return setProperty(this.autoDelete, autoDelete);
    }
    
    public Integer getRecycleCount() throws ServiceFaultException, ServiceResultException {
    	return getProperty(recycleCount);
    }

    /**
     * Same pattern as the other setters: this.recycleCount picks the descriptor and the write
     * status goes back to the caller unchecked.
     */
    public StatusCode setRecycleCount(Integer recycleCount) throws ServiceResultException {
    	return setProperty(this.recycleCount, recycleCount);
    }
    
    public UnsignedInteger getInstanceCount() throws ServiceFaultException, ServiceResultException {
    	return getProperty(instanceCount);
    }

    public StatusCode setInstanceCount(UnsignedInteger instanceCount) throws ServiceResultException {
    	return setProperty(this.instanceCount, instanceCount);
    }
    
    public UnsignedInteger getMaxInstanceCount() throws ServiceFaultException, ServiceResultException {
    	return getProperty(maxInstanceCount);
    }

    public StatusCode setMaxInstanceCount(UnsignedInteger maxInstanceCount) throws ServiceResultException {
    	return setProperty(this.maxInstanceCount, maxInstanceCount);
    }

    public UnsignedInteger getMaxRecycleCount() throws ServiceFaultException, ServiceResultException {
    	return getProperty(maxRecycleCount);
    }

    public StatusCode setMaxRecycleCount(UnsignedInteger maxRecycleCount) throws ServiceResultException {
    	return setProperty(this.maxRecycleCount, maxRecycleCount);
    }
    
	/**
	 * Browses for the CurrentState component on every call and casts it with Class.cast, which
	 * throws ClassCastException if the component was mapped to another node class.
	 */
	private FiniteStateVariableNode browseCurrentStateVariable() throws ServiceFaultException, ServiceResultException {
    	return FiniteStateVariableNode.class.cast(browseComponent(new QualifiedName(0, "CurrentState")));
    }
    
    /**
     * Same browse-and-cast as above for LastTransition, with a FiniteTransitionVariableNode as the
     * required result type.
     */
    private FiniteTransitionVariableNode browseLastTransitionVariable() throws ServiceFaultException, ServiceResultException {
    	return FiniteTransitionVariableNode.class.cast(browseComponent(new QualifiedName(0, "LastTransition")));
    }
    
    /**
     * Unlike the two helpers above, the name lacks the browse prefix, but it browses and casts in
     * the same way, here for ProgramDiagnostics.
     */
    private ProgramDiagnosticNode programDiagnosticsVariable() throws ServiceFaultException, ServiceResultException {
    	return ProgramDiagnosticNode.class.cast(browseComponent(new QualifiedName(0, "ProgramDiagnostics")));
    }

    @Override
	public LocalizedText getCurrentState() throws DecodingException, ServiceFaultException, ServiceResultException {
    	// Fetches the variable afresh, reads its raw value and converts it with castType to
    	// LocalizedText; DecodingException is declared on this read path alongside the service
    	// exceptions.
    	return castType(browseCurrentStateVariable().getValue(), LocalizedText.class);
    }

    @Override
	public StatusCode setCurrentState(LocalizedText current) throws ServiceFaultException, ServiceResultException {
    	// Writes to the CurrentState variable node, not through any transition object, and returns
    	// that node's write status.
    	return browseCurrentStateVariable().setValue(current);
    }
	
    @Override
	public LocalizedText getLastTransition() throws DecodingException, ServiceFaultException, ServiceResultException {
    	// Reads LastTransition the same way as the current state: fresh browse, getValue, then
    	// castType to LocalizedText.
    	return castType(browseLastTransitionVariable().getValue(), LocalizedText.class);
    }

    @Override
	public StatusCode setLastTransition(LocalizedText id) throws ServiceFaultException, ServiceResultException {
    	return browseLastTransitionVariable().setValue(id);
    }
	
	public ProgramDiagnosticDataType getProgramDiagnostics() throws DecodingException, ServiceFaultException, ServiceResultException {
    	// The diagnostics value is converted to the structured ProgramDiagnosticDataType rather
    	// than to text.
    	return castType(programDiagnosticsVariable().getValue(), ProgramDiagnosticDataType.class);
    }

    public StatusCode setProgramDiagnostics(ProgramDiagnosticDataType id) throws ServiceFaultException, ServiceResultException {
    	// Writes the whole diagnostics structure in one setValue call on the browsed variable.
    	return programDiagnosticsVariable().setValue(id);
    }
	
	/**
	 * Uses browseObject rather than browseComponent and casts the result to a plain
	 * BaseObjectNode, leaving any further browsing of its children to the caller.
	 */
	public BaseObjectNode getFinalResultData() throws ServiceResultException {
		return BaseObjectNode.class.cast(browseObject(new QualifiedName(0, "FinalResultData")));
	}

	/**
	 * Each state getter differs only in the browse name passed; a missing or differently typed
	 * child surfaces as the exception from browseObject or from Class.cast.
	 */
	public StateNode getReady() throws ServiceResultException {
		return StateNode.class.cast(browseObject(new QualifiedName(0, "Ready")));
	}
	
	public StateNode getRunning() throws ServiceResultException {
		return StateNode.class.cast(browseObject(new QualifiedName(0, "Running")));
	}
	
	public StateNode getSuspended() throws ServiceResultException {
		return StateNode.class.cast(browseObject(new QualifiedName(0, "Suspended")));
	}
	
	public StateNode getHalted() throws ServiceResultException {
		return StateNode.class.cast(browseObject(new QualifiedName(0, "Halted")));
	}
	
	/**
	 * Each transition getter differs only in the browse name passed and casts the browsed object
	 * to TransitionNode.
	 */
	public TransitionNode getHaltedToReady() throws ServiceResultException {
		return TransitionNode.class.cast(browseObject(new QualifiedName(0, "HaltedToReady")));
	}
	
	public TransitionNode getReadyToRunning() throws ServiceResultException {
		return TransitionNode.class.cast(browseObject(new QualifiedName(0, "ReadyToRunning")));
	}
	
	public TransitionNode getRunningToHalted() throws ServiceResultException {
		return TransitionNode.class.cast(browseObject(new QualifiedName(0, "RunningToHalted")));
	}
	
	public TransitionNode getRunningToReady() throws ServiceResultException {
		return TransitionNode.class.cast(browseObject(new QualifiedName(0, "RunningToReady")));
	}

	public TransitionNode getRunningToSuspended() throws ServiceResultException {
		return TransitionNode.class.cast(browseObject(new QualifiedName(0, "RunningToSuspended")));
	}

	public TransitionNode getSuspendedToRunning() throws ServiceResultException {
		return TransitionNode.class.cast(browseObject(new QualifiedName(0, "SuspendedToRunning")));
	}

	public TransitionNode getSuspendedToHalted() throws ServiceResultException {
		return TransitionNode.class.cast(browseObject(new QualifiedName(0, "SuspendedToHalted")));
	}

	public TransitionNode getSuspendedToReady() throws ServiceResultException {
		return TransitionNode.class.cast(browseObject(new QualifiedName(0, "SuspendedToReady")));
	}

	public TransitionNode getReadyToHalted() throws ServiceResultException {
		return TransitionNode.class.cast(browseObject(new QualifiedName(0, "ReadyToHalted")));
	}
}
