/*
 * Builds a per-station count over aufenthalte joined with patienten and stationen, optionally
 * bounded on both sides, inclusively, by admission date. Rows are grouped by station position and
 * name and ordered by position, and only station and count are displayed.
 */
package pmc.stat.dbobjects;

import pmc.YPmcSession;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YEvaluationList;

public class YEVVersorgtePatienten extends YEvaluationList {
    
    public YEVVersorgtePatienten(YPmcSession session) throws YException {
        super(session, 2);

        addDBField(
            "station", YColumnDefinition.FieldType.STRING
            ).setLabel("Station");
        addDBField(
            "patienten", YColumnDefinition.FieldType.INT
            ).setLabel("Anzahl Patienten");
        
        // count(*) counts one per joined aufenthalte row in each station group; pos_nr is selected
        // to group and order by and is left out of the displayed fields.
        setSQLSelect(
            "SELECT s.pos_nr, s.name as station, count(*) as patienten"
            +" FROM aufenthalte a JOIN patienten p ON (a.pat_id = p.pat_id)"
            +" JOIN stationen s ON (a.station_id=s.station_id)");
        addFilter(
            "datum_ab", "a.aufnahmedatum>=:value:", 
            YColumnDefinition.FieldType.DATE);
        addFilter(
            "datum_bis", "a.aufnahmedatum<=:value:", 
            YColumnDefinition.FieldType.DATE);
        setGroupBy(new String[] {"s.pos_nr", "station"});
        setOrder(new String[] {"s.pos_nr"});
        finalizeDefinition();
        setDispFields(new String[] {"station", "patienten"});
    }
}
