/*
 * Checks that ConditionBrowseNames.getEnumMember gives one text per constant, and that contains
 * accepts its own names and refuses others such as DataType.
 */
package evvirel.opc.ua.sdk.client.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** ConditionBrowseNames lists and looks up its own constants. */
public class ConditionBrowseNamesTest {

    @Test
    public void membersAndLookupsAreItsOwnConstants() {
        String[] members = ConditionBrowseNames.getEnumMember();
        assertEquals(ConditionBrowseNames.values().length, members.length);
        // Entries follow constant order, so the entry at TripAlarmType's ordinal must equal the
        // text of BrowseNames.TripAlarmType.
        assertEquals(BrowseNames.TripAlarmType.getText().toString(), members[ConditionBrowseNames.TripAlarmType.ordinal()]);
        assertTrue(ConditionBrowseNames.contains("TripAlarmType"));
        assertFalse(ConditionBrowseNames.contains("DataType"));
    }
}
