// Display properties of the cells of a table bound by YJTableManager; subclasses set them in setProperties().
package projektY.swing;

import java.awt.Color;

public class YJTableCellProperties {

	/** Background of cells that cannot be edited. */
	protected Color readOnlyBackground = Color.LIGHT_GRAY;

	/**
	 * This calls an overridable hook from the constructor, so a subclass's own field initializers
	 * have not run yet when its setProperties executes.
	 */
	public YJTableCellProperties() {
		setProperties();
	}

	/** Hook for subclasses to change the defaults. */
	protected void setProperties() {
	}
}
