package com.galbevo.ua.client;

import com.galbevo.ua.ModelException;
import com.galbevo.ua.ModelParserBase;
import com.galbevo.ua.ServiceException;
import com.galbevo.ua.StatusException;
import com.galbevo.ua.nodes.UaNode;

import java.util.List;

import org.apache.log4j.Logger;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.NamespaceTable;
import org.opcfoundation.ua.common.ServerTable;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.AddNodesItem;
import org.opcfoundation.ua.core.AddNodesResult;
import org.opcfoundation.ua.core.AddReferencesItem;

/**
 * <p>
 * ModelParser imports a model from a XML file to a given AddressSpace using
 * SAX.
 * </p>
 * 
 * <p>
 * Notice that the successfully added references will not be removed in the
 * cases where the add references or add nodes operations return a bad result
 * status for a part of the results. In addition to the exception error log will
 * have all of the failed references and nodes listed.
 * </p>
 * 
 * <p>
 * In order to import a node model, you first need to retrieve one of the
 * namespaces that the nodes are to be added for, for example using
 * <code>int namespaceIndex = addressSpace.getNamespaceTable().getIndex("http://sample.org/UA/Sample/");</code>
 * and after this call
 * <code>modelParser.importDictionary(&lt;INPUTSTREAM&gt;, namespaceIndex)</code>
 * or
 * <code>modelParser.importDictionary(&lt;XML_FILE&gt;, namespaceIndex)</code>
 * with a source containing the XML representation of the nodes for that
 * namespace.
 * </p>
 * 
 * <p>
 * In order to set DataValues ModelParser requires that custom DataTypes are
 * locatable from <code>TypeDictionary</code> with
 * <code>getDDName(NodeId)</code> method.
 * </p>
 * 
 */
public class ModelParser extends ModelParserBase {

    private static final Logger logger2 = Logger.getLogger(ModelParser.class);

    /**
     * AddressSpace to set the imported model to.
     */
    private final AddressSpace addressSpace;

    /**
     * Constructs a new ModelParser with given AddressSpace as the target
     * AddressSpace.
     */
    public ModelParser(AddressSpace addressSpace) {
        this.addressSpace = addressSpace;
    }

    /**
     * Adds all nodes in one call; results[i] belongs to nodes.get(i). Failed nodes are collected
     * into errors rather than thrown, and nodes that were added stay in the address space. An
     * empty list makes no server call.
     */
    @Override
    protected void addNodes(List<String> errors, List<AddNodesItem> nodes,
            String nodeStr) throws ModelException, ServiceException {
        if (logger2.isDebugEnabled())
            logger2.debug("addNodes: " + nodeStr);
        if (!nodes.isEmpty()) {
            AddNodesResult[] results = addressSpace.addNodes(nodes
                    .toArray(new AddNodesItem[nodes.size()]));
            for (int i = 0; i < nodes.size(); i++) {
                final AddNodesItem node = nodes.get(i);
                if (results[i].getStatusCode().isBad()) {
                    errors.add("Failed to add node " + node.toString()
                            + " Error: " + results[i].getStatusCode());
                } else {
                    // The server may assign a different NodeId than the one requested; that is
                    // only logged as a warning, not reported as an error.
                    final NodeId actualId = results[i].getAddedNodeId();
                    try {
                        final NodeId expectedId = getNamespaceTable().toNodeId(
                                node.getRequestedNewNodeId());
                        if (!actualId.equals(expectedId))
                            logger2.warn("addNode: " + node.getBrowseName()
                                    + " requested NodeId="
                                    + node.getRequestedNewNodeId()
                                    + " actual NodeId=" + actualId);
                    } catch (ServiceResultException e) {
                        // If the requested id cannot be converted, the same warning is logged
                        // without any comparison.
                        logger2.warn("addNode: " + node.getBrowseName()
                                + " requested NodeId="
                                + node.getRequestedNewNodeId() + " actual NodeId="
                                + actualId);
                    }
                }
            }
        }
    }

    /**
     * Results line up with the input list by index. Bad results for references that
     * isIgnoredReference accepts are not reported. A ServiceException for the whole call is
     * rethrown as ModelException. An empty list makes no server call.
     */
    @Override
    protected void addReferences(List<String> errors, List<AddReferencesItem> references)
            throws ModelException {
        if (references.isEmpty())
            return;
        try {
            StatusCode[] results = addressSpace.addReferences(references
                    .toArray(new AddReferencesItem[references.size()]));
            for (int i = 0; i < references.size(); i++) {
                AddReferencesItem ref = references.get(i);
                if (results[i].isBad() && !isIgnoredReference(ref)) {
                    errors.add("Failed to add reference " + ref.toString()
                            + " Error: " + results[i]);
                }
            }
        } catch (ServiceException e) {
            throw new ModelException(e);
        }
    }

    @Override
    protected NamespaceTable getNamespaceTable() {
        // Checked failures from the address space are rethrown unchecked, so these lookups throw
        // on error instead of returning null.
        try {
            return addressSpace.getNamespaceTable();
        } catch (ServiceException e) {
            throw new RuntimeException(e);
        } catch (StatusException e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    protected UaNode getNode(NodeId toNodeId) {
        try {
            return addressSpace.getNode(toNodeId);
        } catch (ServiceException e) {
            throw new RuntimeException(e);
        } catch (AddressSpaceException e) {
            throw new RuntimeException(e);
        } catch (StatusException e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    protected ServerTable getServerTable() {
        try {
            return addressSpace.getServerTable();
        } catch (ServiceException e) {
            throw new RuntimeException(e);
        } catch (StatusException e) {
            throw new RuntimeException(e);
        }
    }

}
