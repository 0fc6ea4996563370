package com.galbevo.ua.client;

import com.galbevo.ua.ServiceException;
import com.galbevo.ua.StatusException;
import com.galbevo.ua.nodes.UaNode;
import com.galbevo.ua.nodes.UaReference;

import java.net.URISyntaxException;
import java.util.Arrays;

import org.apache.log4j.Logger;
import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.ExpandedNodeId;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.ApplicationDescription;
import org.opcfoundation.ua.core.ApplicationType;
import org.opcfoundation.ua.core.BrowsePath;
import org.opcfoundation.ua.core.BrowsePathResult;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.RelativePath;
import org.opcfoundation.ua.core.RelativePathElement;
import org.opcfoundation.ua.core.TimestampsToReturn;
import org.opcfoundation.ua.transport.security.SecurityMode;

/**
 * The GlobalServerList provides a client to a GDS server that can be used to
 * find server discovery URLs for all servers that have been registered to the
 * GDS.
 * <p>
 * The server list can be searched by using the various {@link #getServers()}
 * methods. Before using the {@code getServers} methods, you should run the
 * {@link #discover(String)} method with the base URL of the GDS server
 * 
 */
public class GlobalServerList extends ServerListBase {
    /** ExpandedNodeId of the Applications Node for GDS */
    private static final ExpandedNodeId applicationsNodeId = new ExpandedNodeId(
            null, "http://opcfoundation.org/UA/GDS/", Integer.valueOf(586));

    private static Logger logger = Logger.getLogger(GlobalServerList.class);

    /**
     * The client to the server
     */
    private UaClient client;

    /**
     * Creates an empty list, without an underlying server. Use
     * {@code addServer(ApplicationDescription)} to fill the list.
     */
    public GlobalServerList() {
    }

    /**
     * Creates a list for the given server URI.
     * 
     * @param uri
     *            the URI of the GDS server
     * @throws ServerListException
     *             if the list cannot be created
     */
    public GlobalServerList(String uri) throws ServerListException {
        super(uri);
    }

    /**
     * Connects without security, checks that the server is a GDS, then walks the Applications node
     * to the host folders and then to the application nodes, adding only Server-type descriptions.
     * Entries are appended to servers without clearing it first.
     */
    @Override
    public void discover(String uri) throws ServerListException {
        // The client is created once and reused by later discover calls.
        if (client == null) {
            // Create a default client
            client = new UaClient();
        }
        try {
            // Connect to the server
            client.setUri(uri);
            // No security mode is used for this connection, and each operation may take up to
            // 10000 ms.
            client.setSecurityMode(SecurityMode.NONE);
            client.getEndpointConfiguration().setOperationTimeout(10000);
            client.connect();

            // Get properties from the server
            DataValue productUri = client
                    .readValue(Identifiers.Server_ServerStatus_BuildInfo_ProductUri);

            // The property browse names live in the GDS namespace; every browse path built below
            // uses this index.
            final int namespaceIndex = client.getNamespaceTable()
                    .getIndex("http://opcfoundation.org/UA/GDS/");
            Object prodUri = productUri.getValue().getValue();

            // Any server whose product URI is not exactly the GDS v1.0 string is rejected before
            // the address space is browsed.
            if (productUri.isNull()
                    || !prodUri.equals("http://opcfoundation.org/UA/GDS/v1.0"))
                throw new ServerListException(
                        String.format(
                                "The server is not a GDS server ProductUri=%s, expected=%s",
                                prodUri, "http://opcfoundation.org/UA/GDS/v1.0"));

            // Get applicationNode
            UaNode applications = client.getAddressSpace().getNode(
                    applicationsNodeId);
            if (logger.isDebugEnabled())
                logger.debug("discover: applications=" + applications);

            // Get all organizes references of applicationNode
            UaReference[] hostReferences = applications.getReferences(
                    Identifiers.Organizes, false);
            // Two levels of Organizes references are followed: Applications to host folder, then
            // host folder to application node.
            for (UaReference hostReference : hostReferences) {
                if (logger.isDebugEnabled())
                    logger.debug("discover: hostReference=" + hostReference);
                // Get all organizes references of each hostReference
                UaReference[] appReferences = hostReference.getTargetNode()
                        .getReferences(Identifiers.Organizes, false);
                for (UaReference appReference : appReferences) {
                    // Get ApplicationDescription for each appreference
                    try {
                        // A failure for one application, including a property path that resolves
                        // to no target, is logged and skipped, so the rest of the list is still
                        // read.
                        if (logger.isDebugEnabled())
                            logger.debug("discover: appReference=" + appReference);
                        ApplicationDescription description = getApplicationDescription(
                                appReference.getTargetNode(), namespaceIndex);
                        // Only servers are added to the list
                        if (description.getApplicationType().equals(
                                ApplicationType.Server))
                            servers.add(description);
                    } catch (Exception e) {
                        logger.warn("Failed to read ApplicationDescription for node "
                                + appReference.getTargetNode());
                    }
                }
            }
        } catch (ServiceException e) {
            // Each failure type is turned into a ServerListException whose message names the URI.
            logger.debug(e);
            throw new ServerListException(
                    "Cannot discover applications from " + uri.toString(), e);
        } catch (URISyntaxException e) {
            throw new ServerListException(
                    "Cannot discover applications from " + uri.toString());
        } catch (StatusException e) {
            throw new ServerListException(
                    "Cannot discover applications from " + uri.toString());
        } catch (AddressSpaceException e) {
            // This failure is reported as a missing Applications node.
            throw new ServerListException(
                    "Cannot discover applications from "
                            + uri.toString()
                            + " - Cannot find 'Applications' Node");
        } finally {
            // Runs on every exit path, including a failed connect or a rejected product URI.
            client.disconnect(5000);
        }
    }

    /**
     * Reads the ApplicationDescription properties of the given application
     * node.
     * 
     * @param appNode
     *            the application node
     * @param namespaceIndex
     *            of the property Nodes
     * @return the ApplicationDescription read from the properties
     */
    private ApplicationDescription getApplicationDescription(UaNode appNode,
            int namespaceIndex) throws ServiceResultException,
            ServiceException, StatusException {
        ApplicationDescription description = new ApplicationDescription();
        description.setApplicationName(appNode.getDisplayName());
        // The order of these four paths fixes the indexes used below: 0 ApplicationType, 1
        // ApplicationUri, 2 MachineName, 3 DiscoveryUrls.
        BrowsePath appTypeName = createBrowsePath(appNode, namespaceIndex,
                "ApplicationType");
        BrowsePath appUriName = createBrowsePath(appNode, namespaceIndex,
                "ApplicationUri");
        BrowsePath machineNameName = createBrowsePath(appNode,
                namespaceIndex, "MachineName");
        BrowsePath discoveryUrisName = createBrowsePath(appNode,
                namespaceIndex, "DiscoveryUrls");
        if (logger.isDebugEnabled())
            logger.debug(String.format(
                    "getApplicationDescription: appTypeName=%s appUriName=%s, machineNameName=%s, discoveryUrisName=%s",
                    appTypeName, appUriName, machineNameName,
                    discoveryUrisName));
        // All paths are translated in one call and all values are read in one call, so results and
        // values keep the order of the paths.
        BrowsePathResult[] results = client.getAddressSpace()
                .translateBrowsePathsToNodeIds(appTypeName, appUriName,
                        machineNameName, discoveryUrisName);
        if (logger.isDebugEnabled())
            logger.debug("getApplicationDescription: results="
                    + Arrays.toString(results));
        DataValue[] values = client.readValues(getNodeIds(results),
                TimestampsToReturn.Neither);
        if (logger.isDebugEnabled())
            logger.debug("getApplicationDescription: values="
                    + Arrays.toString(values));
        // A property that could not be read gives an empty string here instead of an exception.
        // ApplicationType is an enumeration, read as its number.
        description.setApplicationType(ApplicationType
                .valueOf(((Number) values[0].getValue().getValue()).intValue()));
        description.setApplicationUri(getStringValue(values, 1));
        // DiscoveryUrls stays null when its read status is not good.
        description.setDiscoveryUrls(values[3].getStatusCode().isGood()
                ? (String[]) values[3].getValue().getValue() : null);
        return description;
    }

    /**
     * Produces one NodeId per result in the same order, so the values read from them line up with
     * the browse paths.
     */
    private NodeId[] getNodeIds(BrowsePathResult[] results)
            throws ServiceResultException, ServiceException, StatusException {
        NodeId[] retVal = new NodeId[results.length];
        for (int i = 0; i < results.length; i++) {
            retVal[i] = getNodeId(results, i);
        }
        return retVal;
    }

    /**
     * Creates a BrowsePath leading to a value Property (HasProperty reference)
     * of the given base node.
     * 
     * @param baseNode
     *            Node from which the BrowsePath is built to a Property
     * @param namespaceIndex
     *            of the property Node
     * @param browseName
     *            name of the Property Node to search
     * @return a BrowsePath from baseNode to a String Property with given
     *         NodeBrowseName identified by {@code browseName}.
     */
    protected BrowsePath createBrowsePath(UaNode baseNode, int namespaceIndex,
            String browseName) {

        // Single-step path over one HasProperty reference, not inverse and without subtypes, to a
        // property with the given name in namespaceIndex.
        BrowsePath bp = new BrowsePath(baseNode.getNodeId(), new RelativePath(
                new RelativePathElement[] { new RelativePathElement(
                        Identifiers.HasProperty, Boolean.valueOf(false),
                        Boolean.valueOf(false), new QualifiedName(
                                namespaceIndex, browseName)) }));
        return bp;
    }

    /**
     * Extracts NodeId value from BrowsePathResult
     * 
     * @param results
     * @param index
     * @return NodeId extracted from BrowsePathResult target
     * @throws ServiceException
     * @throws StatusException
     */
    protected NodeId getNodeId(BrowsePathResult[] results, int index)
            throws ServiceResultException, ServiceException, StatusException {
        // Only the first target is used; a result with no targets throws here, and discover
        // catches that for each application separately.
        return client.getNamespaceTable().toNodeId(
                results[index].getTargets()[0].getTargetId());
    }

    /**
     * Gets a DataValue string value in given position or empty String
     * ("")-value if the reading failed.
     * 
     * @param values
     *            array of DataValues
     * @param index
     *            of the DataValue to be check
     * @return String value in given position if Status is good, otherwise a
     *         empty string ("").
     */
    protected String getStringValue(DataValue[] values, int index) {
        if (values[index].getStatusCode().isGood())
            return (String) values[index].getValue().getValue();
        else
            return "";
    }

}
