package com.galbevo.ua.client;

import com.galbevo.ua.DataTypeConverter;
import com.galbevo.ua.ModelException;
import com.galbevo.ua.ServiceException;
import com.galbevo.ua.StatusException;
import com.galbevo.ua.client.nodes.UaClientNodeFactory;
import com.galbevo.ua.nodes.UaInstance;
import com.galbevo.ua.nodes.UaMethod;
import com.galbevo.ua.nodes.UaNode;
import com.galbevo.ua.nodes.UaNodeFactoryException;
import com.galbevo.ua.nodes.UaProperty;
import com.galbevo.ua.nodes.UaType;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import org.apache.log4j.Logger;
import org.opcfoundation.ua.builtintypes.ByteString;
import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.ExpandedNodeId;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.ServiceResponse;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.common.NamespaceTable;
import org.opcfoundation.ua.common.ServerTable;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.AddNodesItem;
import org.opcfoundation.ua.core.AddNodesResponse;
import org.opcfoundation.ua.core.AddNodesResult;
import org.opcfoundation.ua.core.AddReferencesItem;
import org.opcfoundation.ua.core.AddReferencesResponse;
import org.opcfoundation.ua.core.Attributes;
import org.opcfoundation.ua.core.BrowseDescription;
import org.opcfoundation.ua.core.BrowseDirection;
import org.opcfoundation.ua.core.BrowseNextResponse;
import org.opcfoundation.ua.core.BrowsePath;
import org.opcfoundation.ua.core.BrowsePathResult;
import org.opcfoundation.ua.core.BrowsePathTarget;
import org.opcfoundation.ua.core.BrowseRequest;
import org.opcfoundation.ua.core.BrowseResponse;
import org.opcfoundation.ua.core.BrowseResult;
import org.opcfoundation.ua.core.BrowseResultMask;
import org.opcfoundation.ua.core.DeleteNodesItem;
import org.opcfoundation.ua.core.DeleteNodesResponse;
import org.opcfoundation.ua.core.DeleteReferencesItem;
import org.opcfoundation.ua.core.DeleteReferencesResponse;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.NodeClass;
import org.opcfoundation.ua.core.ReferenceDescription;
import org.opcfoundation.ua.core.RegisterNodesResponse;
import org.opcfoundation.ua.core.RelativePath;
import org.opcfoundation.ua.core.RelativePathElement;
import org.opcfoundation.ua.core.StatusCodes;
import org.opcfoundation.ua.core.TimestampsToReturn;
import org.opcfoundation.ua.core.TranslateBrowsePathsToNodeIdsResponse;
import org.opcfoundation.ua.core.UnregisterNodesResponse;
import org.opcfoundation.ua.core.ViewDescription;
import org.opcfoundation.ua.transport.AsyncResult;
import org.opcfoundation.ua.utils.AttributesUtil;
import org.xml.sax.SAXException;

/**
 * Wrapper class for accessing the OPC UA Address Space, especially for
 * browsing.
 * <p>
 * The usual way to work with this class is as follows:
 * <ol>
 * <li>Create an instance of this class, passing it the UA client
 * instance. <code>
 * AddressSpace as = new AddressSpace(client);
 * </code></li>
 * <li>(Optional) Configure the AddressSpace specific browse parameters
 * (e.g.view, referenceTypeId) if the default settings do not correspond to your
 * needs. See e.g. {@link #setReferenceTypeId(NodeId)},
 * {@link #setResultMaskSet(EnumSet)}, etc.</li>
 * <li>Use the AddressSpace to browse through the nodes and to obtain some node
 * objects. See {@link #browse(NodeId)} and {@link #getNode(NodeId)}.
 * <li>(Optional) Use {@link #browseAsync(NodeId)}, which just calls the
 * BrowseAsync service and lets you collect the references when the result is
 * received.</li>
 * <li>In the end, remember to make sure that subscriptions etc. have been
 * properly closed, before disconnecting the client.</li>
 * </ol>
 */
public class AddressSpace {

	private static Logger logger = Logger.getLogger(AddressSpace.class);

	private BrowseDirection browseDirection = BrowseDirection.Forward;
	private final NodeCache cache;
	private final UaClient client;
	private final DataTypeConverter dataTypeConverter;
	private Boolean includeSubTypes = true;
	/**
	 * This is the default limit sent with each Browse. When a node has more references,
	 * browse(NodeId, BrowseDescription) follows the continuation points.
	 */
	private UnsignedInteger maxReferencesPerNode = UnsignedInteger
			.valueOf(1000L);
	private EnumSet<NodeClass> nodeClassSet = EnumSet
			.allOf(NodeClass.class);
	private NodeId referenceTypeId = Identifiers.HierarchicalReferences;

	/**
	 * Stays null until the first registerNodes call. Both unregister methods treat null as nothing
	 * registered.
	 */
	private List<NodeId> registeredNodeIds = null;

	private EnumSet<BrowseResultMask> resultMaskSet = EnumSet
			.allOf(BrowseResultMask.class);

	private ViewDescription view = null;

	/**
	 * Initialize the AddressSpace with its client
	 * 
	 * @param client
	 */
	public AddressSpace(UaClient client) {
		this.client = client;
		// The factory gets this AddressSpace before the constructor has finished. The cache has to
		// hold the data types before the DataTypeConverter, which is built on it.
		this.cache = new NodeCache(new UaClientNodeFactory(this), 5000, 1000L);
		try {
			// A failure to set up the data types makes the constructor throw, so no AddressSpace
			// is created.
			cache.initDataTypes();
		} catch (UaNodeFactoryException e) {
			throw new RuntimeException("Failed to initialize the DataTypes", e);
		}
		this.dataTypeConverter = new DataTypeConverter(cache);
	}

	/**
	 * Add a new node to the server.
	 * <p>
	 * See OPC UA Part 4
	 * 
	 * @param nodeToAdd
	 * @return
	 * @throws StatusException
	 * @throws ServiceException
	 */
	public NodeId addNode(AddNodesItem nodeToAdd) throws ServiceException,
			StatusException {
		// A single item is sent, so the first result is the only one. A bad status is raised as
		// StatusException instead of being returned.
		final AddNodesResult result = addNodes(nodeToAdd)[0];
		checkStatusCode(result.getStatusCode());
		return result.getAddedNodeId();
	}

	/**
	 * Add new nodes to the server.
	 * <p>
	 * See OPC UA Part 4
	 * 
	 * @param nodesToAdd
	 * @return
	 * @throws ServiceException
	 */
	public AddNodesResult[] addNodes(AddNodesItem... nodesToAdd)
			throws ServiceException {
		try {
			AddNodesResponse response = client.getSessionChannel().AddNodes(
					client.defaultRequestHeader(), nodesToAdd);
			checkResponse(response, null);
			return response.getResults();
		} catch (ServiceResultException e) {
			throw new ServiceException(e);
		}
	}

	/**
	 * Add a reference between two nodes.
	 * <p>
	 * See OPC UA Part 4
	 * 
	 * @param referenceToAdd
	 * @throws StatusException
	 * @throws ServiceException
	 */
	public void addReference(AddReferencesItem referenceToAdd)
			throws ServiceException,
			StatusException {
		// Same single-item pattern: a bad status becomes a StatusException.
		checkStatusCode(addReferences(referenceToAdd)[0]);
	}

	/**
	 * Add new references between nodes.
	 * <p>
	 * See OPC UA Part 4
	 * 
	 * @param referencesToAdd
	 * @return
	 * @throws ServiceException
	 */
	public StatusCode[] addReferences(AddReferencesItem... referencesToAdd)
			throws ServiceException {
		try {
			AddReferencesResponse response = client.getSessionChannel()
					.AddReferences(client.defaultRequestHeader(),
							referencesToAdd);
			checkResponse(response, null);
			return response.getResults();
		} catch (ServiceResultException e) {
			throw new ServiceException(e);
		}
	}

	/**
	 * Browse all references for the given node. Uses the
	 * {@link BrowseDescription} that is obtained from
	 * {@link #defaultBrowseDescription(NodeId)}
	 * 
	 * @param nodeId
	 * @return
	 * @throws ServiceException
	 * @throws StatusException
	 * @throws ServerConnectionException
	 */
	public List<ReferenceDescription> browse(NodeId nodeId)
			throws ServiceException,
			StatusException {
		return browse(nodeId, defaultBrowseDescription(nodeId));
	}

	/**
	 * Browse all references for the given node, using the given browse
	 * parameters.
	 * 
	 * @param nodeId
	 * @param browseDirection
	 * @param referenceTypeId
	 * @param includeSubtypes
	 * @param nodeClassMask
	 * @return
	 * @throws ServiceException
	 * @throws StatusException
	 * @throws ServerConnectionException
	 */
	public List<ReferenceDescription> browse(NodeId nodeId,
			BrowseDirection browseDirection, NodeId referenceTypeId,
			boolean includeSubtypes,
			NodeClass... nodeClassMask) throws ServiceException,
			StatusException {
		// Only the direction, reference type, subtype flag and node classes come from the
		// arguments. The result mask is still the instance's resultMaskSet, and an empty
		// nodeClassMask gives a mask of zero.
		final BrowseDescription nd = new BrowseDescription(nodeId,
				browseDirection, referenceTypeId, includeSubtypes,
				NodeClass.getMask(nodeClassMask),
				BrowseResultMask.getMask(resultMaskSet));
		return browse(nodeId, nd);
	}

	/**
	 * Browse references for all the {@link BrowseDescription}'s.
	 * <p>
	 * When the list of references nears <code>maxReferencesPerNode</code>, the
	 * server will return a <code>continuationPoint</code> (and
	 * {@link #browse(NodeId)} will take care of using it) so that the list of
	 * references can be browsed in several pieces.
	 * 
	 * @param view
	 * @param maxReferencesPerNode
	 * @param nodesToBrowse
	 * @return
	 * @throws ServiceException
	 */
	public BrowseResult[] browse(ViewDescription view,
			int maxReferencesPerNode,
			BrowseDescription... nodesToBrowse) throws ServiceException {
		try {
			BrowseResponse response = client.getSessionChannel().Browse(
					client.defaultRequestHeader(), view,
					UnsignedInteger.valueOf(maxReferencesPerNode),
					nodesToBrowse);
			// Browse, BrowseNext and TranslateBrowsePaths pass the diagnostic infos to the check.
			// The node and reference management services pass null.
			checkResponse(response, response.getDiagnosticInfos());
			return response.getResults();
		} catch (ServiceFaultException e) {
			throw new ServiceException(e);
		} catch (ServiceResultException e) {
			throw new ServiceException(e);
		}
	}

	/**
	 * Initiate the browsing within all references for the given node. Uses the
	 * {@link BrowseDescription} that is obtained from
	 * {@link #defaultBrowseDescription(NodeId)}
	 * <p>
	 * If you expect to have results with several calls to this method &mdash;
	 * i.e. for different nodes &mdash; the async operation permits you to call
	 * BrowseAsync many times, and then collect the references when you receive
	 * all the results.
	 * 
	 * @param nodeId
	 * @throws ServiceException The service call failed.
	 * @return Asynchronous result of the operation.
	 */
	public AsyncResult browseAsync(NodeId nodeId) throws ServiceException {

		// Zero as the maximum means the client puts no limit on references per node, as defined
		// for the Browse service. The configured view is not used here; null is passed.
		return browseAsync(null, 0, defaultBrowseDescription(nodeId));
	}

	/**
	 * Initiate the browsing within references by a List of
	 * {@link BrowseDescription}s.
	 * 
	 * @param view
	 * @param maxReferencesPerNode
	 * @param nodesToBrowse
	 * @return Asynchronous result of the operation.
	 * @throws ServiceException The service call failed.
	 */
	public AsyncResult browseAsync(ViewDescription view,
			int maxReferencesPerNode, BrowseDescription... nodesToBrowse)
					throws ServiceException {
		BrowseRequest request = new BrowseRequest(client.defaultRequestHeader(),
				view, UnsignedInteger.valueOf(maxReferencesPerNode),
				nodesToBrowse);
		return client.getSessionChannel().BrowseAsync(request);
	}

	/**
	 * Browse the references from the given node, trying to find the
	 * method-call-nodes.
	 * 
	 * @param nodeId
	 * @return
	 * @throws ServiceException
	 * @throws StatusException
	 * @throws ServerConnectionException
	 */
	public List<ReferenceDescription> browseMethods(NodeId nodeId)
			throws ServiceException,
			StatusException {
		// Only forward hierarchical references (including subtypes) to Method nodes are returned.
		return browse(nodeId, BrowseDirection.Forward,
				Identifiers.HierarchicalReferences, true,
				NodeClass.Method);
	}

	/**
	 * Let the UA server know if we have finished reading the given
	 * continuation/release points from the last browse() call.
	 * 
	 * @param releaseContinuationPoint
	 * @param continuationPoints
	 * @return
	 * @throws ServiceException
	 */
	public BrowseResult[] browseNext(boolean releaseContinuationPoint,
			byte[]... continuationPoints) throws ServiceException {
		try {
			BrowseNextResponse response = client.getSessionChannel().BrowseNext(
					client.defaultRequestHeader(),
					Boolean.valueOf(releaseContinuationPoint),
					Arrays.stream(continuationPoints).map(ByteString::valueOf).toArray(ByteString[]::new));
			checkResponse(response, response.getDiagnosticInfos());
			return response.getResults();
		} catch (ServiceFaultException e) {
			throw new ServiceException(e);
		} catch (ServiceResultException e) {
			throw new ServiceException(e);
		}
	}

	/**
	 * Browse the upward References from the given node, to see what nodes refer
	 * to the given node.
	 * 
	 * @param nodeId
	 * @return the references
	 * @throws ServerConnectionException
	 * @throws ServiceException
	 */
	public List<ReferenceDescription> browseUp(NodeId nodeId)
			throws ServerConnectionException, ServiceException {

		// A single description is sent, so results[0] is its result. Only this response's
		// references are used.
		BrowseResult[] results = browse(
				null,
				getMaxReferencesPerNode().intValue(),
				new BrowseDescription(nodeId, BrowseDirection.Inverse,
						Identifiers.HierarchicalReferences, true,
						NodeClass.getMask(NodeClass.ALL),
						BrowseResultMask.getMask(BrowseResultMask.ALL)));
		ReferenceDescription[] refs = results[0].getReferences();
		// A node with no inverse hierarchical references gives null here, and an empty list is
		// returned. The list from Arrays.asList is fixed-size and backed by refs.
		if (refs == null)
			return new ArrayList<ReferenceDescription>();
		return Arrays.asList(refs);
	}

	/**
	 * Creates the default BrowseDescription for the given Node, by looking up
	 * the user set values of the AddressSpace class.
	 * <p>
	 * Values for the result mask etc can be set with
	 * {@link #setBrowseDirection(BrowseDirection)},
	 * {@link #setIncludeSubTypes(Boolean)}.
	 * <p>
	 * The optional values may be overridden on individual calls to
	 * {@link #browse(ViewDescription, int, BrowseDescription...)}.
	 * 
	 * @param nodeId
	 * @return
	 */
	public BrowseDescription defaultBrowseDescription(NodeId nodeId) {
		// The current settings are copied into a new description on each call. Later setter calls
		// do not change descriptions already built.
		return new BrowseDescription(nodeId, browseDirection, referenceTypeId,
				includeSubTypes, NodeClass.getMask(nodeClassSet),
				BrowseResultMask.getMask(resultMaskSet));
	}

	/**
	 * Delete nodes from the server.
	 * <p>
	 * See OPC UA Part 4
	 * 
	 * @param nodeToDelete
	 * @throws StatusException
	 * @throws ServiceException
	 */
	public void deleteNode(DeleteNodesItem nodeToDelete) throws ServiceException,
			StatusException {
		// Same single-item pattern: a bad status becomes a StatusException.
		checkStatusCode(deleteNodes(nodeToDelete)[0]);
	}

	/**
	 * Delete nodes from the server.
	 * <p>
	 * See OPC UA Part 4
	 * 
	 * @param nodesToDelete
	 * @return
	 * @throws ServiceException
	 */
	public StatusCode[] deleteNodes(DeleteNodesItem... nodesToDelete)
			throws ServiceException {
		try {
			DeleteNodesResponse response = client.getSessionChannel()
					.DeleteNodes(client.defaultRequestHeader(), nodesToDelete);
			checkResponse(response, null);
			return response.getResults();
		} catch (ServiceResultException e) {
			throw new ServiceException(e);
		}
	}

	/**
	 * Delete a single reference.
	 * <p>
	 * See OPC UA Part 4
	 * 
	 * @param referenceToDelete
	 * @throws StatusException
	 * @throws ServiceException
	 */
	public void deleteReference(DeleteReferencesItem referenceToDelete)
			throws ServiceException,
			StatusException {
		// Same single-item pattern: a bad status becomes a StatusException.
		checkStatusCode(deleteReferences(referenceToDelete)[0]);
	}

	/**
	 * Delete references.
	 * <p>
	 * See OPC UA Part 4
	 * 
	 * @param referencesToDelete
	 * @return
	 * @throws ServiceException
	 */
	public StatusCode[] deleteReferences(
			DeleteReferencesItem... referencesToDelete)
					throws ServiceException {
		try {
			DeleteReferencesResponse response = client.getSessionChannel()
					.DeleteReferences(client.defaultRequestHeader(),
							referencesToDelete);
			checkResponse(response, null);
			return response.getResults();
		} catch (ServiceResultException e) {
			throw new ServiceException(e);
		}
	}

	public BrowseDirection getBrowseDirection() {
		return browseDirection;
	}

	public NodeCache getCache() {
		return cache;
	}

	/**
	 * Get the client to which this AddressSpace is bound to.
	 * 
	 * @return the client
	 */
	public UaClient getClient() {
		return client;
	}

	public DataTypeConverter getDataTypeConverter() {
		return dataTypeConverter;
	}

	public UnsignedInteger getMaxReferencesPerNode() {
		return maxReferencesPerNode;
	}

	public UaMethod getMethod(ExpandedNodeId methodId)
			throws ServiceException, AddressSpaceException, StatusException,
			ServiceResultException {
		return getMethod(getNamespaceTable().toNodeId(methodId));
	}

	/**
	 * Read a method node with the given id from the server. The method node is
	 * first looked up in cache, and if not found, it is created.
	 * 
	 * @param methodId
	 * @return
	 * @throws ServiceException
	 * @throws AddressSpaceException
	 * @throws StatusException
	 */
	public UaMethod getMethod(NodeId methodId)
			throws ServiceException, AddressSpaceException, StatusException {
		return (UaMethod) getNode(methodId);
	}

	/**
	 * Get the first method node found with the given name.
	 * 
	 * @param parentId
	 * @param name
	 * @return The found UaMethod.
	 * @throws ServiceException
	 * @throws StatusException
	 * @throws ServiceResultException
	 * @throws AddressSpaceException
	 */
	public UaMethod getMethodByName(NodeId parentId, QualifiedName name)
			throws ServiceException, AddressSpaceException, StatusException,
			ServiceResultException {
		List<ReferenceDescription> refs = browseMethods(parentId);
		for (final ReferenceDescription r : refs) {
			// QualifiedName equality compares both namespace index and name. The first match wins,
			// and null is returned when none matches.
			if (name.equals(r.getBrowseName()))
				return getMethod(r.getNodeId());
		}
		return null;
	}

	/**
	 * Browse and read all the methods of the given node. A convenience method
	 * that is shorthand for <code>browseMethods</code> and
	 * <code>getMethod</code>.
	 * 
	 * @param nodeId
	 * @return
	 * @throws ServiceException
	 * @throws StatusException
	 * @throws AddressSpaceException
	 */
	public List<UaMethod> getMethods(NodeId nodeId) throws ServiceException,
			StatusException, AddressSpaceException {
		List<ReferenceDescription> refs = browseMethods(nodeId);
		List<UaMethod> methods = new ArrayList<UaMethod>();
		for (final ReferenceDescription r : refs) {
			methods.add((UaMethod) getNode(r.getNodeId()));
		}
		return methods;
	}

	/**
	 * Get (reads) the namespace table of the connected server. See
	 * {@link UaClient#getNamespaceTable()}.
	 * 
	 * @return
	 * @throws StatusException
	 * @throws ServiceException
	 */
	public NamespaceTable getNamespaceTable() throws ServiceException,
			StatusException {
		return client.getNamespaceTable();
	}

	public UaNode getNode(ExpandedNodeId nodeId) throws ServiceException,
			AddressSpaceException, StatusException {
		// A null id returns null without contacting the server.
		if (ExpandedNodeId.isNull(nodeId)) {
			return null;
		}
		try {
			return getNode(getNamespaceTable().toNodeId(nodeId));
		} catch (ServiceResultException e) {
			throw new ServiceException(e);
		}
	}

	/**
	 * Read a node with the given id from the server. The node is first looked
	 * up in cache, and if not found, it is created.
	 * 
	 * @param nodeId
	 * @return
	 * @throws ServiceException
	 * @throws AddressSpaceException
	 * @throws StatusException
	 */
	public UaNode getNode(NodeId nodeId) throws ServiceException,
			AddressSpaceException, StatusException {
		// A null id returns null without contacting the server. Otherwise a node is read from the
		// server only when the cache has none.
		if (NodeId.isNull(nodeId)) {
			return null;
		}
		UaNode node = cache.getNode(nodeId);
		if (logger.isDebugEnabled()) {
			logger.debug("getNode: nodeId=" + nodeId + " node=" + node);
		}
		if (node == null) {
			// The order here fixes the indices used below: 0 is NodeClass, 1 is BrowseName and 2
			// is DisplayName. Reordering this array would silently mix up the attributes.
			final UnsignedInteger[] attributesToRead = { Attributes.NodeClass,
					Attributes.BrowseName, Attributes.DisplayName };
			DataValue[] classValues = client.readAttributes(nodeId,
					attributesToRead);
			if (logger.isDebugEnabled()) {
				logger.debug("classValues: " + Arrays.toString(classValues));
			}
			// If the NodeClass read fails, nodeClass stays null. Nothing is created and the method
			// returns null for that id.
			NodeClass nodeClass = classValues[0].getStatusCode().isGood() ? NodeClass
					.valueOf((Integer) classValues[0].getValue().getValue())
					: null;
			if (logger.isDebugEnabled()) {
				logger.debug("NodeClass: " + nodeClass);
			}
			if (nodeClass != null) {

				// Type nodes are not looked up for a type definition
				ExpandedNodeId typeDefinitionId;
				// Type nodes (ObjectType, ReferenceType, VariableType, DataType) skip the
				// HasTypeDefinition browse, so their typeDefinitionId stays null.
				EnumSet<NodeClass> NO_TYPE_DEFINITION = EnumSet.of(
						NodeClass.ObjectType, NodeClass.ReferenceType,
						NodeClass.VariableType, NodeClass.DataType);
				if (NO_TYPE_DEFINITION.contains(nodeClass)) {
					typeDefinitionId = null;
				} else {
					typeDefinitionId = getTypeDefinition(nodeId);
				}
				QualifiedName browseName = classValues[1].getStatusCode()
						.isGood() ? (QualifiedName) classValues[1].getValue()
						.getValue()
						: null;
				LocalizedText displayName = classValues[2].getStatusCode()
						.isGood() ? (LocalizedText) classValues[2].getValue()
						.getValue()
						: null;
				try {
					node = cache.createNode(nodeClass, nodeId, browseName,
							displayName, typeDefinitionId);
				} catch (UaNodeFactoryException e) {
					if (logger.isDebugEnabled())
						logger.debug(e);
					throw new AddressSpaceException("Cannot create node of type " + nodeClass, e);
				}
				// Only a non-null type definition held by the connected server is resolved.
				// getType goes back into getNode, so a chain of type definitions is read
				// recursively.
				if(!ExpandedNodeId.isNull(typeDefinitionId)
						&& typeDefinitionId.isLocal()) {
					// Recursively get/read the type definitions to initialize the node too
					try {
						if (logger.isDebugEnabled())
							logger.debug("getNode() typeDefinition: "
									+ typeDefinitionId);
						NodeId localTypeDefinitionId = getNamespaceTable()
								.toNodeId(typeDefinitionId);
						// The type definition may refer to the node itself.
						// Avoid circular reference
						if (!localTypeDefinitionId.equals(nodeId)
								&& node instanceof UaInstance) {
							((UaInstance) node)
									.setTypeDefinition(getType(localTypeDefinitionId));
						}
					} catch (ClassCastException e) {
						// A type definition that is not a UaType only logs a warning. The node is
						// still returned without a type definition set.
						logger.warn(String.format(
								"typeDefinition of node %s does not refer to a Type node",
								nodeId));
					} catch (ServiceResultException e) {
						logger.warn(String.format(
								"Cannot convert typeDefinition of node %s to a local node",
								nodeId));
					}
				} else if (logger.isDebugEnabled()) {
					logger.debug("typeDefinition not local:" + typeDefinitionId);
				}

				// The node is created before its attributes are read. readNode asks the node
				// itself which attributes it supports, so the node class chosen above decides what
				// is read.
				readNode(node);

				if (logger.isDebugEnabled()) {
					logger.debug("getNode: node=" + node);
				}
				// All references in both directions, including subtypes of References, are added
				// to the node before its properties are read.
				readReferences(node, Identifiers.References,
						BrowseDirection.Both, true);
				readProperties(node);
			}
		}
		return node;
	}

	public EnumSet<NodeClass> getNodeClassSet() {
		return nodeClassSet;
	}

	public NodeId getReferenceTypeId() {
		return referenceTypeId;
	}

	public EnumSet<BrowseResultMask> getResultMaskSet() {
		return resultMaskSet;
	}

	/**
	 * Get (reads) the server table of the connected server. See
	 * {@link UaClient#getServerTable()}.
	 * 
	 * @return
	 * @throws StatusException
	 * @throws ServiceException
	 */
	public ServerTable getServerTable() throws ServiceException, StatusException {
		return client.getServerTable();
	}

	/**
	 * Read a type node with the given id from the server. The node is first
	 * looked up in cache, and if not found, it is created.
	 * 
	 * @param typeId
	 * @return
	 * @throws ServiceException
	 * @throws AddressSpaceException
	 * @throws StatusException
	 */
	public UaType getType(NodeId typeId) throws ServiceException,
			AddressSpaceException, StatusException {
		return (UaType) getNode(typeId);
	}

	public ExpandedNodeId getTypeDefinition(NodeId nodeId) throws ServerConnectionException {
		try {
			// Only the first HasTypeDefinition target is returned. Service and status failures are
			// logged at debug level and become ExpandedNodeId.NULL, while
			// ServerConnectionException still propagates.
			final List<ReferenceDescription> descriptions = browse(nodeId,
					BrowseDirection.Forward, Identifiers.HasTypeDefinition,
					true);
			if (descriptions.size() > 0)
				return descriptions.get(0).getNodeId();
		} catch (ServiceException e) {
			logger.debug(e);
		} catch (StatusException e) {
			logger.debug(e);
		}
		return ExpandedNodeId.NULL;
	}

	public ViewDescription getView() {
		return view;
	}

	public Boolean isIncludeSubTypes() {
		return includeSubTypes;
	}

	public void loadModel(URI file) throws SAXException, IOException,
			ModelException, ServiceException {
		loadModel(file, null, false);
	}

	/**
	 * Loads a model from the OPC XML file.
	 * 
	 * @param file
	 *            The file to load.
	 * @param ignoredNodes
	 *            A list of nodes that are ignored within the file. Can be used
	 *            to ignore e.g. references to folders that already exist in the
	 *            model.
	 * @param failOnFirstError
	 *            If false, parse and create the model as far as possible.
	 * @throws SAXException
	 * @throws IOException
	 * @throws ModelException
	 *             The given model contained a problem. Parts of the model may
	 *             still have been created before this exception was thrown.
	 * @throws ServiceException
	 */
	public void loadModel(URI file, Collection<ExpandedNodeId> ignoredNodes,
			boolean failOnFirstError) throws SAXException, IOException,
			ModelException, ServiceException {
		ModelParser parser = new ModelParser(this);
		// A null collection is what the single-argument loadModel passes.
		parser.setIgnoredNodes(ignoredNodes);
		parser.setFailOnFirstError(failOnFirstError);
		parser.parseFile(file);
		parser.createModel(false);
	}

	/**
	 * Read the given attributes for the given node.
	 * 
	 * @param node
	 * @param attributesToRead
	 * @return
	 * @throws ServiceException
	 */
	public StatusCode[] readAttributes(UaNode node,
			UnsignedInteger[] attributesToRead) throws ServiceException {
		if (logger.isDebugEnabled()) {
			logger.debug("readAttributes(" + node + ", "
					+ Arrays.toString(attributesToRead) + ")");
		}
		DataValue[] values = client.readAttributes(node.getNodeId(),
				attributesToRead);
		// The array is sized by the request, but the loop runs over the returned values. Entries
		// not filled in stay null: a null value, and always the NodeClass attribute.
		StatusCode[] statuses = new StatusCode[attributesToRead.length];
		for (int i = 0; i < values.length; i++) {
			StatusCode s = null;
			if (values[i] != null) {
				if (logger.isDebugEnabled()) {
					logger.debug("readAttributes: attribute="
							+ AttributesUtil.toString(attributesToRead[i])
							+ " value=" + values[i]);
				}
				// NodeClass is never written to the node; its status entry stays null. A
				// StatusException from setAttribute is logged and its status code is returned in
				// place of GOOD, so the remaining attributes are still set.
				if (!attributesToRead[i].equals(Attributes.NodeClass)) {
					try {
						node.setAttribute(attributesToRead[i], values[i]);
						s = StatusCode.GOOD;
					} catch (StatusException e) {
						logger.debug(e);
						s = e.getStatusCode();
					}
				}
			}
			statuses[i] = s;
		}
		return statuses;
	}

	/**
	 * Read the components of the given node. Retrieves only the Components.
	 * 
	 * @param node
	 * @throws ServiceException
	 */
	public void readComponents(UaNode node) throws ServiceException {
		readReferences(node, Identifiers.HasComponent, BrowseDirection.Forward,
				false);

	}

	/**
	 * Read all attributes for the given node.
	 * 
	 * @param node
	 * @throws ServiceException
	 */
	public void readNode(UaNode node) throws ServiceException {
		if (logger.isDebugEnabled()) {
			logger.debug("readNode: node=" + node);
		}
		UnsignedInteger[] attributes = node.getSupportedAttributes();
		if (logger.isDebugEnabled()) {
			logger.debug("readNode: attributes=" + attributes);
		}
		readAttributes(node, attributes);
	}

	/**
	 * Read the values of the properties of the given node
	 * 
	 * @throws ServiceException
	 */
	public void readProperties(UaNode node) throws ServiceException {

		UaProperty properties[] = node.getProperties();
		if (logger.isDebugEnabled()) {
			logger.debug("readProperties: "
					+ (properties == null ? "properties=null "
							: "properties.length " + properties.length));
		}
		if (properties != null && properties.length > 0) {

			// Create a list of Nodes to be read from server
			NodeId[] nodes = new NodeId[properties.length];
			int i = 0;
			for (final UaProperty var : properties) {
				nodes[i++] = var.getNodeId();
			}

			// The values come back in the same order as the nodes array. ni walks properties in
			// that same order, so the property at position i receives values[i].
			DataValue[] values = client.readValues(nodes,
					TimestampsToReturn.Neither);
			int ni = 0;
			for (final UaProperty property : properties) {
				try {
					property.setValue(values[ni++]);
				} catch (Exception e) {
					logger.warn("Failed to set value of property " + property, e);
				}
			}
		}
	}

	/**
	 * Read all references of the given node, as defined with the parameters,
	 * and add them to the node.
	 * 
	 * @param node
	 * @param referenceTypeId
	 * @param browseDirection
	 * @param includeSubtypes
	 * @throws ServiceException
	 */
	public void readReferences(UaNode node, NodeId referenceTypeId,
			BrowseDirection browseDirection, boolean includeSubtypes)
					throws ServiceException {

		if (logger.isDebugEnabled()) {
			logger.debug("readReferences: node=" + node.getBrowseName());
		}
		List<ReferenceDescription> references;
		try {
			references = browse(node.getNodeId(), browseDirection,
					referenceTypeId, includeSubtypes);
			if (logger.isDebugEnabled()) {
				logger.debug("references.size()=" + references.size());
			}
			for (final ReferenceDescription r : references) {
				try {
					// Targets are given as ExpandedNodeIds and must be converted through the
					// namespace table. A target that cannot be converted is logged and skipped.
					// The last argument is the inverse flag, the negation of isForward.
					node.addReference(
							getNamespaceTable().toNodeId(r.getNodeId()),
							r.getReferenceTypeId(), !r.getIsForward());
				} catch (ServiceResultException e) {
					logger.warn(e);
				}
			}
		} catch (StatusException e) {
			// A bad browse status never leaves this method. The node just keeps the references it
			// had. An unknown node id is a warning, any other status is an error. ServiceException
			// still propagates.
			if (e.getStatusCode().getValue()
					.equals(StatusCodes.Bad_NodeIdUnknown)) {
				logger.warn(e);
			} else {
				logger.error(e);
			}
		}
	}

	/**
	 * Register Nodes at the server.
	 * <p>
	 * The registered NodeIds are remembered and can be unregistered with
	 * {@link #unregisterAllNodes()}.
	 * 
	 * @param nodesToRegister
	 * @return The registered NodeIds that should be used in Reads
	 * @throws ServiceException
	 */
	public NodeId[] registerNodes(NodeId... nodesToRegister)
			throws ServiceException {
		try {
			RegisterNodesResponse response = client.getSessionChannel()
					.RegisterNodes(client.defaultRequestHeader(),
							nodesToRegister);
			checkResponse(response, null);
			NodeId[] nids = response.getRegisteredNodeIds();
			// One registered id is expected per requested id, in the same order.
			UaClient.checkResultSize(nids, nodesToRegister);

			// The list is created on the first registration. It holds the ids returned by the
			// server, not the ids passed in, and a repeated id is stored once.
			if (registeredNodeIds == null) {
				// Initialize the list on the first use
				registeredNodeIds = new ArrayList<NodeId>();
			}
			// Only add unregistered values to the list
			for (NodeId nid : nids) {
				if (!registeredNodeIds.contains(nid)) {
					registeredNodeIds.add(nid);
				}
			}
			return nids;
		} catch (ServiceFaultException e) {
			throw new ServiceException(e);
		} catch (ServiceResultException e) {
			throw new ServiceException(e);
		}
	}

	/**
	 * Set the browse direction for browsing the AddressSpace.
	 * 
	 * @param browseDirection
	 *            the browseDirection to set
	 */
	public void setBrowseDirection(BrowseDirection browseDirection) {
		this.browseDirection = browseDirection;
	}

	/**
	 * @param includeSubTypes
	 *            the includeSubTypes to set
	 */
	public void setIncludeSubTypes(Boolean includeSubTypes) {
		this.includeSubTypes = includeSubTypes;
	}

	/**
	 * @param maxReferencesPerNode
	 *            the maxReferencesPerNode to set
	 */
	public void setMaxReferencesPerNode(int maxReferencesPerNode) {
		// The int is converted to UnsignedInteger as given and is used by every later
		// browse(NodeId, ...) call.
		this.maxReferencesPerNode = UnsignedInteger.valueOf(maxReferencesPerNode);
	}

	/**
	 * Set the node class set for browsing the AddressSpace.
	 * 
	 * @param nodeClassSet
	 *            the nodeClassSet to set
	 */
	public void setNodeClassSet(EnumSet<NodeClass> nodeClassSet) {
		this.nodeClassSet = nodeClassSet;
	}

	/**
	 * Set the reference type id for browsing the AddressSpace.
	 * 
	 * @param referenceTypeId
	 *            the referenceTypeId to set
	 */
	public void setReferenceTypeId(NodeId referenceTypeId) {
		this.referenceTypeId = referenceTypeId;
	}

	/**
	 * @param resultMaskSet
	 *            the resultMaskSet to set
	 */
	public void setResultMaskSet(EnumSet<BrowseResultMask> resultMaskSet) {
		this.resultMaskSet = resultMaskSet;
	}

	/**
	 * Set the ServiceSet view for browsing the AddressSpace.
	 * 
	 * @param view
	 *            the view to set
	 */
	public void setView(ViewDescription view) {
		this.view = view;
	}

	/**
	 * Returns the id of a node by specifying a starting node and a relative
	 * path.
	 * <p>
	 * See OPC UA Part 4
	 * 
	 * @param nodesToTranslate
	 * @return
	 * @throws ServiceException
	 */
	public BrowsePathResult[] translateBrowsePathsToNodeIds(
			BrowsePath... nodesToTranslate) throws ServiceException {
		try {
			TranslateBrowsePathsToNodeIdsResponse response = client
					.getSessionChannel().TranslateBrowsePathsToNodeIds(
							client.defaultRequestHeader(), nodesToTranslate);
			checkResponse(response, response.getDiagnosticInfos());
			BrowsePathResult[] travlist = response.getResults();
			UaClient.checkResultSize(travlist, nodesToTranslate);
			return response.getResults();
		} catch (ServiceFaultException e) {
			throw new ServiceException(e);
		} catch (ServiceResultException e) {
			throw new ServiceException(e);
		}
	}

	/**
	 * Translates the given relative paths into browse paths and calls
	 * {@link #translateBrowsePathsToNodeIds(BrowsePath[])}.
	 * 
	 * @param nodeId
	 * @param paths
	 * @return
	 * @throws ServiceException
	 */
	public BrowsePathResult[] translateBrowsePathsToNodeIds(NodeId nodeId,
			RelativePath... paths) throws ServiceException {
		// Every relative path starts from the same nodeId. The results come back in the order of
		// paths.
		BrowsePath[] sa = new BrowsePath[paths.length];
		for (int i = 0; i < paths.length; i++) {
			sa[i] = new BrowsePath(nodeId, paths[i]);
		}
		return translateBrowsePathsToNodeIds(sa);
	}

	/**
	 * Construct a relative path from the elements and call
	 * {@link #translateBrowsePathsToNodeIds(BrowsePath...)}.
	 * 
	 * @param nodeId
	 * @param relPathElem
	 * @return
	 * @throws ServiceException
	 * @throws StatusException
	 */
	public BrowsePathTarget[] translateBrowsePathToNodeId(NodeId nodeId,
			RelativePathElement... relPathElem) throws ServiceException,
			StatusException {
		final RelativePath p = new RelativePath(relPathElem);
		BrowsePath nodeToTranslate = new BrowsePath(nodeId, p);
		// A single path is sent, so element 0 is its result. A bad status throws StatusException
		// before the targets are returned.
		BrowsePathResult result = translateBrowsePathsToNodeIds(nodeToTranslate)[0];
		checkStatusCode(result.getStatusCode());
		return result.getTargets();
	}

	/**
	 * Unregisters all the previously registered NodeIds.
	 * 
	 * @return The NodeIds that were registered
	 * @throws ServiceException
	 */
	public NodeId[] unregisterAllNodes() throws ServiceException {
		// With nothing registered, no service call is made and an empty array is returned.
		NodeId[] nodeIds = new NodeId[0];
		if (registeredNodeIds != null && !registeredNodeIds.isEmpty()) {
			// The ids are copied out before unregisterNodes removes them from the list, so the
			// returned array keeps them.
			nodeIds = registeredNodeIds.toArray(nodeIds);
			unregisterNodes(nodeIds);
		}
		return nodeIds;
	}

	/**
	 * Unregisters the NodeIds that were earlier registered with
	 * {@link #registerNodes(NodeId...)}. Other nodeIds are ignored.
	 * 
	 * @param nodesToUnregister
	 * @throws ServiceException
	 */
	public void unregisterNodes(NodeId... nodesToUnregister)
			throws ServiceException {
		try {
			UnregisterNodesResponse response = client.getSessionChannel()
					.UnregisterNodes(client.defaultRequestHeader(),
							nodesToUnregister);
			checkResponse(response, null);
		} catch (ServiceFaultException e) {
			throw new ServiceException(e);
		} catch (ServiceResultException e) {
			throw new ServiceException(e);
		}
		// The local list is updated only after the UnregisterNodes service succeeded. Ids that
		// were never registered are ignored, since remove leaves the list unchanged when the id is
		// absent.
		if (registeredNodeIds == null) {
			return;
		}
		for (NodeId nid : nodesToUnregister) {
			registeredNodeIds.remove(nid);
		}
	}

	/**
	 * Browse all references for the given node, using the given browse
	 * description. Result may be returned in several chunks.
	 * 
	 * @param nodeId
	 * @param browseDescription
	 * @return
	 * @throws ServiceException
	 * @throws StatusException
	 * @throws ServerConnectionException
	 * @throws NullPointerException
	 *             if <code>nodeId</code> is null.
	 */
	protected List<ReferenceDescription> browse(NodeId nodeId,
			BrowseDescription browseDescription) throws ServerConnectionException,
					ServiceException, StatusException {
		// Checked before any request is built. A null id would otherwise only fail inside the
		// service call.
		if (nodeId == null) {
			throw new NullPointerException("nodeId");
		}
		List<ReferenceDescription> references = new ArrayList<ReferenceDescription>();
		BrowseResult[] allresults = browse(view,
				getMaxReferencesPerNode().intValue(), browseDescription);
		// Only one BrowseDescription was sent, so the first result is the only one.
		BrowseResult result = allresults[0];
		// Browse results arrive in chunks. The loop keeps calling BrowseNext until the server
		// returns a null or empty continuation point. Each chunk's status is checked first, so a
		// bad status in any chunk throws StatusException and the references collected so far are
		// discarded.
		for (;;) {
			checkStatusCode(result.getStatusCode());

			if (result.getReferences() != null) {
				for (ReferenceDescription rd : result.getReferences()) {
					references.add(rd);
				}
			}
			byte[] c = result.getContinuationPoint() == null ? null : result.getContinuationPoint().getValue();
			if (logger.isDebugEnabled()) {
				logger.debug("browse: c=" + Arrays.toString(c));
			}
			if ((c == null) || (c.length == 0)) {
				break;
			}
			// Passing false asks for the next chunk instead of releasing the continuation point.
			// Only one continuation point is sent, so only element 0 of the result is read.
			allresults = browseNext(false, c);
			result = allresults[0];
		}
		return references;
	}

	private void checkStatusCode(StatusCode statusCode) throws StatusException {
		client.checkStatus(statusCode);
	}

	private void checkResponse(ServiceResponse response,
			DiagnosticInfo[] diaginfos)
					throws ServiceException {
		client.checkResponse(response, diaginfos);
	}
}
