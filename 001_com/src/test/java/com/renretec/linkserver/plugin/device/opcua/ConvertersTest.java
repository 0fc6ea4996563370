/*
 * Checks the table conversions for OPC UA values. A value wrapped in a Variant and turned into a
 * DataTable by OpcUaBrowser.toDataTable must come back equal through
 * DataTableConversion.beansFromTable with the same format. A ServerStatusDataType must become a
 * table with nested tables. The date-time field format must refuse text it cannot parse.
 */
package com.renretec.linkserver.plugin.device.opcua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.renretec.aggregate.common.datatable.DataRecord;
import com.renretec.aggregate.common.datatable.DataTable;
import com.renretec.aggregate.common.datatable.DataTableConversion;
import com.renretec.aggregate.common.datatable.TableFormat;
import com.renretec.aggregate.common.datatable.ValidationException;
import com.renretec.aggregate.common.datatable.converter.FormatConstructor;
import com.renretec.linkserver.plugin.device.opcua.converters.DateTimeFormatConverter;

import org.junit.Test;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.UnsignedLong;
import org.opcfoundation.ua.builtintypes.UnsignedShort;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.core.BuildInfo;
import org.opcfoundation.ua.core.ServerStatusDataType;

/** The converters that OpcUaBrowser registers, on the way a value is read into a table and written back. */
public class ConvertersTest {

  @Test
  public void valuesComeBackFromTheirTables() throws Exception {
    // One value per type at the edges of its range, such as the largest unsigned 64-bit number and
    // a bad status code.
    Object[] values = {new LocalizedText("Hello", "en"), NodeId.parseNodeId("ns=2;s=MyDevice"),
        new StatusCode(new UnsignedInteger(0x80340000L)), new UnsignedLong("18446744073709551615"), new UnsignedShort(7)};
    for (Object value : values) {
      // The format is built from the value's class and the same format is used both ways, so the
      // round trip depends only on the converters.
      TableFormat format = FormatConstructor.constructFormat(value.getClass(), null, false);
      DataTable table = OpcUaBrowser.toDataTable(new Variant(value), format);
      assertEquals(value, DataTableConversion.beansFromTable(table, value.getClass(), format, false).get(0));
    }
  }

  @Test
  public void serverStatusTableHoldsBuildInfo() throws Exception {
    ServerStatusDataType status = new ServerStatusDataType(null, null, null, new BuildInfo(null, null, "parts", null, null, null), null, null);
    // With a null format the conversion derives one itself, and buildInfo becomes a nested table
    // that holds productName.
    DataTable table = OpcUaBrowser.toDataTable(new Variant(status), null);
    assertEquals("parts", table.rec().getDataTable("buildInfo").rec().getString("productName"));
  }

  @Test
  public void unparseableDateIsRefused() throws Exception {
    DataRecord rec = new DataRecord(new DateTimeFormatConverter().createFieldFormat("value").wrap());
    // setValue wraps the ValidationException in a RuntimeException, so the check looks at the
    // cause.
    assertTrue(assertThrows(RuntimeException.class, () -> rec.setValue(0, "gestern")).getCause() instanceof ValidationException);
  }
}
