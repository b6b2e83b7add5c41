/*
 * Static-only helper that finds a view by id below a parent, trying each direct child's subtree in
 * order and returning the first hit.
 */
package ui.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/**
 * 控件查找器
 */
public class ViewFinder {
	
	private ViewFinder(){
		
	}
	
	/**
	 * 从指定视图中查找子孙控件，依次在每个直接子控件中查找，返回第一个找到的控件
	 */
	@SuppressWarnings("unchecked")
	@Nullable
	public static <T extends View> T findDescendantView(View parent, @IdRes int id) {
		// Non-ViewGroups give null; the parent itself is never matched, only its children's
		// subtrees.
		if(!(parent instanceof ViewGroup)) return null;
		
		ViewGroup group = (ViewGroup) parent;
		int childrenCount = group.getChildCount();
		View result =null;
		for(int i=0; i<childrenCount; i++){
			View childView = group.getChildAt(i);
			result = childView.findViewById(id);
			if(result != null) break;
		}
		
		return result==null ? null : (T) result;
	}
	
}
