// Stand-in for the list-animation library, which is not served here: a ListView that keeps its
// transition effect and draws no animation.
package com.twotoasters.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class JazzyListView extends ListView {

	private int transitionEffect;

	public JazzyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(int transitionEffect) {
		this.transitionEffect = transitionEffect;
	}

	public int getTransitionEffect() {
		return transitionEffect;
	}
}
