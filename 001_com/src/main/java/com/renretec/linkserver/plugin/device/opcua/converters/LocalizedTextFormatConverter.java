/*
 * Maps an OPC UA LocalizedText to a one-record table with fields text and localeId, and back.
 * FORMAT is a single static table format built at class load and used by every instance.
 * convertToTable fills the record from getText and getLocaleId, and convertToBean reads the same
 * two fields from the table's record. createFieldFormat returns null because the converter
 * supplies a whole table, not a single field.
 */
package com.renretec.linkserver.plugin.device.opcua.converters;

import com.renretec.aggregate.common.Cres;
import com.renretec.aggregate.common.data.Locales;
import com.renretec.aggregate.common.datatable.DataRecord;
import com.renretec.aggregate.common.datatable.DataTable;
import com.renretec.aggregate.common.datatable.FieldFormat;
import com.renretec.aggregate.common.datatable.TableFormat;
import com.renretec.aggregate.common.datatable.converter.AbstractFormatConverter;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;

import org.opcfoundation.ua.builtintypes.LocalizedText;

public class LocalizedTextFormatConverter extends AbstractFormatConverter<LocalizedText>
{
    public static TableFormat FORMAT = new TableFormat(1, 1);
    
    static
    {
        FORMAT.addField('S', "text", Cres.get().getString("text"), null, true);
        // Locales supplies the offered choices, but extendable selection values also admit locale
        // strings outside that list.
        FORMAT.addField(FieldFormat.create("localeId", 'S', Cres.get().getString("locale"), null, true).setSelectionValues(Locales.getSelectionValues()).setExtendableSelectionValues(true));
        
        // Example: text "Pump" with localeId "en" is named "(en) Pump"; with a null or empty
        // localeId it is just "Pump"; a null text gives a null name.
        FORMAT.setNamingExpression("{text} == null ? null : ({localeId} == null || {localeId} == \"\" ? \"\" : \"(\" + {localeId} + \") \") + {text}");
    }
    
    public LocalizedTextFormatConverter() throws IllegalAccessException, IntrospectionException, InvocationTargetException
    {
        super(LocalizedText.class, FORMAT);
    }
    
    @Override
    public FieldFormat createFieldFormat(String name)
    {
        return null;
    }
    
    @Override
    public Object convertToTable(LocalizedText value, TableFormat format)
    {
        return new DataTable(format, new Object[] { value.getText(), value.getLocaleId() });
    }
    
    @Override
    public LocalizedText convertToBean(Object value, LocalizedText originalValue)
    {
        // The value must be a DataTable; originalValue is never read, so a new LocalizedText is
        // built on every call.
        DataRecord rec = ((DataTable) value).rec();
        
        return new LocalizedText(rec.getString("text"), rec.getString("localeId"));
    }
}
