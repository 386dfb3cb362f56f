package cn.zalsara.suibian.clas;

/**
 * One tile of the category grid: its title (the search keyword), the name of its icon drawable
 * and its group (0 food, 1 fun, 2 shops, 3 hotels, 4 services, -1 the "添加" tile).
 */
public class GridEntry {

	private final String title;
	private final String icon;
	private final int type;

	/** Set by AddActivity for the entries already on the grid. */
	public boolean checked;

	public GridEntry(String title, String icon, int type) {
		this.title = title;
		this.icon = icon;
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public String getIcon() {
		return icon;
	}

	public int getType() {
		return type;
	}
}
