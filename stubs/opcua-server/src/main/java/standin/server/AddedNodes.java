/*
 * Nodes and references that clients add at run time in the stand-in namespace (the AddNodes and AddReferences
 * services), as a NodeSet import does: objects and variables under an existing parent, with their type definition;
 * and their removal (the DeleteNodes and DeleteReferences services).
 */
package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.eclipse.milo.opcua.sdk.core.Reference;
import org.eclipse.milo.opcua.sdk.server.api.services.NodeManagementServices.AddNodesContext;
import org.eclipse.milo.opcua.sdk.server.api.services.NodeManagementServices.AddReferencesContext;
import org.eclipse.milo.opcua.sdk.server.api.services.NodeManagementServices.DeleteNodesContext;
import org.eclipse.milo.opcua.sdk.server.api.services.NodeManagementServices.DeleteReferencesContext;
import org.eclipse.milo.opcua.sdk.server.nodes.UaNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaObjectNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaVariableNode;
import org.eclipse.milo.opcua.stack.core.Identifiers;
import org.eclipse.milo.opcua.stack.core.NamespaceTable;
import org.eclipse.milo.opcua.stack.core.StatusCodes;
import org.eclipse.milo.opcua.stack.core.types.builtin.DataValue;
import org.eclipse.milo.opcua.stack.core.types.builtin.ExpandedNodeId;
import org.eclipse.milo.opcua.stack.core.types.builtin.NodeId;
import org.eclipse.milo.opcua.stack.core.types.builtin.StatusCode;
import org.eclipse.milo.opcua.stack.core.types.builtin.Variant;
import org.eclipse.milo.opcua.stack.core.types.structured.AddNodesItem;
import org.eclipse.milo.opcua.stack.core.types.structured.AddNodesResult;
import org.eclipse.milo.opcua.stack.core.types.structured.AddReferencesItem;
import org.eclipse.milo.opcua.stack.core.types.structured.DeleteNodesItem;
import org.eclipse.milo.opcua.stack.core.types.structured.DeleteReferencesItem;
import org.eclipse.milo.opcua.stack.core.types.structured.ObjectAttributes;
import org.eclipse.milo.opcua.stack.core.types.structured.VariableAttributes;

final class AddedNodes {

    private final StandInNamespace ns;

    AddedNodes(StandInNamespace ns) {
        this.ns = ns;
    }

    void addNodes(AddNodesContext context, List<AddNodesItem> items) {
        List<AddNodesResult> results = new ArrayList<>();
        for (AddNodesItem item : items)
            results.add(new AddNodesResult(addNode(item), item.getRequestedNewNodeId().toNodeId(table()).orElse(NodeId.NULL_VALUE)));
        context.success(results);
    }

    void addReferences(AddReferencesContext context, List<AddReferencesItem> items) {
        List<StatusCode> results = new ArrayList<>();
        for (AddReferencesItem item : items) {
            Optional<UaNode> source = ns.getNodeManager().getNode(item.getSourceNodeId());
            if (!source.isPresent()) {
                results.add(new StatusCode(StatusCodes.Bad_SourceNodeIdInvalid));
                continue;
            }
            // the target in the namespace-index form of the stored references, so that a reference is kept once
            Reference reference = new Reference(item.getSourceNodeId(), item.getReferenceTypeId(),
                    item.getTargetNodeId().relative(table()).orElse(item.getTargetNodeId()), item.getIsForward());
            // A reference that the source already holds is not added again and still reports Good,
            // where the OPC UA AddReferences service answers Bad_DuplicateReferenceNotAllowed; nor
            // is the target looked up, as that service does before it answers
            // Bad_TargetNodeIdInvalid.
            if (!source.get().getReferences().contains(reference))
                source.get().addReference(reference);
            results.add(StatusCode.GOOD);
        }
        context.success(results);
    }

    /** Removes nodes of the stand-in namespace, with their references, and those of others to them when asked. */
    void deleteNodes(DeleteNodesContext context, List<DeleteNodesItem> items) {
        List<StatusCode> results = new ArrayList<>();
        for (DeleteNodesItem item : items) {
            Optional<UaNode> node = ns.getNodeManager().getNode(item.getNodeId());
            if (!node.isPresent()) {
                results.add(new StatusCode(StatusCodes.Bad_NodeIdUnknown));
                continue;
            }
            for (Reference r : ns.getNodeManager().getReferences(item.getNodeId()))
                ns.getNodeManager().removeReference(r);
            ns.getNodeManager().removeNode(item.getNodeId());
            if (Boolean.TRUE.equals(item.getDeleteTargetReferences())) {
                for (NodeId source : ns.getNodeManager().getReferenceMap().keySet())
                    for (Reference r : ns.getNodeManager().getReferences(source))
                        if (r.getTargetNodeId().equals(item.getNodeId().expanded()))
                            ns.getNodeManager().removeReference(r);
            }
            results.add(StatusCode.GOOD);
        }
        context.success(results);
    }

    /** Removes references whose source is in the stand-in namespace; the inverse one too when asked. */
    void deleteReferences(DeleteReferencesContext context, List<DeleteReferencesItem> items) {
        List<StatusCode> results = new ArrayList<>();
        for (DeleteReferencesItem item : items) {
            Reference reference = new Reference(item.getSourceNodeId(), item.getReferenceTypeId(), item.getTargetNodeId(),
                    item.getIsForward());
            if (!ns.getNodeManager().getReferences(item.getSourceNodeId()).contains(reference)) {
                results.add(new StatusCode(StatusCodes.Bad_NotFound));
                continue;
            }
            ns.getNodeManager().removeReference(reference);
            Optional<NodeId> target = item.getTargetNodeId().toNodeId(table());
            if (Boolean.TRUE.equals(item.getDeleteBidirectional()) && target.isPresent())
                ns.getNodeManager().removeReference(new Reference(target.get(), item.getReferenceTypeId(),
                        item.getSourceNodeId().expanded(), !item.getIsForward()));
            results.add(StatusCode.GOOD);
        }
        context.success(results);
    }

    private StatusCode addNode(AddNodesItem item) {
        Optional<NodeId> id = item.getRequestedNewNodeId().toNodeId(table());
        // A null requested NodeId is refused with Bad_NodeIdRejected here, while the OPC UA
        // AddNodes service takes the null id as a request for the server to assign one; an id that
        // the namespace table cannot turn into a local NodeId is refused the same way.
        if (!id.isPresent() || id.get().isNull())
            return new StatusCode(StatusCodes.Bad_NodeIdRejected);
        if (ns.getServer().getAddressSpaceManager().getManagedNode(id.get()).isPresent())
            return new StatusCode(StatusCodes.Bad_NodeIdExists);
        if (!ns.getServer().getAddressSpaceManager().getManagedNode(item.getParentNodeId()).isPresent())
            return new StatusCode(StatusCodes.Bad_ParentNodeIdInvalid);
        Object attributes = item.getNodeAttributes().decode(ns.getServer().getSerializationContext());
        UaNode node;
        switch (item.getNodeClass()) {
        case Object:
            ObjectAttributes o = (ObjectAttributes) attributes;
            node = new UaObjectNode(ns.getNodeContext(), id.get(), item.getBrowseName(), o.getDisplayName(), o.getDescription(),
                    o.getWriteMask(), o.getUserWriteMask(), o.getEventNotifier());
            break;
        case Variable:
            VariableAttributes v = (VariableAttributes) attributes;
            UaVariableNode variable = new UaVariableNode.UaVariableNodeBuilder(ns.getNodeContext())
                    .setNodeId(id.get())
                    .setBrowseName(item.getBrowseName())
                    .setDisplayName(v.getDisplayName())
                    .setDescription(v.getDescription())
                    .setDataType(v.getDataType())
                    .setValueRank(v.getValueRank())
                    .setArrayDimensions(v.getArrayDimensions())
                    .setAccessLevel(v.getAccessLevel())
                    .setUserAccessLevel(v.getUserAccessLevel())
                    .setMinimumSamplingInterval(v.getMinimumSamplingInterval())
                    .setHistorizing(v.getHistorizing())
                    .build();
            variable.setValue(new DataValue(v.getValue() == null ? Variant.NULL_VALUE : v.getValue()));
            node = variable;
            break;
        // Only Object and Variable items are built here; every other node class that the OPC UA
        // AddNodes service covers, such as Method or ObjectType, answers Bad_NodeClassInvalid.
        default:
            return new StatusCode(StatusCodes.Bad_NodeClassInvalid);
        }
        ns.getNodeManager().addNode(node);
        node.addReference(new Reference(id.get(), item.getReferenceTypeId(), item.getParentNodeId(), false));
        if (item.getTypeDefinition() != null && item.getTypeDefinition().isNotNull())
            node.addReference(new Reference(id.get(), Identifiers.HasTypeDefinition, item.getTypeDefinition(), true));
        return StatusCode.GOOD;
    }

    private NamespaceTable table() {
        return ns.getServer().getNamespaceTable();
    }
}
