/*
 * Fixed data for one drawer row: a title string resource, an indent flag and an icon resource.
 * DrawerListAdapter reads these values when it builds the row.
 */
package fr.evvanix.conduit.activities.ui;

public class DrawerListItem {

	private int mTitleRes;
	/**
	 * The field is boxed, but the constructor takes a primitive boolean, so it is never null when
	 * the adapter unboxes it.
	 */
	private Boolean mIndent;
	private int mIconRes;
	
	public DrawerListItem(int titleRes, boolean indent, int iconRes) {
		
		this.mTitleRes = titleRes;
		this.mIndent = indent;
		this.mIconRes = iconRes;
		
	}
	
    public int getTitleRes() {
    	
    	return this.mTitleRes;
    	
    }
    
    public Boolean getIndent() {
    	
    	return this.mIndent;
    	
    }
    
    public int getIconRes() {
    	
    	return this.mIconRes;
    	
    }
	
}
