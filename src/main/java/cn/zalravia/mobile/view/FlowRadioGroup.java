package cn.zalravia.mobile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;

//可嵌套子布局的RadioGroup
public class FlowRadioGroup extends LinearLayout {

    // holds the checked id; the selection is empty by default
    private int checkedId = -1;

    // tracks children radio buttons checked state
    private CompoundButton.OnCheckedChangeListener childCheckListener;

    // when true, childCheckListener discards events
    private boolean ignoreCheckChange = false;

    private OnGroupCheckedListener checkedListener;

    private ChildHierarchyListener hierarchyListener;
    
    private ArrayList<RadioButton> radioButtons;

    /**
     * Only this constructor forces vertical orientation. The XML constructor keeps whatever the
     * attributes set.
     */
    public FlowRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
        init();
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context,attrs);
        init();
    }

    private void init() {
        childCheckListener = new CheckChangeListener();
        hierarchyListener = new ChildHierarchyListener();
        // Registered through super because this class's override only stores a delegate. Calling
        // it here would never register the internal listener with the framework.
        super.setOnHierarchyChangeListener(hierarchyListener);
        radioButtons = new ArrayList<RadioButton>();
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
    	// the user listener is delegated to our internal listener and
    	// will be called from within the onChildViewAdded() method.
    	hierarchyListener.delegate = listener;
    }

    @Override
    protected void onFinishInflate() {
    	super.onFinishInflate();
    	
    	// checks the appropriate radio button as requested in the XML file
    	if (checkedId != -1) {
    		// The flag keeps CheckChangeListener from reacting, so only setCheckedId reports the
    		// selection.
    		ignoreCheckChange = true;
    		setButtonChecked(checkedId,true);
    		ignoreCheckChange = false;
    		setCheckedId(checkedId);
    	}
    }
    
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
    	// A checked button that arrives later replaces the current selection, so at most one stays
    	// checked and the last checked button added wins.
    	if (child instanceof RadioButton) {
    		final RadioButton button = (RadioButton) child;
    		radioButtons.add(button);
    		if (button.isChecked()) {
    			ignoreCheckChange = true;
    			if (checkedId != -1) {
    				setButtonChecked(checkedId,false);
    			}
    			ignoreCheckChange = false;
    			setCheckedId(button.getId());
    		}
    	} else if (child instanceof ViewGroup) {
    		// Buttons inside a nested group are registered the same way, but only at the moment
    		// that group itself is added.
    		collectRadioButtons((ViewGroup)child);
    	}
    	
    	// Runs after the scan, so the hierarchy listener attaches check listeners only once the
    	// selection is settled.
    	super.addView(child, index, params);
    }
    
    /**
     * Walks the whole subtree depth-first. Among checked buttons, the one met last becomes the
     * selection.
     */
    private void collectRadioButtons(ViewGroup viewGroup) {
    	int visibleChildCount = viewGroup.getChildCount();
    	for (int i = 0; i < visibleChildCount; i++) {
    		if (viewGroup.getChildAt(i) instanceof RadioButton) {
    			final RadioButton button = (RadioButton) viewGroup.getChildAt(i);
    			radioButtons.add(button);
    			if (button.isChecked()) {
        			ignoreCheckChange = true;
        			if (checkedId != -1) {
        				setButtonChecked(checkedId,false);
        			}
        			ignoreCheckChange = false;
        			setCheckedId(button.getId());
        		}
    		} else if (viewGroup.getChildAt(i) instanceof ViewGroup) {
        		collectRadioButtons((ViewGroup)viewGroup.getChildAt(i));
        	}
    	}
    }
    
    private void bindCheckListeners(ViewGroup viewGroup) {
    	int visibleChildCount = viewGroup.getChildCount();
    	for (int i = 0; i < visibleChildCount; i++) {
    		if (viewGroup.getChildAt(i) instanceof RadioButton) {
    			final RadioButton button = (RadioButton) viewGroup.getChildAt(i);
    			// Selection is tracked by id and looked up with findViewById, so a button without
    			// an id gets its hash code as one. -1 is View.NO_ID.
    			if (button.getId() == -1) {
    				button.setId(button.hashCode());
    			}
    			
    			button.setOnCheckedChangeListener(childCheckListener);
    		} else if (viewGroup.getChildAt(i) instanceof ViewGroup) {
    			bindCheckListeners((ViewGroup)viewGroup.getChildAt(i));
    		}
    	}
    }
    
    /**
     * <p>Sets the selection to the radio button whose identifier is passed in
     * parameter. Using -1 as the selection identifier clears the selection;
     * such an operation is equivalent to invoking {@link #clearCheck()}.</p>
     * 
     * @param id the unique id of the radio button to select in this group
     *
     * @see #getCheckedId()
     * @see #clearCheck()
     */
    public void check(int id) {
    	// Reselecting the current button does nothing. An id of -1 always runs, so clearCheck
    	// reports -1 even when nothing was checked.
    	if (id != -1 && (id == checkedId)) {
    		return;
    	}
    	
    	// The old button is unchecked before the new one is checked. Ids that match no RadioButton
    	// are ignored by setButtonChecked.
    	if (checkedId != -1) {
    		setButtonChecked(checkedId,false);
    	}
    	
    	if (id != -1) {
    		setButtonChecked(id,true);
    	}
    	
    	setCheckedId(id);
    }
    
    /**
     * Every call notifies the listener, even when the id is unchanged.
     */
    private void setCheckedId(int id) {
        this.checkedId = id;
        if (checkedListener != null) {
            checkedListener.onRadioChanged(this, checkedId);
        }
    }
    
    private void setButtonChecked(int checkedId, boolean checked) {
    	// findViewById searches the whole subtree, so buttons in nested layouts are reached. A
    	// missing id or a view that is not a RadioButton is skipped.
    	View checkedView = findViewById(checkedId);
		if (checkedView != null && checkedView instanceof RadioButton) {
			((RadioButton)checkedView).setChecked(checked);
		}
    }
    
    /**
     * Scans children in order, and each RadioButton child replaces the result. The first ViewGroup
     * child ends the scan with whatever its subtree yields, null included. Returns null when
     * nothing is found.
     */
    public RadioButton findRadioButton(ViewGroup vg)
    {
    	RadioButton rb = null;
    	int visibleChildCount = vg.getChildCount();
    	for (int i = 0; i < visibleChildCount; i++) {
    		if (vg.getChildAt(i) instanceof RadioButton) {
    			rb = (RadioButton) vg.getChildAt(i);
			} else if (vg.getChildAt(i) instanceof ViewGroup) {
				rb = findRadioButton((ViewGroup)vg.getChildAt(i));
				break;
			}
    	}
    	return rb;
    }

    
    public int getRadioButtonCount()
    {
    	return radioButtons.size();
    }
    /**
     * The index follows registration order in addView and collectRadioButtons. An index out of
     * range throws IndexOutOfBoundsException.
     */
    public RadioButton getRadioButton(int index)
    {
    	return radioButtons.get(index);
    }
    
    /**
     * <p>Returns the identifier of the selected radio button in this group.
     * Upon empty selection, the returned value is -1.</p>
     * 
     * @return the unique id of the selected radio button in this group
     *
     * @see #check(int)
     * @see #clearCheck()
     *
     */
    public int getCheckedId() {
        return checkedId;
    }

    /**
     * <p>Clears the selection. When the selection is cleared, no radio button
     * in this group is selected and {@link #getCheckedId()} returns
     * -1.</p>
     * 
     * @see #check(int)
     * @see #getCheckedId()
     */
    public void clearCheck() {
        check(-1);
    }

    /**
     * <p>Register a callback to be invoked when the checked radio button
     * changes in this group.</p>
     * 
     * @param listener the callback to call on checked state change
     */
    public void setOnCheckedChangeListener(OnGroupCheckedListener listener) {
    	checkedListener = listener;
    }
   
    /**
     * <p>Layout parameters whose width and height default to WRAP_CONTENT
     * when they are not specified in the XML file.</p>
     */
    public static class LayoutParams extends LinearLayout.LayoutParams {
    	
	    public LayoutParams(Context c, AttributeSet attrs) {
	    	super(c, attrs);
	    }
	
	    public LayoutParams(int w, int h) {
			super(w, h);
	    }
	
	    public LayoutParams(int w, int h, float initWeight) {
	    	super(w, h, initWeight);
	    }
	
	    public LayoutParams(ViewGroup.LayoutParams p) {
			super(p);
	    }
	
	    public LayoutParams(MarginLayoutParams source) {
	    	super(source);
	    }
	
		@Override
	    protected void setBaseAttributes(TypedArray a,
	                                     int widthAttr, int heightAttr) {
			
	    	// A missing layout_width or layout_height becomes WRAP_CONTENT instead of failing, so
	    	// child XML may omit them.
	    	if (a.hasValue(widthAttr)) {
				width = a.getLayoutDimension(widthAttr, "layout_width");
	    	} else {
	    		width = WRAP_CONTENT;
	    	}
			
	    	if (a.hasValue(heightAttr)) {
	    		height = a.getLayoutDimension(heightAttr, "layout_height");
	    	} else {
	    		height = WRAP_CONTENT;
	    	}
	    }
    }

    @Override
    public FlowRadioGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
    	return new FlowRadioGroup.LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    	return p instanceof FlowRadioGroup.LayoutParams;
    }
    
    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
    	return new FlowRadioGroup.LayoutParams(
    			FlowRadioGroup.LayoutParams.WRAP_CONTENT,
    			FlowRadioGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * <p>This listener relays child state changes to both our internal
     * hierarchy listener and to any user specified listener. The use of both
     * listeners is required to maintain the RadioButton group.</p>
     */
    private class ChildHierarchyListener implements OnHierarchyChangeListener {
        /**
         * <p>The delegate listener.</p>
         */
        private OnHierarchyChangeListener delegate;

        /**
         * {@inheritDoc}
         */
        public void onChildViewAdded(View parent, View child) {
        	// Only direct children are handled here. Buttons in nested groups get the check
        	// listener through bindCheckListeners.
        	if (parent == FlowRadioGroup.this && child instanceof RadioButton) {
        		int      id          = child.getId();
                
                // generates an id if it's missing
                if (id == View.NO_ID) {
                    id = child.hashCode();
                    child.setId(id);
                }
                
                ((RadioButton) child).setOnCheckedChangeListener(childCheckListener);
        	}
        	else if (parent == FlowRadioGroup.this && child instanceof ViewGroup)
    		{
    			//get button and add event
        		bindCheckListeners((ViewGroup)child);
    		}

            // The user listener runs after the internal handling, for every child, RadioButton or
            // not.
            if (delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }
        }

        /**
         * {@inheritDoc}
         */
        public void onChildViewRemoved(View parent, View child) {
        	if (parent == FlowRadioGroup.this && child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(null);
        	}
        	else if (parent == FlowRadioGroup.this && child instanceof ViewGroup)
        	{
        		// Only the button that findRadioButton returns loses its listener. Other buttons
        		// in the removed group keep theirs.
        		RadioButton rb = findRadioButton((ViewGroup)child);
        		if (rb != null) {
		            rb.setOnCheckedChangeListener(null);
        		}
        	}
        		

            if (delegate != null) {
                delegate.onChildViewRemoved(parent, child);
            }
        }
    }

    /**
     * <p>Interface definition for a callback to be invoked when the checked
     * radio button changed in this group.</p>
     */
    public interface OnGroupCheckedListener {
    	/* 
         * <p>Called when the checked radio button has changed. When the
         * selection is cleared, checkedId is -1.</p>
         * 
         * @param checkedId the unique identifier of the newly checked radio button
         */
        public void onRadioChanged(FlowRadioGroup group, int checkedId);
    }
    
    private class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
            // Set while unchecking the old button, so the event that setChecked(false) fires there
            // is dropped instead of re-entering this method.
            if (!ignoreCheckChange) {
            	ignoreCheckChange = true;
            	if (checkedId != -1) {
    	            setButtonChecked(checkedId,false);
                }
            	
            	ignoreCheckChange = false;
            	
            	// Runs for check and uncheck events alike. Either way, the id of the button that
            	// fired becomes checkedId.
            	int id = buttonView.getId();
                setCheckedId(id);
                
            }
        }
    }
}
