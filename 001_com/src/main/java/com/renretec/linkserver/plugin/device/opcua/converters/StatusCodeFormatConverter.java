/*
 * Stores an OPC UA StatusCode as a nullable long field ('L') holding the code's unsigned 32-bit
 * value, defaulting to the value of StatusCode.GOOD. convertToTable widens getValue() to long, and
 * simpleToBean wraps a Long back in an UnsignedInteger; null passes through as null in both
 * directions.
 */
package com.renretec.linkserver.plugin.device.opcua.converters;

import com.renretec.aggregate.common.datatable.FieldFormat;
import com.renretec.aggregate.common.datatable.TableFormat;
import com.renretec.aggregate.common.datatable.converter.SimpleFormatConverter;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.lang.StringUtils;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

public class StatusCodeFormatConverter extends SimpleFormatConverter
{
    public StatusCodeFormatConverter() throws IllegalAccessException, IntrospectionException, InvocationTargetException
    {
        super(StatusCode.class);
    }
    
    @Override
    public FieldFormat createFieldFormat(String name)
    {
        return FieldFormat.create(name, 'L', StringUtils.capitalize(name), StatusCode.GOOD.getValue().longValue(), true);
    }
    
    @Override
    protected Object simpleToBean(Object value)
    {
        // The field holds Long values, so the cast expects exactly that type.
        return value == null ? null : new StatusCode(new UnsignedInteger((Long) value));
    }
    
    @Override
    public Object convertToTable(Object value, TableFormat format)
    {
        // A long, not an int, is needed because codes at or above 0x80000000 would turn negative
        // in a signed 32-bit int.
        return value == null ? null : ((StatusCode) value).getValue().longValue();
    }
}
