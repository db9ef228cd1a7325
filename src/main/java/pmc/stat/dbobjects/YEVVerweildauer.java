/*
 * Computes the mean stay length per station over finished aufenthalte, optionally bounded by
 * discharge date; rows are grouped and ordered by station position and show only station and mean.
 */
package pmc.stat.dbobjects;

import pmc.YPmcSession;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YEvaluationList;

public class YEVVerweildauer extends YEvaluationList {
    
    public YEVVerweildauer(YPmcSession session) throws YException {
        super(session, 2);

        addDBField(
            "station", YColumnDefinition.FieldType.STRING
            ).setLabel("Station");
        addDBField(
            "dauer", YColumnDefinition.FieldType.INT
            ).setLabel("Verweildauer").setNumFormat("#.##");
        
        // The +1 counts both end days: a discharge the day after admission gives 2, and a same-day
        // discharge gives 1.
        setSQLSelect(
            "SELECT s.pos_nr, s.name as station,"
            +" avg(a.entlassungsdatum-a.aufnahmedatum+1) as dauer"
            +" FROM aufenthalte a JOIN patienten p ON (a.pat_id = p.pat_id)"
            +" JOIN stationen s ON (a.station_id=s.station_id)");
        // Stays without a discharge date are excluded, so open stays never enter the mean.
        setAndWhere("a.entlassungsdatum is not null");
        addFilter(
            "datum_ab", "a.entlassungsdatum>=:value:", 
            YColumnDefinition.FieldType.DATE);
        addFilter(
            "datum_bis", "a.entlassungsdatum<=:value:", 
            YColumnDefinition.FieldType.DATE);
        setGroupBy(new String[] {"s.pos_nr", "station"});
        setOrder(new String[] {"s.pos_nr"});
        finalizeDefinition();
        setDispFields(new String[] {"station", "dauer"});
    }
}
