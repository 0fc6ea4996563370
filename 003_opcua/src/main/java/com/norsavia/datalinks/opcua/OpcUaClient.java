/*
 * Wraps one OPC UA session for reading, writing and locating tags on a server. The constructor
 * finds an endpoint by application name and security-policy suffix, opens a session on it and
 * keeps it in the shared channel field, which every later call uses until close() clears it. read
 * and write first call resolveServerNodeId, which turns each NodeInfo's browse-name path into a
 * server NodeId and fills in its data type and value rank. They then send one batched service
 * request and map each result back to its caller index through a parallel index list. Static
 * helpers list applications and security modes without a session and convert between boxed OPC UA
 * arrays and double arrays.
 */
package com.norsavia.datalinks.opcua;

import com.norsavia.common.Data;
import com.norsavia.utils.GriffinLogger;

import java.util.ArrayList;
import java.util.HashMap;

import org.opcfoundation.ua.application.Client;
import org.opcfoundation.ua.application.SessionChannel;
import org.opcfoundation.ua.builtintypes.ByteString;
import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.ExpandedNodeId;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedByte;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.UnsignedLong;
import org.opcfoundation.ua.builtintypes.UnsignedShort;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.common.NamespaceTable;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.ApplicationDescription;
import org.opcfoundation.ua.core.Attributes;
import org.opcfoundation.ua.core.BrowseDescription;
import org.opcfoundation.ua.core.BrowseDirection;
import org.opcfoundation.ua.core.BrowsePath;
import org.opcfoundation.ua.core.BrowseResponse;
import org.opcfoundation.ua.core.BrowseResult;
import org.opcfoundation.ua.core.BrowseResultMask;
import org.opcfoundation.ua.core.EndpointDescription;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.NodeClass;
import org.opcfoundation.ua.core.ReadResponse;
import org.opcfoundation.ua.core.ReadValueId;
import org.opcfoundation.ua.core.ReferenceDescription;
import org.opcfoundation.ua.core.RelativePath;
import org.opcfoundation.ua.core.RelativePathElement;
import org.opcfoundation.ua.core.TimestampsToReturn;
import org.opcfoundation.ua.core.TranslateBrowsePathsToNodeIdsResponse;
import org.opcfoundation.ua.core.WriteResponse;
import org.opcfoundation.ua.core.WriteValue;
import org.opcfoundation.ua.transport.security.KeyPair;

/**
 * Holds one session per instance; the instance methods share the channel, so they are not meant to
 * run after close().
 */
public class OpcUaClient {


	/**
	 * Client application built from the key pair in the constructor; close() does not release it.
	 */
	Client client;

	/**
	 * Session channel used for every Browse, Read, Write and Translate call; close() sets it to
	 * null, and any service call after that throws NullPointerException.
	 */
	SessionChannel channel;

	/**
	 * Connects the client to an OPC UA server application
	 * @param endpointURL
	 * @param app
	 * @param securityMode
	 * @param user
	 * @param pass
	 * @throws Exception
	 */
	public OpcUaClient(String endpointURL, String app, String securityMode, String user, String pass) throws Exception {

		// Create a Client Key Pair
		KeyPair kp = ClientKeyPair.getCert();

		// Create the client associated with the Key Pair
		client = Client.createClientApplication(kp);

		// Use the client to discover the end points
		EndpointDescription[] endpoints = client.discoverEndpoints(endpointURL);

		// Find the correct end point
		EndpointDescription toConnect = null;
		// Tracks whether any endpoint matched the application name, so the failure message can
		// tell a missing application apart from a missing security mode.
		boolean foundApp = false;
		for (EndpointDescription endpoint : endpoints) {
			if (endpoint.getServer().getApplicationName().getText().equalsIgnoreCase(app)) {
				foundApp = true;
				String secUri = endpoint.getSecurityPolicyUri();
				// The mode is taken as the text after the first '#' in the security policy URI,
				// e.g. "SecurityPolicy#None" gives "None".
				int idx = secUri.indexOf('#');
				String mode = "";
				// The '#' must not be the first character and must have at least one character
				// after it; otherwise mode stays "", which only matches a securityMode of "".
				if (idx > 0 && idx < (secUri.length() - 1))
					mode = secUri.substring(idx + 1);

				// The first endpoint whose application and mode both match (case-insensitively) is
				// used; later endpoints are not considered, and a null securityMode matches
				// nothing.
				if (mode.equalsIgnoreCase(securityMode)) {
					toConnect = endpoint;
					break;
				}
			}
		}

		// Without a braces-free else ambiguity this nested if/else belongs to the toConnect ==
		// null check, so both exceptions fire only when no endpoint was chosen.
		if (toConnect == null)
			if (!foundApp)
				throw new Exception("Unable to find server application " + app + " at endpoint");
			else 
				throw new Exception("Server application doesn't support security mode " + securityMode);

		// Create the session
		channel = client.createSessionChannel(toConnect);

		// Activate session
		try {
			// A null, empty or whitespace-only user activates an anonymous session; otherwise user
			// name and password are sent.
			if (user != null && !user.trim().equals(""))
				channel.activate(user, pass);
			else
				channel.activate();
		} catch (Exception e) {
			// Releases the half-built session before rethrowing so a failed login does not leave
			// an open channel behind.
			close();
			throw e;
		}
	}

	/**
	 * Gets a list of child node information for the input node.
	 * Input node can be null for the root node.
	 * @param node
	 * @throws Exception 
	 */
	public NodeInfo[] browse(NodeInfo node) throws Exception {
		// Used to turn the parsed ExpandedNodeId back into a NodeId the Browse request accepts.
		NamespaceTable table = NamespaceTable.getDefaultInstance();

		BrowseDescription browse = new BrowseDescription();
		// A null node means browse from the server's root folder; otherwise the node's stored
		// NodeId string is parsed back.
		if (node == null)
			browse.setNodeId(Identifiers.RootFolder);
		else
			browse.setNodeId(table.toNodeId(ExpandedNodeId.parseExpandedNodeId(node.getNodeId())));
		// Only forward references to Object, Variable and View nodes are returned, with every
		// result field filled in.
		browse.setBrowseDirection(BrowseDirection.Forward);
		browse.setIncludeSubtypes(true);
		browse.setNodeClassMask(NodeClass.Object, NodeClass.Variable, NodeClass.View);
		browse.setResultMask(BrowseResultMask.All);

		// One BrowseDescription is sent, so the results array normally has a single entry.
		BrowseResult[] browseResults = channel.Browse(null, null, null, browse).getResults();
		ArrayList<NodeInfo> retlist = new ArrayList<>();
		// Continuation point from the server when a browse result is cut short; it drives the
		// paging loop below.
		ByteString continuePoint = null;
		// Each pass collects the references of the current batch, then asks BrowseNext for the
		// next batch until the server sends no continuation point; releaseContinuationPoints is
		// false so the server keeps returning data.
		do {
			for (BrowseResult br : browseResults) {
				for (ReferenceDescription refdesc : br.getReferences()) {
					// Children inherit the parent's namespace-id and browse-name paths; the last
					// flag is true for forward references to non-Variable nodes, the same test
					// recursiveFind uses to decide which references to descend into.
					retlist.add(new NodeInfo(node == null ? null : node.getFullNSIds(),
							node == null? null: node.getFullPath(),
									refdesc.getNodeId().getNamespaceIndex(),
									refdesc.getBrowseName().getName(), 
									refdesc.getNodeId().toString(),
									refdesc.getNodeClass() != NodeClass.Variable && refdesc.getIsForward()));
				}
				// Only the continuation point of the last result in the batch is kept for the next
				// pass.
				continuePoint = br.getContinuationPoint();
			}

			if (continuePoint != null)
				browseResults = channel.BrowseNext(null, Boolean.FALSE, continuePoint).getResults();

		}while(continuePoint != null);

		// Returns an empty array when the node has no matching children.
		return retlist.toArray(new NodeInfo[retlist.size()]);
	}

	/**
	 * Searches for nodes that exist at the specified paths.
	 * @param parent node to start browsing.
	 * @param tagName array of the tag path
	 * @param foundNodes the resulting nodes found
	 * @throws ServiceResultException
	 */
	private int recursiveFind(NodeInfo parent, String[] tagName, NodeInfo[] foundNodes) throws ServiceResultException {
		// Depth-first search from parent (or the root folder when null) that fills foundNodes in
		// place, one slot per entry of tagName, and returns how many slots are filled; it stops as
		// soon as every tag has a node.
		NamespaceTable table = NamespaceTable.getDefaultInstance();

		BrowseDescription browse = new BrowseDescription();
		if (parent == null)
			browse.setNodeId(Identifiers.RootFolder);
		else
			browse.setNodeId(table.toNodeId(ExpandedNodeId.parseExpandedNodeId(parent.getNodeId())));
		browse.setBrowseDirection(BrowseDirection.Forward);
		browse.setIncludeSubtypes(true);
		browse.setNodeClassMask(NodeClass.Object, NodeClass.Variable, NodeClass.View);
		browse.setResultMask(BrowseResultMask.All);

		BrowseResponse response = channel.Browse(null, null, null, browse);
		BrowseResult[] browseResults = response.getResults();
		ByteString continuePoint = null;
		// Count of filled slots, recomputed after each recursive call and each Variable reference.
		int numFound = 0;
		do {
		for (BrowseResult br : browseResults) {
			for (ReferenceDescription refdesc : br.getReferences()) {
				// Non-Variable forward references are treated as folders and searched recursively
				// before the loop moves on to the next sibling.
				if (refdesc.getNodeClass() != NodeClass.Variable && refdesc.getIsForward()) {
					NodeInfo folder = new NodeInfo(parent == null ? null : parent.getFullNSIds(),
							parent == null? null: parent.getFullPath(),
									refdesc.getNodeId().getNamespaceIndex(),
									refdesc.getBrowseName().getName(), 
									refdesc.getNodeId().toString(),
									true);
					// The child call returns the total filled so far for the shared foundNodes
					// array, so reaching tagName.length anywhere in the tree ends the whole
					// search.
					numFound = recursiveFind(folder, tagName, foundNodes);
					// if all tags have been found, stop looking and return
					if (numFound == tagName.length)
						return numFound;
				}else{
					// Recounts from zero because slots filled in deeper calls are visible here
					// through the shared array.
					numFound = 0;
					for (int i = 0; i < tagName.length; i++) {
						// A slot already filled is only counted, so a tag keeps the first node
						// that matched it even if a later node also matches.
						if (foundNodes[i] != null)
							numFound++;
						else{
							// One reference can fill several slots if the same tag path appears
							// more than once in tagName.
							if (matchesTagPath(tagName[i],
									parent == null ? null : parent.getFullPath(),
											refdesc.getBrowseName().getName())) {
								numFound++;
								foundNodes[i] = new NodeInfo(parent == null ? null : parent.getFullNSIds(),
										parent == null? null: parent.getFullPath(),
												refdesc.getNodeId().getNamespaceIndex(),
												refdesc.getBrowseName().getName(), 
												refdesc.getNodeId().toString(),
												false);

								// if all tags are found, stop and return
								if (numFound == tagName.length)
									return numFound;
							}							
						}							
					}

					// if all the tags are found, stop looking and return
					if (numFound == tagName.length)
						return numFound;
				}
			}
			// As in browse, only the last result's continuation point decides whether BrowseNext
			// is called.
			continuePoint = br.getContinuationPoint();
		}

		if (continuePoint != null)
			browseResults = channel.BrowseNext(null, Boolean.FALSE, continuePoint).getResults();
		}while(continuePoint != null);

		// When the tree is exhausted without finding every tag, the count of filled slots is
		// returned and the unfilled slots stay null.
		return numFound;
	}

	/**
	 * Decides whether a dotted tag path names the node leaveName sitting under the browse-name
	 * path parent.
	 */
	private boolean matchesTagPath(String tagPath, String[] parent, String leaveName) {
		if (parent != null && parent.length > 0) {
			// Splits on literal dots, since split takes a regular expression.
			String[] paths = tagPath.split("\\.");
			// The path must be exactly one segment deeper than the parent, e.g. "Plant.Line1.Temp"
			// needs a parent path of two names.
			if (paths.length != parent.length + 1)
				return false;

			for (int i = 0; i < parent.length; i++)
				if (!parent[i].equals(paths[i]))
					return false;

			// With parent ["Plant","Line1"] and leaveName "Temp", all segments agree and this
			// returns true; "Plant.Line2.Temp" fails at the second segment.
			return paths[paths.length - 1].equals(leaveName);
		}else{
			// At the root the whole tag string must equal the browse name, so a dotted tag never
			// matches a top-level node.
			return tagPath.equals(leaveName);
		}
	}

	/**
	 * Reads the value of the specified nodes
	 * @param nodes
	 * @return
	 * @throws Exception
	 */
	public Data[] read(NodeInfo[] nodes) throws Exception {
		// Result array is parallel to nodes; every slot gets a Data value, whether read or not.
		Data[] retval = new Data[nodes.length];

		// Resolves any node not yet resolved, setting its server NodeId, data type and value rank
		// that the switch statements below depend on.
		resolveServerNodeId(nodes);

		// These three lists stay the same length so response entry i maps to
		// nodes[readIndices.get(i)] and to its tag name for logging.
		ArrayList<ReadValueId> toRead = new ArrayList<>();
		ArrayList<Integer> readIndices = new ArrayList<>();
		ArrayList<String> readTags = new ArrayList<>();

		// One timestamp is taken before the request and shared by every returned value.
		long time = System.currentTimeMillis();
		for(int i = 0; i < nodes.length; i++){
			// A node is read only if it exists and resolution produced a server NodeId.
			if (nodes[i] != null && nodes[i].getServerNodeId() != null) {
				toRead.add(new ReadValueId(nodes[i].getServerNodeId(), Attributes.Value, null, null) );
				readTags.add(nodes[i].getBrowseName());
				readIndices.add(i);
			}else {
				// Unread nodes get the value -99999.0 with quality 2, the same record later used
				// for failed conversions.
				retval[i] = new Data(time, -99999.0, 2);
			}			
		}

		// Skips the service call entirely when nothing could be resolved.
		if (toRead.isEmpty())
			return retval;

		// Server and source timestamps are not requested; the local time captured above is used
		// instead.
		ReadResponse readResponse = channel.Read(
				null, 
				null, 
				TimestampsToReturn.Neither, 
				toRead.toArray(new ReadValueId[toRead.size()])
				);

		for(int i = 0; i < toRead.size(); i++){
			// Results come back in request order, so index i matches toRead and the two parallel
			// lists.
			Variant variant = readResponse.getResults()[i].getValue();
			StatusCode status = readResponse.getResults()[i].getStatusCode();
			// Each point is converted in its own try so a cast failure or unknown type marks only
			// that point bad and the loop continues.
			try{
				// quality: 0 good, 1 uncertain, 2 bad
				int griffinStatus = (status.isGood() ? 0 : (status.isUncertain() ? 1 : 2));
				// data types are OPC UA built-in type ids; value type 1 is a double array, 2 a string, 3 a string array
				if (variant.isArray()) {
					// Array values are chosen by the data type read from the server; each case
					// casts the Variant payload to the matching boxed array and widens it to
					// double.
					switch(nodes[readIndices.get(i)].getDataType()){
					case NodeInfo.BOOL_DATA_TYPE:
						// The (byte) 1 argument selects the double-array value type, e.g.
						// [true,false] becomes [1.0,0.0].
						retval[readIndices.get(i)] = new Data(time, (byte) 1, toDoubleArray((Boolean[])variant.getValue()), griffinStatus);
						break;
					case NodeInfo.SBYTE_DATA_TYPE:
						retval[readIndices.get(i)] = new Data(time, (byte) 1, toDoubleArray((Byte[])variant.getValue()), griffinStatus);
						break;
					case NodeInfo.BYTE_DATA_TYPE:
						retval[readIndices.get(i)] = new Data(time, (byte) 1, toDoubleArray((UnsignedByte[])variant.getValue()), griffinStatus);
						break;
					case NodeInfo.INT16_DATA_TYPE:
						retval[readIndices.get(i)] = new Data(time, (byte) 1, toDoubleArray((Short[])variant.getValue()), griffinStatus);
						break;					
					case NodeInfo.UINT16_DATA_TYPE:
						retval[readIndices.get(i)] = new Data(time, (byte) 1, toDoubleArray((UnsignedShort[])variant.getValue()), griffinStatus);
						break;							
					case NodeInfo.INT32_DATA_TYPE:
					case NodeInfo.INTEGER_DATA_TYPE:
						retval[readIndices.get(i)] = new Data(time, (byte) 1, toDoubleArray((Integer[])variant.getValue()), griffinStatus);
						break;	
					case NodeInfo.UINT32_DATA_TYPE:
					case NodeInfo.UINTEGER_DATA_TYPE:
						retval[readIndices.get(i)] = new Data(time, (byte) 1, toDoubleArray((UnsignedInteger[])variant.getValue()), griffinStatus);
						break;	

					case NodeInfo.INT64_DATA_TYPE:
						retval[readIndices.get(i)] = new Data(time, (byte) 1, toDoubleArray((Long[])variant.getValue()), griffinStatus);
						break;
					case NodeInfo.UINT64_DATA_TYPE:
						retval[readIndices.get(i)] = new Data(time, (byte) 1, toDoubleArray((UnsignedLong[])variant.getValue()), griffinStatus);
						break;

					case NodeInfo.FLOAT_DATA_TYPE:
						retval[readIndices.get(i)] = new Data(time, (byte) 1, toDoubleArray((Float[])variant.getValue()), griffinStatus);
						break;
					case NodeInfo.DOUBLE_DATA_TYPE:
						retval[readIndices.get(i)] = new Data(time, (byte) 1, toDoubleArray((Double[])variant.getValue()), griffinStatus);
						break;

					case NodeInfo.STRING_DATA_TYPE:
						// String arrays are kept as strings with value type 3 rather than
						// converted to doubles.
						retval[readIndices.get(i)] = new Data(time, (byte) 3, (String[])variant.getValue(), griffinStatus);
						break;

					case NodeInfo.DATETIME_DATA_TYPE:
						// Date-time arrays become epoch milliseconds stored as doubles.
						retval[readIndices.get(i)] = new Data(time, (byte) 1, toDoubleArray((DateTime[])variant.getValue()), griffinStatus);
						break;

					default:
						// Thrown inside the try, so it ends up as the bad placeholder plus a log
						// entry.
						throw new Exception("Unknown data type encountered");
					}
				}else {
					// Scalar values are passed to the Data constructors as numbers, a boolean
					// becoming 1.0 or 0.0.
					switch(nodes[readIndices.get(i)].getDataType()){
					case NodeInfo.BOOL_DATA_TYPE:
						// Unboxing fails with NullPointerException on an empty Variant, which the
						// catch turns into a bad point.
						retval[readIndices.get(i)] = new Data(time, ((Boolean)variant.getValue() ? 1.0 : 0.0), griffinStatus);
						break;
					case NodeInfo.SBYTE_DATA_TYPE:
						retval[readIndices.get(i)] = new Data(time, ((Byte)variant.getValue()).byteValue(), griffinStatus);
						break;
					case NodeInfo.BYTE_DATA_TYPE:
						// A Byte-typed node may hold a single UnsignedByte or a ByteString; the
						// ByteString is returned as a double array and any other payload becomes
						// the bad placeholder with quality 2.
						if (variant.getValue() instanceof UnsignedByte)
							retval[readIndices.get(i)] = new Data(time, ((UnsignedByte)variant.getValue()).intValue(), griffinStatus);
						else if (variant.getValue() instanceof ByteString)
							retval[readIndices.get(i)] = new Data(time, (byte) 1, toDoubleArray(((ByteString)variant.getValue()).getValue()), griffinStatus);
						else
							retval[readIndices.get(i)] = new Data(time, -99999.0, 2);
						break;
					case NodeInfo.INT16_DATA_TYPE:
						retval[readIndices.get(i)] = new Data(time, ((Short)variant.getValue()).shortValue(), griffinStatus);
						break;
					case NodeInfo.UINT16_DATA_TYPE:
						retval[readIndices.get(i)] = new Data(time, ((UnsignedShort)variant.getValue()).intValue(), griffinStatus);
						break;							
					case NodeInfo.INT32_DATA_TYPE:
					case NodeInfo.INTEGER_DATA_TYPE:
						retval[readIndices.get(i)] = new Data(time, ((Integer)variant.getValue()).intValue(), griffinStatus);
						break;	
					case NodeInfo.UINT32_DATA_TYPE:
					case NodeInfo.UINTEGER_DATA_TYPE:
						// UInt32 is read as long so values above Integer.MAX_VALUE keep their
						// sign.
						retval[readIndices.get(i)] = new Data(time, ((UnsignedInteger)variant.getValue()).longValue(), griffinStatus);
						break;
					case NodeInfo.INT64_DATA_TYPE:
						retval[readIndices.get(i)] = new Data(time, ((Long)variant.getValue()).longValue(), griffinStatus);
						break;
					case NodeInfo.UINT64_DATA_TYPE:
						// UInt64 goes through double, so values above 2^53 lose precision.
						retval[readIndices.get(i)] = new Data(time, ((UnsignedLong)variant.getValue()).doubleValue(), griffinStatus);
						break;

					case NodeInfo.FLOAT_DATA_TYPE:
						retval[readIndices.get(i)] = new Data(time, ((Float)variant.getValue()).floatValue(), griffinStatus);
						break;
					case NodeInfo.DOUBLE_DATA_TYPE:
						retval[readIndices.get(i)] = new Data(time, ((Double)variant.getValue()).doubleValue(), griffinStatus);
						break;
					case NodeInfo.STRING_DATA_TYPE:
						retval[readIndices.get(i)] = new Data(time, (byte) 2, (String)variant.getValue(), griffinStatus);
						break;
					case NodeInfo.DATETIME_DATA_TYPE:
						// A scalar date-time is returned as its epoch milliseconds.
						retval[readIndices.get(i)] = new Data(time, ((DateTime)variant.getValue()).getTimeInMillis(), griffinStatus);
						break;
					case NodeInfo.BYTESTRING_DATA_TYPE:
						// A ByteString node is returned as one double per signed byte, e.g. 0xFF
						// becomes -1.0.
						retval[readIndices.get(i)] = new Data(time, (byte) 1, toDoubleArray(((ByteString)variant.getValue()).getValue()), griffinStatus);
						break;
					default:
						throw new Exception("Unknown data type encountered");
					}
				}
			}catch(Exception e){
				// The bad placeholder reuses the shared timestamp so failed points line up with
				// good ones.
				retval[readIndices.get(i)] = new Data(time, -99999.0, 2);
				GriffinLogger.error("Error reading data point " + readTags.get(i), e);
			}
		}

		return retval;
	}

	/**
	 * Writes values to the server at the specified node paths.
	 * Returns the names and values that were successfully written.
	 * @param nodesToWrite
	 * @param values
	 * @return
	 * @throws Exception
	 */
	public HashMap<String, Data> write(NodeInfo[] nodesToWrite, Data[] values) throws Exception {
		// Only writes the server confirmed are added, keyed by the node's toString().
		HashMap<String, Data> retval = new HashMap<String, Data>();
		// Same resolution step as read; it sets data type -1 when the DataType attribute could not
		// be read, which the filter below excludes.
		resolveServerNodeId(nodesToWrite);

		ArrayList<WriteValue> toWrite = new ArrayList<>();
		ArrayList<Integer> writeIndices = new ArrayList<>();

		for (int i = 0; i < nodesToWrite.length; i++) {
			// Nodes that are null, unresolved or of unknown data type are skipped silently and
			// never appear in the result.
			if (nodesToWrite[i] != null && nodesToWrite[i].getServerNodeId() != null && nodesToWrite[i].getDataType() >= 0) {
				// Bad-quality values are logged and not sent.
				if (values[i].isBad()){
					GriffinLogger.error("Skipping write for tag " + nodesToWrite[i].getBrowseName() + " with bad value");
					continue;
				}
				
				// Stays null when no branch below builds a value, which marks the node as not
				// convertible.
				Variant val = null;				
				try {
					// value rank -1 is a scalar, 1 a one-dimensional array;
					// value types: 0 double, 1 double array, 2 string, 3 string array
					if (nodesToWrite[i].getValueRank() == NodeInfo.VALUERANK_SCALAR_TYPE) {
						// Numeric values are narrowed with Java casts, so out-of-range input
						// wraps, e.g. 200 written to an SByte node is sent as -56.
						if (values[i].getValueType() == 0) {
							switch (nodesToWrite[i].getDataType()) {
							case NodeInfo.BOOL_DATA_TYPE:
								val = new Variant(values[i].getDigtialValue());
								break;								
							case NodeInfo.SBYTE_DATA_TYPE:							
								// getIntValue is taken before narrowing to byte.
								val = new Variant((byte)values[i].getIntValue());
								break;
							case NodeInfo.FLOAT_DATA_TYPE:
								val = new Variant((float)values[i].getDoubleValue());
								break;
							case NodeInfo.DOUBLE_DATA_TYPE:
								val = new Variant(values[i].getDoubleValue());
								break;
							case NodeInfo.INT16_DATA_TYPE:
								val = new Variant((short)values[i].getIntValue());
								break;
							case NodeInfo.BYTE_DATA_TYPE:
								// Byte, UInt16, UInt32 and UInt64 values are wrapped with the
								// library's unsigned valueOf factories; an exception from them is
								// caught below and the tag is skipped.
								val = new Variant(UnsignedByte.valueOf(values[i].getIntValue()));
								break;
							case NodeInfo.INT32_DATA_TYPE:
							case NodeInfo.INTEGER_DATA_TYPE:								
								val = new Variant(values[i].getIntValue());
								break;
							case NodeInfo.INT64_DATA_TYPE:
								val = new Variant(values[i].getLongValue());
								break;
							case NodeInfo.UINT16_DATA_TYPE:
								val = new Variant(UnsignedShort.valueOf(values[i].getIntValue()));
								break;
							case NodeInfo.UINT32_DATA_TYPE:
							case NodeInfo.UINTEGER_DATA_TYPE:								
								// UInt32 uses the long value so numbers above Integer.MAX_VALUE
								// can be passed on.
								val = new Variant(UnsignedInteger.valueOf(values[i].getLongValue()));
								break;
							case NodeInfo.UINT64_DATA_TYPE:
								val = new Variant(UnsignedLong.valueOf(values[i].getLongValue()));
								break;												
							}
						} else if (values[i].getValueType() == 2 &&
								nodesToWrite[i].getDataType() == NodeInfo.STRING_DATA_TYPE){
							// A string value is written only to a String node; a string sent to a
							// numeric node falls through with val still null.
							val = new Variant((String) values[i].getValue());							
						} else if (values[i].getValueType() == 1 &&
								nodesToWrite[i].getDataType() == NodeInfo.BYTESTRING_DATA_TYPE) {
							// A ByteString node takes a double-array value, each element truncated
							// to a signed byte.
							val = new Variant(ByteString.valueOf(toPrimitiveByteArray((double[])values[i].getValue())));
						}
					} else if (nodesToWrite[i].getValueRank() == NodeInfo.VALUERANK_ARRAY_TYPE) {						
						// Array nodes need a double-array value (type 1), or a string array (type
						// 3) for String nodes; any other pairing leaves val null.
						switch (nodesToWrite[i].getDataType()) {							
						case NodeInfo.BOOL_DATA_TYPE:
							// Non-zero elements become true, zero becomes false.
							if (values[i].getValueType() == 1)
								val = new Variant(toBooleanArray((double[])values[i].getValue()));
							break;								
						case NodeInfo.SBYTE_DATA_TYPE:
							if (values[i].getValueType() == 1)
								val = new Variant(toByteArray((double[])values[i].getValue()));
							break;
						case NodeInfo.FLOAT_DATA_TYPE:
							if (values[i].getValueType() == 1)
								val = new Variant(toFloatArray((double[]) values[i].getValue()));
							break;
						case NodeInfo.DOUBLE_DATA_TYPE:
							if (values[i].getValueType() == 1)
								val = new Variant(toDoubleArray((double[]) values[i].getValue()));
							break;
						case NodeInfo.INT16_DATA_TYPE:
							if (values[i].getValueType() == 1)
								val = new Variant(toShortArray((double[]) values[i].getValue()));
							break;
						case NodeInfo.BYTE_DATA_TYPE:
							if (values[i].getValueType() == 1)
								val = new Variant(toUnsignedByteArray((double[]) values[i].getValue()));
							break;
						case NodeInfo.INT32_DATA_TYPE:
						case NodeInfo.INTEGER_DATA_TYPE: 							
							if (values[i].getValueType() == 1)
								val = new Variant(toIntegerArray((double[]) values[i].getValue()));
							break;
						case NodeInfo.INT64_DATA_TYPE:
							if (values[i].getValueType() == 1)
								val = new Variant(toLongArray((double[]) values[i].getValue()));
							break;
						case NodeInfo.UINT16_DATA_TYPE:
							if (values[i].getValueType() == 1)
								val = new Variant(toUnsignedShortArray((double[]) values[i].getValue()));
							break;
						case NodeInfo.UINT32_DATA_TYPE:
						case NodeInfo.UINTEGER_DATA_TYPE:
							if (values[i].getValueType() == 1)
								val = new Variant(toUnsignedIntegerArray((double[]) values[i].getValue()));
							break;
						case NodeInfo.UINT64_DATA_TYPE:
							if (values[i].getValueType() == 1)
								val = new Variant(toUnsignedLongArray((double[]) values[i].getValue()));
							break;
						case NodeInfo.STRING_DATA_TYPE:
							// String arrays are passed through without conversion.
							if (values[i].getValueType() == 3)
								val = new Variant((String[]) values[i].getValue());
							break;
						case NodeInfo.DATETIME_DATA_TYPE:
							if (values[i].getValueType() == 1)
								val = new Variant(toDateTime((double[]) values[i].getValue()));
							break;
						}					
					}
				}catch(Exception e){
					// Class-cast or conversion failures skip just this tag after logging; val
					// stays null and the next message is logged too.
					GriffinLogger.error("Incompatible value " + values[i].toString() + " for tag data type. Tag: " + nodesToWrite[i].getBrowseName(), e);
				}

				// toWrite and writeIndices grow together so result i maps back to the caller's
				// index.
				if (val != null) {
					toWrite.add(new WriteValue(nodesToWrite[i].getServerNodeId(),Attributes.Value, null, new DataValue(val)));
					writeIndices.add(i);
				}else {
					GriffinLogger.error("Unable to convert to target data type for tag " + nodesToWrite[i].getBrowseName());
				}
			}
		}

		if (toWrite.isEmpty())
			return retval;

		// All converted values go in one Write request; each result status is in request order.
		WriteResponse writeResponse = channel.Write(null, toWrite.toArray(new WriteValue[toWrite.size()]));
		StatusCode status;
		for (int i = 0; i < toWrite.size(); i++) {
			// The status at position i belongs to nodesToWrite[writeIndices.get(i)], e.g. with
			// nodes A, B, C and B skipped, writeIndices is [0,2] and the second status refers to
			// C.
			status = writeResponse.getResults()[i];
			// Failed writes are left out of the map without logging.
			if (status.isGood())
				retval.put(nodesToWrite[writeIndices.get(i)].toString(), values[writeIndices.get(i)]);
		}

		return retval;
	}


	/**
	 * Gets information about nodes.
	 * Searches for the tag names recursively.
	 * @param tagNames
	 * @return
	 * @throws Exception
	 */
	public NodeInfo[] getNodeInfo(String[] tagNames) throws Exception {
		// The result is parallel to tagNames, and tags not found stay null.
		NodeInfo[] foundTags = new NodeInfo[tagNames.length];
		// Searches from the root folder; the returned count is not needed since the array is
		// filled in place.
		recursiveFind(null, tagNames, foundTags);
		return foundTags;
	}

	/**
	 * Resolves each node not yet resolved to a server NodeId by translating its browse path from
	 * the root folder, then reads its DataType and ValueRank attributes; each step is batched into
	 * one request for all pending nodes.
	 */
	void resolveServerNodeId(NodeInfo[] nodes) throws Exception {

		//gather nodes that need resolving
		ArrayList<BrowsePath> pathsToTranslate = new ArrayList<>();
		ArrayList<Integer> pathIndices = new ArrayList<>();

		// pathsToTranslate and pathIndices stay parallel so translation result i belongs to
		// nodes[pathIndices.get(i)].
		for (int i = 0; i < nodes.length; i++)
			if (nodes[i] != null && !nodes[i].isServerNodeIdSet()) {
				try {
					// The namespace ids and browse names are paired by index; a path shorter than
					// the namespace list throws here and the node is left unresolved.
					int[] fullNsIds = nodes[i].getFullNSIds();
					String[] fullBrowseNames = nodes[i].getFullPath();

					// Each element follows any hierarchical reference forward (no type given, not
					// inverse, subtypes included) to the child with that qualified name.
					RelativePathElement[] relElements = new RelativePathElement[fullNsIds.length];
					for(int j = 0; j < relElements.length; j++)
						relElements[j] = new RelativePathElement(null, Boolean.FALSE, Boolean.TRUE, new QualifiedName(fullNsIds[j], fullBrowseNames[j]));

					// Paths always start from the root folder, matching how browse and
					// recursiveFind build their paths.
					BrowsePath path = new BrowsePath(Identifiers.RootFolder, new RelativePath(relElements));
					pathsToTranslate.add(path);
					pathIndices.add(i);
				}catch(Exception e){
					// A node whose path could not be built is given no server NodeId, so read and
					// write will skip it.
					nodes[i].setServerNodeId(null);
					GriffinLogger.error("Error resolving " + nodes[i].toString() + ": " + e.getMessage(), e);
				}
			}

		//if none had to be resolved then the lists will be empty.
		if (pathsToTranslate.isEmpty())
			return;

		// Converts the ExpandedNodeId targets returned by the server into NodeIds.
		NamespaceTable table = NamespaceTable.getDefaultInstance();

		// A failure of the whole translate call is only logged, and the attribute step below still
		// runs.
		try {
			//resolve them all
			TranslateBrowsePathsToNodeIdsResponse tr = channel.TranslateBrowsePathsToNodeIds(null, pathsToTranslate.toArray(new BrowsePath[pathsToTranslate.size()]));

			// Results come back in request order, one per path.
			for(int i = 0; i < pathsToTranslate.size(); i++)
				if (tr.getResults()[i].getStatusCode().isGood()){
					// When a path has several targets only the first is used.
					nodes[pathIndices.get(i)].setServerNodeId(table.toNodeId(tr.getResults()[i].getTargets()[0].getTargetId()));
				}else{
					// Nodes whose path did not resolve lose their server NodeId, so read gives
					// them the bad placeholder and write skips them.
					nodes[pathIndices.get(i)].setServerNodeId(null);
				}
		}catch(Exception e) {
			GriffinLogger.error("Error translating nodes: " + e.getMessage(), e);
		}

		//get data type and value rank
		try{
			// DataType and ValueRank requests are built in the same order, so one readIndices list
			// maps both responses back to nodes.
			ArrayList<ReadValueId> dataTypeAttrToRead = new ArrayList<>();
			ArrayList<ReadValueId> valueRankAttrToRead = new ArrayList<>();
			ArrayList<Integer> readIndices = new ArrayList<>();
			for(int i = 0; i < pathIndices.size(); i++){
				NodeId id = nodes[pathIndices.get(i)].getServerNodeId();
				if  (id != null) {
					dataTypeAttrToRead.add(new ReadValueId(nodes[pathIndices.get(i)].getServerNodeId(), Attributes.DataType, null, null) );
					valueRankAttrToRead.add(new ReadValueId(nodes[pathIndices.get(i)].getServerNodeId(), Attributes.ValueRank, null, null) );
					readIndices.add(pathIndices.get(i));
				}
			}

			ReadResponse readResponse = channel.Read(
					null, 
					null, 
					TimestampsToReturn.Neither, 
					dataTypeAttrToRead.toArray(new ReadValueId[dataTypeAttrToRead.size()])
					);

			// The DataType attribute is a NodeId whose numeric identifier is stored as the
			// built-in type id; when the read fails the type becomes -1, which write filters out.
			for(int i = 0; i < dataTypeAttrToRead.size(); i++){
				if(readResponse.getResults()[i].getStatusCode().isGood()){
					nodes[readIndices.get(i)].setDataType(((UnsignedInteger)((NodeId)readResponse.getResults()[i].getValue().getValue()).getValue()).intValue());
				}else
					nodes[readIndices.get(i)].setDataType(-1);
			}

			readResponse = channel.Read(
					null, 
					null, 
					TimestampsToReturn.Neither, 
					valueRankAttrToRead.toArray(new ReadValueId[valueRankAttrToRead.size()])
					);

			// When the ValueRank read fails the rank is set to -1, the same value write treats as
			// a scalar.
			for(int i = 0; i < valueRankAttrToRead.size(); i++){
				if(readResponse.getResults()[i].getStatusCode().isGood())
					nodes[readIndices.get(i)].setValueRank((Integer) readResponse.getResults()[i].getValue().getValue());

				else
					nodes[readIndices.get(i)].setValueRank(-1);
			}

		}catch(Exception e) {
			GriffinLogger.error("Error getting data type : " + e.getMessage(), e);
		}
	}

	/**
	 * Closes the session when the object is garbage-collected, in case close() was never called.
	 */
	@Override
	protected void finalize() throws Throwable{
		super.finalize();
		close();
	}

	/**
	 * Can be called more than once; after the first call channel is null and the method returns at
	 * once.
	 */
	public void close(){
		if (channel == null)
			return;

		// Errors from close are ignored so dispose still runs.
		try{
			channel.close();
		}catch(Exception e){

		}

		// dispose is attempted even if close failed.
		try{
			channel.dispose();
		}catch(Exception e){

		}

		// Marks the instance closed; later service calls on it will throw NullPointerException.
		channel = null;
	}

	/**
	 * Creates its own client without opening a session and returns each discovered application's
	 * name, in the order the server lists them.
	 */
	public static String[] getApplications(String endpointURL) throws Exception {

		// Create a Client Key Pair
		KeyPair kp = ClientKeyPair.getCert();

		// Create the client associated with the Key Pair
		Client client = Client.createClientApplication(kp);

		// Use the client to discover the server applications
		ApplicationDescription[] servers = client.discoverApplications(endpointURL);

		// Returns an empty array when the server reports no applications.
		String[] retval = new String[servers.length];
		for(int i = 0; i < servers.length; i++)
			retval[i] = servers[i].getApplicationName().getText();

		return retval;
	}

	/**
	 * Lists the security-policy suffixes of every endpoint whose application name matches app,
	 * ignoring case, using the same '#' parsing as the constructor.
	 */
	public static String[] getSecurityModes(String endpointURL, String app) throws Exception {
		// Create a Client Key Pair
		KeyPair kp = ClientKeyPair.getCert();

		// Create the client associated with the Key Pair
		Client client = Client.createClientApplication(kp);

		// Use the client to discover the end points
		EndpointDescription[] endpoints = client.discoverEndpoints(endpointURL);

		// Duplicates are kept, so an application with several endpoints on the same policy lists
		// that policy once per endpoint.
		ArrayList<String> modes = new ArrayList<>();
		for(EndpointDescription endpoint : endpoints) {
			if (endpoint.getServer().getApplicationName().getText().equalsIgnoreCase(app)) {
				String secUri = endpoint.getSecurityPolicyUri();
				int idx = secUri.indexOf('#');

				// Endpoints whose URI has no usable text after '#' add nothing, so an unmatched
				// app yields an empty array.
				if (idx > 0 && idx < (secUri.length() - 1))
					modes.add(secUri.substring(idx + 1));
			}
		}

		return modes.toArray(new String[modes.size()]);
	}

	/**
	 * Maps true to 1 and false to 0; a null element throws NullPointerException.
	 */
	static double[] toDoubleArray(Boolean[] arr){
		double[] retval = new double[arr.length];
		for(int i = 0; i < retval.length; i++)
			retval[i] = (arr[i] ? 1 : 0);

		return retval;
	}

	/**
	 * The helpers below widen each boxed element to double in the same order, for use in Data
	 * arrays.
	 */
	static double[] toDoubleArray(Float[] arr){
		double[] retval = new double[arr.length];
		for(int i = 0; i < retval.length; i++)
			retval[i] = arr[i].doubleValue();

		return retval;
	}

	static double[] toDoubleArray(Double[] arr){
		double[] retval = new double[arr.length];
		for(int i = 0; i < retval.length; i++)
			retval[i] = arr[i];

		return retval;
	}

	static double[] toDoubleArray(UnsignedByte[] arr){
		double[] retval = new double[arr.length];
		for(int i = 0; i < retval.length; i++)
			retval[i] = arr[i].doubleValue();

		return retval;
	}

	static double[] toDoubleArray(Byte[] arr){
		double[] retval = new double[arr.length];
		for(int i = 0; i < retval.length; i++)
			retval[i] = arr[i].doubleValue();

		return retval;
	}

	static double[] toDoubleArray(Integer[] arr){
		double[] retval = new double[arr.length];
		for(int i = 0; i < retval.length; i++)
			retval[i] = arr[i];

		return retval;
	}

	static double[] toDoubleArray(UnsignedInteger[] arr){
		double[] retval = new double[arr.length];
		for(int i = 0; i < retval.length; i++)
			retval[i] = arr[i].doubleValue();

		return retval;
	}

	static double[] toDoubleArray(UnsignedShort[] arr){
		double[] retval = new double[arr.length];
		for(int i = 0; i < retval.length; i++)
			retval[i] = arr[i].doubleValue();

		return retval;
	}

	static double[] toDoubleArray(Short[] arr){
		double[] retval = new double[arr.length];
		for(int i = 0; i < retval.length; i++)
			retval[i] = arr[i];

		return retval;
	}

	/**
	 * Long values above 2^53 in magnitude are rounded to the nearest double.
	 */
	static double[] toDoubleArray(Long[] arr){
		double[] retval = new double[arr.length];
		for(int i = 0; i < retval.length; i++)
			retval[i] = arr[i].doubleValue();

		return retval;
	}

	static double[] toDoubleArray(UnsignedLong[] arr){
		double[] retval = new double[arr.length];
		for(int i = 0; i < retval.length; i++)
			retval[i] = arr[i].doubleValue();

		return retval;
	}

	/**
	 * Each date-time becomes its epoch milliseconds.
	 */
	static double[] toDoubleArray(DateTime[] arr){
		double[] retval = new double[arr.length];
		for(int i = 0; i < retval.length; i++)
			retval[i] = arr[i].getTimeInMillis();

		return retval;
	}

	/**
	 * Keeps the signed value of each byte, e.g. (byte) 0x80 becomes -128.0.
	 */
	static double[] toDoubleArray(byte[] arr){
		double[] retval = new double[arr.length];
		for(int i = 0; i < retval.length; i++)
			retval[i] = arr[i];

		return retval;
	}

	/**
	 * Any non-zero element, NaN included, becomes true.
	 */
	static Boolean[] toBooleanArray(double[] arr){
		Boolean[] retval = new Boolean[arr.length];
		for(int i = 0; i < retval.length; i++)
			retval[i] = arr[i] != 0;

		return retval;
	}

	/**
	 * Boxes a double array as Double[] so it can be wrapped in a Variant.
	 */
	static Double[] toDoubleArray(double[] arr){
		Double[] retval = new Double[arr.length];
		for(int i = 0; i < retval.length; i++)
			retval[i] = arr[i];

		return retval;
	}

	static Float[] toFloatArray(double[] arr){
		Float[] retval = new Float[arr.length];
		for(int i = 0; i < retval.length; i++)
			retval[i] = (float)arr[i];

		return retval;
	}

	/**
	 * Each element is truncated toward zero before being wrapped as an unsigned byte.
	 */
	static UnsignedByte[] toUnsignedByteArray(double[] arr) {
		UnsignedByte[] retval = new UnsignedByte[arr.length];
		for(int i = 0; i < retval.length; i++)
			retval[i] = new UnsignedByte((int)arr[i]);

		return retval;
	}

	/**
	 * Truncates to int, then keeps the low 8 bits, e.g. 300.7 becomes 300 and then 44.
	 */
	static Byte[] toByteArray(double[] arr){
		Byte[] retval = new Byte[arr.length];
		for(int i = 0; i < retval.length; i++)
			retval[i] = (byte)(int) arr[i];	

		return retval;
	}

	/**
	 * Same narrowing as toByteArray but yields a primitive array for ByteString.valueOf.
	 */
	static byte[] toPrimitiveByteArray(double[] arr){
		byte[] retval = new byte[arr.length];
		for(int i = 0; i < retval.length; i++)
			retval[i] = (byte)(int) arr[i];

		return retval;
	}

	/**
	 * Truncates toward zero; values beyond the int range clamp to Integer.MIN_VALUE or MAX_VALUE
	 * and NaN becomes 0.
	 */
	static Integer[] toIntegerArray(double[] arr){
		Integer[] retval = new Integer[arr.length];
		for(int i = 0; i < retval.length; i++)
			retval[i] = (int)arr[i];

		return retval;
	}

	static UnsignedInteger[] toUnsignedIntegerArray(double[] arr){
		UnsignedInteger[] retval = new UnsignedInteger[arr.length];
		for(int i = 0; i < retval.length; i++)
			retval[i] = new UnsignedInteger((long)arr[i]);

		return retval;
	}

	static UnsignedShort[] toUnsignedShortArray(double[] arr){
		UnsignedShort[] retval = new UnsignedShort[arr.length];
		for(int i = 0; i < retval.length; i++)
			retval[i] = new UnsignedShort((int)arr[i]);

		return retval;
	}

	static Short[] toShortArray(double[] arr){
		Short[] retval = new Short[arr.length];
		for(int i = 0; i < retval.length; i++)
			retval[i] = (short)(int)arr[i];

		return retval;
	}

	/**
	 * Truncates toward zero, clamping at the long range.
	 */
	static Long[] toLongArray(double[] arr){
		Long[] retval = new Long[arr.length];
		for(int i = 0; i < retval.length; i++)
			retval[i] = (long)arr[i];

		return retval;
	}

	static UnsignedLong[] toUnsignedLongArray(double[] arr){
		UnsignedLong[] retval = new UnsignedLong[arr.length];
		for(int i = 0; i < retval.length; i++)
			retval[i] = new UnsignedLong((long)arr[i]);

		return retval;
	}

	/**
	 * Treats each element as epoch milliseconds, dropping any fractional part.
	 */
	static DateTime[] toDateTime(double[] arr){
		DateTime[] retval = new DateTime[arr.length];
		for(int i = 0; i < retval.length; i++)
			retval[i] = DateTime.fromMillis((long)arr[i]);

		return retval;
	}
}
