/*
 * Converts OPC UA DateTime values to and from a text field of a data table. createFieldFormat
 * builds a nullable field typed 'S' whose validator checks non-empty text with
 * DateTime.parseDateTime, and simpleToBean parses the same text into a DateTime. convertToTable
 * formats the value's instant through the shared static DATE_FORMAT. SimpleDateFormat keeps
 * mutable state, so every format call holds that object's lock.
 */
package com.renretec.linkserver.plugin.device.opcua.converters;

import com.renretec.aggregate.common.datatable.FieldFormat;
import com.renretec.aggregate.common.datatable.TableFormat;
import com.renretec.aggregate.common.datatable.ValidationException;
import com.renretec.aggregate.common.datatable.converter.SimpleFormatConverter;
import com.renretec.aggregate.common.datatable.validator.AbstractFieldValidator;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang.StringUtils;
import org.opcfoundation.ua.builtintypes.DateTime;

public class DateTimeFormatConverter extends SimpleFormatConverter
{
    /**
     * convertToTable formats with this pattern in UTC, the zone DateTime.parseDateTime parses the
     * text in.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    static
    {
        // The zone is set once at class load, before any format call; without it the JVM default
        // zone would shift the written text away from the UTC that parsing assumes.
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    
    public DateTimeFormatConverter() throws IllegalAccessException, IntrospectionException, InvocationTargetException
    {
        super(DateTime.class);
    }
    
    @Override
    public FieldFormat createFieldFormat(String name)
    {
        return FieldFormat.create(name, 'S', StringUtils.capitalize(name), null, true).addValidator(new AbstractFieldValidator()
        {
            @Override
            public Object validate(Object value) throws ValidationException
            {
                try
                {
                    String str = (String) value;
                    
                    // Null and empty text pass unchecked; only text that parseDateTime cannot read
                    // is rejected, with its ParseException wrapped in a ValidationException.
                    if (str != null && !str.isEmpty())
                        DateTime.parseDateTime(str);
                    
                    return value;
                }
                catch (ParseException e)
                {
                    throw new ValidationException(e.getMessage(), e);
                }
            }
        });
    }
    
    @Override
    protected Object simpleToBean(Object value)
    {
        try
        {
            String str = (String) value;
    
            // Null or empty text yields a DateTime from the no-argument constructor instead of
            // null; a parse failure becomes an unchecked IllegalStateException because this
            // override declares no checked exception.
            return str != null && !str.isEmpty() ? DateTime.parseDateTime(str) : new DateTime();
        }
        catch (ParseException e)
        {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
    
    @Override
    public Object convertToTable(Object value, TableFormat format)
    {
        // getTime() yields an instant, so the UTC calendar's zone does not carry into the
        // formatted text; DATE_FORMAT's own zone, UTC, does.
        Date date = ((DateTime) value).getUtcCalendar().getTime();
        
        // DATE_FORMAT is static and shared by every instance and thread, and SimpleDateFormat is
        // not thread-safe, so the lock keeps concurrent formats from corrupting each other.
        synchronized (DATE_FORMAT)
        {
            return DATE_FORMAT.format(date);
        }
    }
    
}
