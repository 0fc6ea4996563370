/*
 * Stores an OPC UA UnsignedLong as text, because its unsigned 64-bit range reaches beyond Java's
 * signed long. The field validator accepts text only if the UnsignedLong string constructor
 * accepts it, convertToTable writes toString, and simpleToBean parses with that same constructor,
 * so validation and conversion agree on what is valid. Null passes through unchanged in every
 * method.
 */
package com.renretec.linkserver.plugin.device.opcua.converters;

import com.renretec.aggregate.common.datatable.FieldFormat;
import com.renretec.aggregate.common.datatable.TableFormat;
import com.renretec.aggregate.common.datatable.ValidationException;
import com.renretec.aggregate.common.datatable.converter.SimpleFormatConverter;
import com.renretec.aggregate.common.datatable.validator.AbstractFieldValidator;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;

import org.opcfoundation.ua.builtintypes.UnsignedLong;

public class UnsignedLongFormatConverter extends SimpleFormatConverter<UnsignedLong>
{
    public UnsignedLongFormatConverter() throws IllegalAccessException, IntrospectionException, InvocationTargetException
    {
        super(UnsignedLong.class);
    }
    
    @Override
    public FieldFormat createFieldFormat(String name)
    {
        return FieldFormat.create(name, 'S').addValidator(new AbstractFieldValidator()
        {
            @Override
            public Object validate(Object value) throws ValidationException
            {
                // A null value is accepted without a check, matching the null pass-through in
                // convertToTable and simpleToBean.
                if (value != null)
                {
                    try
                    {
                        // The new object is discarded; it is built only to learn whether the
                        // constructor throws, and whatever it throws is reported as a
                        // ValidationException.
                        new UnsignedLong(value.toString());
                    }
                    catch (Exception e)
                    {
                        throw new ValidationException(e.getMessage(), e);
                    }
                }
                
                return value;
            }
        });
    }
    
    @Override
    public Object convertToTable(UnsignedLong value, TableFormat format)
    {
        // Example: the largest unsigned value is written as the text 18446744073709551615, which a
        // long field could not hold.
        return value == null ? null : value.toString();
    }
    
    @Override
    protected UnsignedLong simpleToBean(Object value)
    {
        // Exceptions from the constructor propagate unwrapped here; only the field validator turns
        // them into a ValidationException.
        return value == null ? null : new UnsignedLong(value.toString());
    }
}
