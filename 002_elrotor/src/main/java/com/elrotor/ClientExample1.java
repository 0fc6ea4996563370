/*
 * Connects to an OPC UA server as a client, resolves one node by browse path and reads its
 * BrowseName attribute. It discovers the server's endpoints and filters them by the URL's scheme.
 * It then opens a service channel to one of them, translates a one-step path under RootFolder into
 * a NodeId, sends a single Read and prints the request and response before exiting.
 */
package com.elrotor;

import java.net.InetAddress;

import org.opcfoundation.ua.application.Client;
import org.opcfoundation.ua.builtintypes.ExpandedNodeId;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.common.NamespaceTable;
import org.opcfoundation.ua.core.Attributes;
import org.opcfoundation.ua.core.BrowsePath;
import org.opcfoundation.ua.core.EndpointDescription;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.MessageSecurityMode;
import org.opcfoundation.ua.core.ReadRequest;
import org.opcfoundation.ua.core.ReadResponse;
import org.opcfoundation.ua.core.ReadValueId;
import org.opcfoundation.ua.core.RelativePath;
import org.opcfoundation.ua.core.RelativePathElement;
import org.opcfoundation.ua.core.RequestHeader;
import org.opcfoundation.ua.core.TimestampsToReturn;
import org.opcfoundation.ua.core.TranslateBrowsePathsToNodeIdsResponse;
import org.opcfoundation.ua.examples.certs.ExampleKeys;
import org.opcfoundation.ua.transport.ServiceChannel;
import org.opcfoundation.ua.transport.security.Cert;
import org.opcfoundation.ua.transport.security.KeyPair;
import org.opcfoundation.ua.utils.EndpointUtil;

public class ClientExample1 {
	public static void main(String[] args) throws Exception {
		// 0. Client Stack needs a key pair for its
		// Application Instance Certificate
		KeyPair myClientApplicationInstanceCertificate = ExampleKeys.getCert("Client");
		// Create Client Stack
		Client myClient = Client.createClientApplication(myClientApplicationInstanceCertificate);
		
		// 0. Certificates for HTTPS
		KeyPair myHttpsCertificate = ExampleKeys.getHttpsCert("Client");
		// The HTTPS key pair is registered with an empty issuer chain, so only the client
		// certificate itself is presented.
		myClient.getApplication().getHttpsSettings().setKeyPair(myHttpsCertificate, new Cert[0]);
		
		// 1. Discover endpoints of the server
		String discoveryUrl = InetAddress.getLocalHost().getHostName();
		// The first command-line argument, when given, replaces the built-in discovery URL.
		discoveryUrl = args.length > 0 ? args[0] : "opc.tcp://uaserver.example:8666/UAExample";
		EndpointDescription[] endpoints = myClient.discoverEndpoints(discoveryUrl);
		
		// Any URL not starting with opc.tcp is handled as https, and that branch keeps every
		// security mode.
		if(discoveryUrl.startsWith("opc.tcp")) {
			endpoints = EndpointUtil.selectByProtocol(endpoints, "opc.tcp");
			// 4. Select best endpoint by security Level. Here you may want to select a certain SecurityPolicy and MessageSecurityMode
			endpoints = EndpointUtil.selectByMessageSecurityMode(endpoints, MessageSecurityMode.None);
			endpoints = EndpointUtil.sortBySecurityLevel(endpoints);
			
			System.out.println("opc.tcp ####################### "+endpoints);
		}
		else {
			endpoints = EndpointUtil.selectByProtocol(endpoints, "https");
			
			System.out.println("https ####################### "+endpoints);
		}
		
		
		// Takes the last endpoint after filtering; if no endpoint survives, this indexing throws
		// ArrayIndexOutOfBoundsException.
		EndpointDescription endpoint = endpoints[endpoints.length-1];
		
		// 5. Create a sessionChannel to the endpoint
		ServiceChannel sessionChannel = myClient.createServiceChannel(endpoint);
		
		// Prepare a relative path using BrowseName
		RelativePathElement reference1 = new RelativePathElement(Identifiers.HierarchicalReferences, false, true, new QualifiedName("Applications.DemoAppl_1.x1112Preheater_FuD.HE1112.TTColdIn.In.Forward.Value"));
		RelativePathElement[] rpeArray = {reference1};
		RelativePath relativePath = new RelativePath(rpeArray);
		BrowsePath browsePath = new BrowsePath(Identifiers.RootFolder, relativePath);
		// Send the TranslateBrowsePathsToNodesRequest
		TranslateBrowsePathsToNodeIdsResponse tpres = sessionChannel.TranslateBrowsePathsToNodeIds(new RequestHeader(), new BrowsePath[] { browsePath } );
		
		// Uses only the first target of the first result, so the path must resolve to at least one
		// node.
		ExpandedNodeId expandedNodeId = tpres.getResults()[0].getTargets()[0].getTargetId();

		NodeId nodeId = new NamespaceTable().toNodeId(expandedNodeId);

		ReadValueId[] nodesToRead = { 
				new ReadValueId(nodeId, Attributes.BrowseName, null, null),
		};

		// A maxAge of 0 asks the server for a fresh value rather than a cached one, with both
		// source and server timestamps.
		ReadRequest req = new ReadRequest(null, 0D, TimestampsToReturn.Both, nodesToRead);

		System.out.println("REQUEST: " + req);

		try {
			ReadResponse res = sessionChannel.Read(req);
			System.out.println("RESPONSE: " + res);
		} 
		catch (Exception e) {e.printStackTrace();}

		sessionChannel.closeAsync();
		// Ends the JVM, including any client threads still running, right after the close is
		// requested.
		System.exit(0);

	}

}
