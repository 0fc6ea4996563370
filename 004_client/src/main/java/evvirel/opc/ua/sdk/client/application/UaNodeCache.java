/*
 * Caches attribute values per node in two levels: a Guava cache maps each NodeId to a synchronized
 * map from attribute to DataValue. Entries expire a fixed time after a node's map is first stored,
 * and the cache holds a bounded number of nodes. Changing the expiry or the size builds a new
 * cache from the current settings and copies the old entries into it. Because the cache field is
 * volatile, readers pick up the replacement without locking.
 */
package evvirel.opc.ua.sdk.client.application;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import evvirel.opc.ua.sdk.client.core.attributes.UaAttributes;

public class UaNodeCache
{
    private final Logger logger;
    private volatile long expireNanos;
    private volatile long maximumSize;
    private volatile Cache<NodeId, Map<UaAttributes, DataValue>> cache;
    
    UaNodeCache(final TimeUnit timeUnitForExpireTime) {
        super();
        this.logger = LoggerFactory.getLogger(this.getClass());
        this.cache = null;
        // The limit counts nodes, not attributes, because each node's whole map is one cache
        // entry.
        this.maximumSize = 32767L;
        // The default expiry is three units of the given TimeUnit; with TimeUnit.SECONDS that is
        // 3,000,000,000 ns.
        this.expireNanos = timeUnitForExpireTime.toNanos(3L);
        this.cache = this.buildCache();
    }
    
    private Cache<NodeId, Map<UaAttributes, DataValue>> buildCache() {
        final CacheBuilder<Object, Object> builder = CacheBuilder.newBuilder();
        builder.maximumSize(this.maximumSize);
        builder.expireAfterWrite(this.expireNanos, TimeUnit.NANOSECONDS);
        builder.recordStats();
        return builder.build();
    }
    
    public DataValue getAttribute(final NodeId nodeId, final UaAttributes attribute) {
        // Returns null when the node is absent or expired, or when its map has no value for this
        // attribute.
        final Map<UaAttributes, DataValue> attributeCache = this.cache.getIfPresent(nodeId);
        if (attributeCache == null) {
            return null;
        }
        return attributeCache.get(attribute);
    }
    
    public synchronized void addAttribute(final NodeId nodeId, final UaAttributes attribute, final DataValue value) {
        try {
            // The method is synchronized so two callers cannot each create a map for the same node
            // and overwrite each other. Expiry counts from this put only, so adding more
            // attributes to an existing map does not extend it.
            Map<UaAttributes, DataValue> attributeCache = this.cache.getIfPresent(nodeId);
            if (attributeCache == null) {
                attributeCache = Collections.synchronizedMap(new HashMap<UaAttributes, DataValue>());
                this.cache.put(nodeId, attributeCache);
            }
            attributeCache.put(attribute, value);
        }
        catch (Exception e) {
            // Failures are logged and swallowed, so callers never see an exception from this
            // method.
            this.logger.error(e.getMessage(), e);
        }
    }
    
    public void invalidate(final NodeId nodeId) {
        this.cache.invalidate(nodeId);
    }
    
    public void invalidate(final NodeId nodeId, final UaAttributes attribute) {
        final Map<UaAttributes, DataValue> attributeCache = this.cache.getIfPresent(nodeId);
        if (attributeCache == null) {
            return;
        }
        // The node's map stays in the cache even if this removal leaves it empty.
        attributeCache.remove(attribute);
    }
    
    public void resetCompleteCache() {
        this.cache.invalidateAll();
    }
    
    public synchronized void setExpireDuration(final long time, final TimeUnit timeUnit) {
        this.expireNanos = timeUnit.toNanos(time);
        final Cache<NodeId, Map<UaAttributes, DataValue>> newCache = this.buildCache();
        // Copied entries count as newly written, so their expiry restarts from the moment of the
        // copy.
        newCache.putAll(this.cache.asMap());
        this.cache = newCache;
    }
    
    public synchronized void setMaximumSize(final long maximumSize) {
        this.maximumSize = maximumSize;
        final Cache<NodeId, Map<UaAttributes, DataValue>> newCache = this.buildCache();
        newCache.putAll(this.cache.asMap());
        this.cache = newCache;
    }
}
