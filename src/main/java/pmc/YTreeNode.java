/*
 * User object for DefaultMutableTreeNode entries in a JTree, carrying the shown text, an optional
 * popup menu and an object id that is 0 unless given. The static helpers map a mouse event to the
 * nearest tree node and extract its YTreeNode, so a click handler can open that node's menu.
 */
package pmc;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class YTreeNode  {

	private String text;
	private JPopupMenu pupMenu;
	private int objId;
	
	
	public YTreeNode(String text) {
		this.text = text;
		pupMenu = null;
		objId = 0;
	}
	
	public YTreeNode(String text, JPopupMenu pupMenu) {
		this.text = text;
		this.pupMenu = pupMenu;
		objId = 0;
	}

	public YTreeNode(String text, JPopupMenu pupMenu, int objId) {
		this.text = text;
		this.pupMenu = pupMenu;
		this.objId = objId;
	}
	
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * JTree shows a node's user object through toString, so this text becomes the label.
	 */
	@Override
	public String toString() {
		return(text);
	}
	
	public int getObjId() {
		return(objId);
	}
	
	public void showMenu(JTree tree, Point p) {
		if(pupMenu != null) {
			pupMenu.show(tree, p.x, p.y);
		}
	}

	public static DefaultMutableTreeNode findTreeNode(JTree tree, MouseEvent evt) {
		Point position = evt.getPoint();
		// Picks the row closest to the click, so a click beside or below the rows still yields a
		// node.
		TreePath path = tree.getClosestPathForLocation(position.x, position.y);
		return(((DefaultMutableTreeNode)path.getLastPathComponent()));
	}

	public static YTreeNode get(DefaultMutableTreeNode node) {
		Object nodeobj = node.getUserObject();
		if (nodeobj == null) {
			return(null);
		} else {
			// Any other user object, such as a plain string, yields null.
			if(nodeobj.getClass().getName().endsWith("YTreeNode")) {
				return((YTreeNode)nodeobj);
			} else {
				return(null);
			}
		}
	}

}
