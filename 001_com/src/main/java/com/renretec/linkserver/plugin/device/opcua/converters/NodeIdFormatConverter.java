/*
 * Converts an OPC UA NodeId to a plain field typed 'S' and back: convertToTable writes the
 * NodeId's toString text and simpleToBean parses text with NodeId.parseNodeId. The round trip
 * therefore holds only for text that parseNodeId accepts in the form toString produces.
 */
package com.renretec.linkserver.plugin.device.opcua.converters;

import com.renretec.aggregate.common.datatable.FieldFormat;
import com.renretec.aggregate.common.datatable.TableFormat;
import com.renretec.aggregate.common.datatable.converter.SimpleFormatConverter;

import org.opcfoundation.ua.builtintypes.NodeId;

public class NodeIdFormatConverter extends SimpleFormatConverter
{
    public NodeIdFormatConverter()
    {
        super(NodeId.class);
    }
    
    @Override
    public FieldFormat createFieldFormat(String name)
    {
        return FieldFormat.create(name, 'S');
    }
    
    @Override
    protected Object simpleToBean(Object value)
    {
        return NodeId.parseNodeId((String) value);
    }
    
    @Override
    public Object convertToTable(Object value, TableFormat format)
    {
        return value.toString();
    }
}
