/*
 * Mutable holder of a state, a scroll offset and an index, bound to one GraphicStateRecover.
 */
package com.quarivo.f2c.activity;

// 话题评论项滚动相关数据
class ScrollInfo {
	int state;
	int scrollY;	// 控件的滚动距离
	int index;
	
	final GraphicStateRecover owner;
	
	ScrollInfo(GraphicStateRecover owner) {
		this.owner = owner;
	}
	
};
