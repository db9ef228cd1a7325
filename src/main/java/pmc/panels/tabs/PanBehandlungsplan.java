package pmc.panels.tabs;

import java.awt.Frame;

import pmc.dbobjects.YROPatient;
import pmc.swing.YJRowPanel;

import projektY.base.YException;

/**
 * Tab "Behandlungsplan". FrmNavigator builds it but never shows it (the sub-activity
 * behandlungsplan is marked unused), so it has no inputs.
 */
public class PanBehandlungsplan extends YJRowPanel
{
	public PanBehandlungsplan(Frame frame, YROPatient patient) throws YException
	{
		super(frame, patient);
	}

	/**
	 * Both transfers do nothing, so saving the patient changes nothing through this tab.
	 */
	@Override
	public void loadFields() throws YException {}

	@Override
	public void storeFields() throws YException {}
}
