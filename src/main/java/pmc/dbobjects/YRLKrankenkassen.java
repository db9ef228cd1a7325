/*
 * Provides the searchable list of health insurers, whose row layout comes from YDefKrankenkassen.
 * Rows are read from krankenkassen and sorted by name. post turns a uniqueness failure into a
 * German user message.
 */
package pmc.dbobjects;

import pmc.YPmcSession;
import pmc.rowdefs.YDefKrankenkassen;

import projektY.base.YException;
import projektY.base.YUserException;
import projektY.database.YParamSql;
import projektY.database.YUniqueException;
import projektY.database.jLibY.YParamRowObjectList;

/**
 * Liste aller in der DB vorhandenen Krankenkassen
 * als parametrisiert durchsuchbare Liste
 */
public class YRLKrankenkassen extends YParamRowObjectList {

  public YRLKrankenkassen(YPmcSession session) throws YException {
    super(session,new YDefKrankenkassen());
    setLabel("Krankenkassen");
    // Each filter adds its own WHERE clause as a prefix range. For example, name "Bar" gives
    // name>='Bar' AND name<'Barz'.
    setParamSelect("SELECT * FROM krankenkassen :name(FEXPR)::nummer(FEXPR):",
        new YParamSql.Filter[] {
            new YParamSql.Filter("name","WHERE name>=:name(STRING): AND name<:name(STRING):||'z'"),
            new YParamSql.Filter("nummer","WHERE kk_nummer>=:kk_nummer(STRING): AND kk_nummer<:kk_nummer(STRING):||'z'")
        });
    setOrder(new String[] {"name"});
    finalizeDefinition();
  }


  /**
   * Wir bekommen eine YUniqueException und machen daraus eine
   * YUserException auf deutsch
   */
  @Override
  public void post() throws YException {
    // Only YUniqueException is translated. Every other YException from super.post() passes through
    // unchanged, and the message names the insurer number as the duplicated value.
    try {
      super.post();
    } catch (YUniqueException ex) {
      throw new YUserException("Es gibt bereits eine Krankenkasse mit dieser Nummer.");
    }
  }
}
