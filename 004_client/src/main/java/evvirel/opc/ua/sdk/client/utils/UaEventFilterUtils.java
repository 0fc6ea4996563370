/*
 * Builds OPC UA EventFilter objects for event subscriptions. The addSelectClause overloads append
 * one SimpleAttributeOperand each, either built from a type, a browse path and an attribute or
 * passed in ready-made, and all of them end by copying the filter's select array into a longer
 * one. createFilter takes its select clauses from constructSelectClauses, which browses the server
 * through a UaClient: for each event type it walks the supertypes and then the type itself,
 * recursively following Aggregates references. The single ArrayList of clauses is threaded through
 * every recursive call and returned, so each call sees the paths already added. It then builds the
 * where clause by pushing OfType, Or and And elements onto a UaContentFilter.
 */
package evvirel.opc.ua.sdk.client.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.Attributes;
import org.opcfoundation.ua.core.BrowseDescription;
import org.opcfoundation.ua.core.BrowseDirection;
import org.opcfoundation.ua.core.BrowseResponse;
import org.opcfoundation.ua.core.BrowseResultMask;
import org.opcfoundation.ua.core.ContentFilter;
import org.opcfoundation.ua.core.ContentFilterElement;
import org.opcfoundation.ua.core.EventFilter;
import org.opcfoundation.ua.core.FilterOperator;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.LiteralOperand;
import org.opcfoundation.ua.core.NodeClass;
import org.opcfoundation.ua.core.ReferenceDescription;
import org.opcfoundation.ua.core.SimpleAttributeOperand;

import evvirel.opc.ua.sdk.client.application.EventSeverity;
import evvirel.opc.ua.sdk.client.application.ReferenceDescriptionCollection;
import evvirel.opc.ua.sdk.client.application.UaClient;
import evvirel.opc.ua.sdk.client.builtintypes.QualifiedNameCollection;
import evvirel.opc.ua.sdk.client.core.BrowseNames;
import evvirel.opc.ua.sdk.client.core.UaContentFilter;
import evvirel.opc.ua.sdk.client.core.attributes.UaAttributes;

/**
 * Provides filter utility functions.
 *
 */
public class UaEventFilterUtils {
	/**
	 * Creates an event filter.
	 * 
	 * @param addDefaultClause Whether to add a select clause for the NodeId of the base event type.
	 * @return The event filter.
	 */
	
	public static EventFilter createEventfilter(boolean addDefaultClause) {
		 // With addDefaultClause the filter starts with one clause whose browse path is empty and
		 // whose attribute is NodeId, so it selects the event node's own NodeId rather than a
		 // child property.
		 EventFilter filter = new EventFilter();
		 if (addDefaultClause)
		 {
		 addSelectClause(filter, Identifiers.BaseEventType, QualifiedName.NULL, Attributes.NodeId);
		 }
		 return filter;
	}
	
	/**
	 * Wraps the given arrays as they are, with no defaults added.
	 */
	public static EventFilter createEventfilter(SimpleAttributeOperand[] selectClause, ContentFilter whereClause) 
	{
		return new EventFilter(selectClause, whereClause);
	}

	
	public static void addSelectClause(EventFilter filter, NodeId typeDefinition, BrowseNames browsePath) 
	{
		// getText yields a QualifiedName here, so this resolves to the QualifiedName overload and
		// the attribute defaults to Value.
		addSelectClause(filter, typeDefinition, browsePath.getText());
	}
	public static void addSelectClause(EventFilter filter, NodeId typeDefinition, BrowseNames browsePath, UaAttributes attributeId) 
	{
		addSelectClause(filter, typeDefinition, browsePath.getText(), attributeId.getValue());
	}
	public static void addSelectClause(EventFilter filter, NodeId typeDefinition, BrowseNames browsePath, UnsignedInteger attributeId) 
	{
		addSelectClause(filter, typeDefinition, browsePath.getText(), attributeId);
	}

	public static void addSelectClause(EventFilter filter, NodeId typeDefinition, QualifiedName browsePath) 
	{
		// Value is the default attribute when none is given.
		addSelectClause(filter, typeDefinition, browsePath, UaAttributes.Value.getValue());
	}
	public static void addSelectClause(EventFilter filter, NodeId typeDefinition, QualifiedName browsePath, UaAttributes attributeId) 
	{
		addSelectClause(filter, typeDefinition, browsePath, attributeId.getValue());
	}
	public static void addSelectClause(EventFilter filter, NodeId typeDefinition, QualifiedName browsePath,
			UnsignedInteger attributeId) 
	{
		SimpleAttributeOperand clause = new SimpleAttributeOperand();
		clause.setTypeDefinitionId(typeDefinition);
		clause.setAttributeId(attributeId);
		// A fresh operand may hold no browse path, so null is turned into an empty array before
		// extending it.
		QualifiedName[] path = clause.getBrowsePath();
		if (path == null)
			path = new QualifiedName[] {};

		// QualifiedName.NULL means no path element, leaving the path empty; any other name becomes
		// a one-element path such as [Severity].
		if (!(browsePath.equals(QualifiedName.NULL))) {
			QualifiedName[] fields = new QualifiedName[path.length + 1];

			for (int ii = 0; ii < path.length; ii++) {
				fields[ii] = path[ii];
			}

			fields[fields.length - 1] = browsePath;
			clause.setBrowsePath(fields);
		} else {
			clause.setBrowsePath(path);
		}

		addSelectClause(filter, clause);
	}

	public static void addSelectClause(EventFilter filter, SimpleAttributeOperand clause) 
	{
		// A filter with no select clauses yet is treated as an empty array, so the first call
		// gives a one-element array.
		SimpleAttributeOperand[] selectClauses = null;
		if (filter.getSelectClauses() != null)
			selectClauses = filter.getSelectClauses();
		if (selectClauses == null)
			selectClauses = new SimpleAttributeOperand[] {};
		// Arrays are fixed size, so each append copies all existing clauses into a new array one
		// longer, and the new clause goes last, keeping insertion order.
		SimpleAttributeOperand[] fields = new SimpleAttributeOperand[selectClauses.length + 1];

		for (int ii = 0; ii < selectClauses.length; ii++) {
			fields[ii] = selectClauses[ii];
		}

		fields[fields.length - 1] = clause;
		filter.setSelectClauses(fields);
	}

	public static void addSelectClause(EventFilter filter, NodeId typeDefinition, String browsePath,
			UnsignedInteger attributeId) 
	{
		SimpleAttributeOperand clause = new SimpleAttributeOperand();
		clause.setTypeDefinitionId(typeDefinition);
		clause.setAttributeId(attributeId);

		// A path string is parsed into QualifiedNames by QualifiedNameCollection.parse; when no
		// string is given the operand's browse path is left as it was created.
		if (browsePath != null && browsePath != "")
			clause.setBrowsePath(QualifiedNameCollection.parse(browsePath).toArray(new QualifiedName[0]));

		// Same append as the SimpleAttributeOperand overload: copy the existing clauses, then add
		// this one last.
		SimpleAttributeOperand[] selectClauses = null;

		if (filter.getSelectClauses() != null)
			selectClauses = filter.getSelectClauses();

		if (selectClauses == null)
			selectClauses = new SimpleAttributeOperand[] {};

		SimpleAttributeOperand[] fields = new SimpleAttributeOperand[selectClauses.length + 1];

		for (int ii = 0; ii < selectClauses.length; ii++) {
			fields[ii] = selectClauses[ii];
		}

		fields[fields.length - 1] = clause;
		filter.setSelectClauses(fields);
	}

	/**
	 * Passing no event types gives an empty varargs array, which constructSelectClauses turns into
	 * an empty list, so the filter then holds only the default NodeId clause and an empty where
	 * clause.
	 */
	public static EventFilter createFilter(UaClient client, NodeId... eventTypeIds)throws ServiceResultException 
	{
		ArrayList<SimpleAttributeOperand> selectClauses=constructSelectClauses(client, eventTypeIds);
		NodeId[] eventTypeIds_=eventTypeIds;
		EventSeverity minimumSeverity=EventSeverity.Min;
		
		ArrayList<SimpleAttributeOperand> selectClauses_ = selectClauses;
		NodeId[] eventTypeIds_2 = eventTypeIds;
		  
		EventFilter filter;
		
		// The default NodeId clause is added first, so it stays at index 0 ahead of every browsed
		// clause.
		filter = createEventfilter(true);

	        
		for (SimpleAttributeOperand selectClause_ : selectClauses_)
	        {
				addSelectClause(filter, selectClause_);
	        }
	        
	        UaContentFilter whereClause = new UaContentFilter();
	        ContentFilterElement minimumSeverityFilter = null;

	        // A Severity >= minimum element is built only when the minimum is strictly above
	        // EventSeverity.Min.
	        if (minimumSeverity.getValue().intValue() > EventSeverity.Min.getValue().intValue())
	        {       SimpleAttributeOperand severityOperand = new SimpleAttributeOperand();
	                severityOperand.setTypeDefinitionId(Identifiers.BaseEventType);
	                severityOperand.setBrowsePath(new QualifiedName[]{BrowseNames.Severity.getText()});
	                severityOperand.setAttributeId(UaAttributes.Value.getValue());

	                LiteralOperand severityValue = new LiteralOperand();
	                severityValue.setValue(new Variant(minimumSeverity.getValue()));

		                minimumSeverityFilter = whereClause.push(FilterOperator.GreaterThanOrEqual, 
	        	            severityOperand, 
	        	            severityValue);
	        }

     	// Each event type gets an OfType element, and the elements are chained pairwise with Or:
     	// for types A, B and C the result is Or(Or(OfType A, OfType B), OfType C).
     	if (eventTypeIds_2 != null && eventTypeIds_2.length > 0) 
     	{
     			ContentFilterElement filterType = null;

     		for (int i = 0; i < eventTypeIds_2.length; i++) 
     		{
     				LiteralOperand eve = new LiteralOperand();
     				eve.setValue(new Variant(eventTypeIds_2[i]));

     				ContentFilterElement eventTypeFilter = whereClause.push(FilterOperator.OfType, eve);

     			if (filterType != null) 
     			{
     				filterType = whereClause.push(FilterOperator.Or, filterType, eventTypeFilter);
     			} 
     			else 
     			{
     				filterType = eventTypeFilter;
     			}
     		}
	                
     		// The severity condition and the type condition are joined by And only when both were
     		// built.
     		if (minimumSeverityFilter != null) 
     		{
     			whereClause.push(FilterOperator.And, minimumSeverityFilter, filterType);
     		}
     	}
	        // The where clause is set even when nothing was pushed, leaving an empty filter.
	        filter.setWhereClause(whereClause);
	        
	        return filter;
	    }

	 
	 /**
	  * A null array falls back to BaseEventType, but an empty array browses nothing and returns an
	  * empty list.
	  */
	 public static ArrayList<SimpleAttributeOperand> constructSelectClauses(UaClient client, NodeId... eventTypeIds)
		        throws ServiceResultException
	    {
	        ArrayList<SimpleAttributeOperand> selectClauses = new ArrayList<SimpleAttributeOperand>();

	        if (eventTypeIds != null) 
	        {
		        for (int i = 0; i < eventTypeIds.length; i++) 
		        {
		        	// The same list is passed to every type, so a path already collected for an
		        	// earlier type is not added again.
		        	selectClauses=collectSelectOperands(client, eventTypeIds[i], selectClauses);
		        }
	        }
	        else
	        {
	        	selectClauses=collectSelectOperands(client,Identifiers.BaseEventType, selectClauses);
	        }

	        return selectClauses;
	    }
	 
	 /**
	  * With no supertypes returned, the list comes back unchanged and the type's own children are
	  * not browsed.
	  */
	 private static ArrayList<SimpleAttributeOperand> collectSelectOperands(UaClient client, NodeId eventTypeId, ArrayList<SimpleAttributeOperand> selectClauses) throws ServiceResultException
	    {
	        // Navigate into parents and collect instance-members of them
	        ReferenceDescription[] superTypes = UaClient.browseSuperTypes(client.getSessionChannel(), eventTypeId, false).toArray();
	        if (superTypes == null || superTypes.length == 0)
	            return selectClauses;

	        // mapCollected and the empty starting path are shared across all supertypes and the
	        // type itself, so a child node reached from several of them is descended into once.
	        HashMap<NodeId, QualifiedNameCollection> mapCollected = new HashMap<NodeId, QualifiedNameCollection>();
	        QualifiedNameCollection collectedPath = new QualifiedNameCollection();

	        // Supertypes are visited from the last returned entry to the first, then the requested
	        // type, and clauses are added in that order.
	        for (int i = superTypes.length - 1; i >= 0; i--) {
	            NodeId parentNode = UaNodeIdUtils.toNodeId(superTypes[i].getNodeId());
	            selectClauses = collectChildOperands(client, parentNode, collectedPath, selectClauses, mapCollected);
	        }
	        selectClauses = collectChildOperands(client, eventTypeId, collectedPath, selectClauses, mapCollected);
	        return selectClauses;
	    }

	    private static ArrayList<SimpleAttributeOperand> collectChildOperands(UaClient client, NodeId node, QualifiedNameCollection collectedPath, ArrayList<SimpleAttributeOperand> selectClauses, HashMap<NodeId, QualifiedNameCollection> mapCollected) throws ServiceResultException
	    {
	        // Browses forward along Aggregates and its subtypes, keeping only Object and Variable
	        // targets.
	        BrowseDescription browserDescription = new BrowseDescription();
	        browserDescription.setNodeId(node);
	        browserDescription.setBrowseDirection(BrowseDirection.Forward);
	        browserDescription.setReferenceTypeId(Identifiers.Aggregates);
	        browserDescription.setIncludeSubtypes(true);
	        browserDescription.setNodeClassMask(NodeClass.Object,NodeClass.Variable);
	        browserDescription.setResultMask(BrowseResultMask.All);
	        BrowseResponse brsResp = client.browse(browserDescription);
	        // Only one BrowseDescription is sent, so only the first result is read.
	        ReferenceDescriptionCollection children = new ReferenceDescriptionCollection(brsResp.getResults()[0].getReferences());

	        if (children.size() == 0)
	            return selectClauses;

	        for (int i = 0; i < children.size(); i++)
	        {
	            ReferenceDescription c = children.getValues().get(i);

	            // Each child's path is a copy of the parent's path plus the child's browse name,
	            // so siblings never share a list; for example, Severity under the root gives
	            // [Severity].
	            QualifiedNameCollection childCollected = new QualifiedNameCollection(collectedPath);
	            childCollected.add(c.getBrowseName());

	            // Skip paths that already have a select clause
	            boolean canBeAdded = true;
	            for(SimpleAttributeOperand selectOperand : selectClauses)
	            {
	            	// Paths of different lengths cannot match, so the length is compared before
	            	// any element-by-element check.
	            	if(selectOperand.getBrowsePath().length!=childCollected.size())continue;
            		boolean found=true;
	            	for (int k=0;k<selectOperand.getBrowsePath().length;k++)
	            	{
	            		// Objects.equals compares path elements by value, so two QualifiedName
	            		// instances with the same name count as a match.
	            		if(!Objects.equals(selectOperand.getBrowsePath()[k], childCollected.get(k)))
	                	{
	            			found=false;
	            			break;
	                	}
	            	}
            		if(found)
            		{
		                canBeAdded = false;
		                break;
            		}
	            }
	            if (canBeAdded)
	            {
	                SimpleAttributeOperand selectClause = new SimpleAttributeOperand();
	                selectClause.setTypeDefinitionId(Identifiers.BaseEventType);
	                selectClause.setBrowsePath(childCollected.toArray(new QualifiedName[childCollected.size()]));
	                // Variables are selected by their Value and objects by their NodeId.
	                selectClause.setAttributeId(c.getNodeClass().equals(NodeClass.Variable)?UaAttributes.Value.getValue():UaAttributes.NodeId.getValue());
	                selectClauses.add(selectClause);
	            }


	            // Descend into each child node only once
	            if (!mapCollected.containsKey(UaNodeIdUtils.toNodeId(c.getNodeId())))
	            {
	                // The node is recorded before recursing, so a node reached again, even under a
	                // different path, is not browsed a second time, which also stops reference
	                // cycles from recursing forever; its own clause can still be added if that new
	                // path is not yet in the list.
	                mapCollected.put(UaNodeIdUtils.toNodeId(c.getNodeId()),childCollected);
	                selectClauses = collectChildOperands(client,UaNodeIdUtils.toNodeId(c.getNodeId()), childCollected, selectClauses, mapCollected);
	            }

	        }
	        
	 	    // Returns the same list that was passed in, with any new clauses appended.
	 	    return selectClauses;
	    }

	  
}
