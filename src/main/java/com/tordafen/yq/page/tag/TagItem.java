/*
 * Holds one tag row: its name, whether it is selected, and the dialog that owns it.
 */
package com.tordafen.yq.page.tag;

final class TagItem {
	public TagItem(CollectTagDialog dialog,String name,boolean selected){
		this.dialog = dialog;
		this.name = name;
		this.selected = selected;
	}
	
	final CollectTagDialog dialog;
	String name;
	boolean selected;
	
	
	/**
	 * Equality uses name and selected only, not dialog, and two null names count as equal.
	 */
	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		
		TagItem tagItem = (TagItem) o;
		
		if (selected != tagItem.selected) return false;
		return !(name != null ? !name.equals(tagItem.name) : tagItem.name != null);
	}
	
	/**
	 * Consistent with equals; for example, a null name gives 0, or 1 when selected.
	 */
	@Override
	public final int hashCode() {
		int result = name != null ? name.hashCode() : 0;
		return 31 * result + (selected ? 1 : 0);
	}
}
