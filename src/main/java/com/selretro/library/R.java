package com.selretro.library;

public final class R {
	public static final class attr {
		public static final int drawSelectorOnTop = 0x7f0101ac;
		public static final int numColumns = 0x7f0101ad;
		public static final int itemMargin = 0x7f0101ae;
	}
	public static final class styleable {
		public static final int[] StaggeredGridView = { 0x7f0101ac,
				0x7f0101ad, 0x7f0101ae };
		public static final int StaggeredGridView_drawSelectorOnTop = 0;
		public static final int StaggeredGridView_numColumns = 1;
		public static final int StaggeredGridView_itemMargin = 2;
	}
}
