/*
 * Renders one tab of a search sort bar, and setData decides from its ChildItem which of three
 * modes the tab runs in. A filter tab posts a SearchFilterShowEvent carrying its own
 * SearchSortFilterView. A drop-down tab posts a SearchSortDropDownEvent. A plain sort tab flips an
 * ascending/descending arrow, writes sort and paging parameters into the SearchViewController and
 * starts a search. Tabs that share the same Tag keep each other in step through EventControler:
 * selecting one posts a SearchSortSelectedEvent so the other tabs reset their colour and arrows.
 * Arrow direction and drop-down state live as Boolean tags on the image views, and setData must
 * run before any click or event because the handlers read Tag and mItem.
 */
package com.jh.search.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.eventControler.EventControler;
import com.jh.search.config.dto.ChildItem;
import com.jh.search.config.dto.ChildPartItem;
import com.jh.search.config.dto.MainItem;
import com.jh.search.config.dto.MainPartItem;
import com.jh.search.config.dto.MainPartListItem;
import com.jh.search.config.dto.MainPartListSecondItem;
import com.jh.search.controller.SearchViewController;
import com.jh.search.event.SearchFilterShowEvent;
import com.jh.search.event.SearchSortDropDownEvent;
import com.jh.search.event.SearchSortSelectedEvent;
import com.jh.search.task.callback.ISearchFilterCallBack;
import com.jh.search.utils.ImageUtils;
import com.jinher.commonlib.R;

public class SearchSortView extends RelativeLayout{
	
	private View layoutView;
	private LinearLayout linear_search_sort_parent;
	private TextView  lbl_search_sort_name;    //排序Item名
	private ImageView img_search_sort_icon;  //排序箭头
	private ImageView img_search_sort_list_icon;//点击展开列表箭头
	private ImageView img_search_sort_filter; //筛选过滤Item的提示图标
	
	/**
	 * Events whose tag differs from this value are ignored by checkEventTag, so only tabs of the
	 * same bar react to each other.
	 */
	private String Tag;   //用于注册事件的唯一识别Tag
	private MainItem mMain;
	private ChildItem mItem;    //实体
	private SearchSortFilterView mFilterView;
	private SearchViewController mController;
	
	/**
	 * The up variants are not separate resources: mSortUp is mSortDown rotated 180 degrees, and
	 * mDropDown is mDropUp rotated 180 degrees.
	 */
	private Bitmap mSortUp;
	private Bitmap mSortDown;
	private Bitmap mDropUp;
	private Bitmap mDropDown;
	
	public SearchSortView(Context context) {
		super(context);
		initView();
	}
	
	public SearchSortView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView();
    }  
    public SearchSortView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initView();
    }
    
	private void initView(){
		LayoutInflater inflater = LayoutInflater.from(getContext());
		layoutView = inflater.inflate(R.layout.search_sort_view, this, true);
		// A weight of 1 lets sibling tabs in a horizontal LinearLayout split the width equally.
		layoutView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		
		linear_search_sort_parent = (LinearLayout)layoutView.findViewById(R.id.linear_search_sort_parent);
		lbl_search_sort_name = (TextView)layoutView.findViewById(R.id.lbl_search_sort_name);
		img_search_sort_icon = (ImageView)layoutView.findViewById(R.id.img_search_sort_icon);
		img_search_sort_list_icon = (ImageView)layoutView.findViewById(R.id.img_search_sort_list_icon);
		img_search_sort_filter = (ImageView)layoutView.findViewById(R.id.img_search_sort_filter);
		
		
		mSortDown = BitmapFactory.decodeResource(getResources(), R.drawable.search_cornerfold);
		mSortUp = ImageUtils.ImageRotate(mSortDown, 180);
		
		mDropUp = BitmapFactory.decodeResource(getResources(), R.drawable.search_unfold);
		mDropDown = ImageUtils.ImageRotate(mDropUp, 180);
		
		// Registration is what makes the onEventMainThread methods below receive posted events.
		EventControler.getDefault().register(this);
	}
	
	public void setData(String tag,  MainItem main, ChildItem item, SearchViewController controller){
		this.Tag = tag;
		this.mMain = main;
		this.mItem = item;
		this.mController = controller;
		// Every icon is hidden first, and the helpers below turn on only the ones this item needs,
		// so rebinding with a new item leaves no stale icons.
		img_search_sort_icon.setVisibility(View.GONE);
		img_search_sort_list_icon.setVisibility(View.GONE);
		img_search_sort_filter.setVisibility(View.GONE);
		
		lbl_search_sort_name.setText(mItem.getName());
		setSortArrow();
		setSortDropArrow();
		if(mItem.isFilter()){   //筛选
			img_search_sort_filter.setVisibility(VISIBLE);
			// The filter panel is created only for filter items; for other items mFilterView stays
			// null, which clearFilterCache checks.
			mFilterView = new SearchSortFilterView(getContext());
			mFilterView.setData(Tag, mMain, mItem, mFilterCallBack);
		}

		linear_search_sort_parent.setTag(item);
		if(mItem.isFilter()){
			linear_search_sort_parent.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SearchFilterShowEvent event = new SearchFilterShowEvent(Tag);
					event.setView(mFilterView);
					EventControler.getDefault().post(event);
				}
			});
		} else if (mItem.getPartItems() != null && mItem.getPartItems().size() > 0) {
			//有下拉列表
			setThisSelected();
			// A drop-down tab is painted selected as soon as it is bound, and that also tells the
			// other tabs to clear; a click only toggles the list.
			linear_search_sort_parent.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showDropDownList();
				}
			});
		} else {
			linear_search_sort_parent.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setThisSelected();
					
					changeSortArrow();
					
					// The arrow is flipped before it is read, so the first click sends the
					// opposite of the default: with sortType "price" and sortDefault 0, the tag
					// goes true to false and "price_desc" is sent. Items without an arrow send the
					// bare sort type.
					if(img_search_sort_icon.getVisibility() == View.VISIBLE){
						Object ascending = img_search_sort_icon.getTag();
						if(ascending != null){
							if((Boolean)ascending){
								mController.setSearchParams(mItem.getSortType()+"_asc");
							} else {
								mController.setSearchParams(mItem.getSortType()+"_desc");
							}
						}
					} else {
						mController.setSearchParams(mItem.getSortType());
					}
					// Any new sort starts again from page 1, using the item's own page size.
					mController.setSearchParams(1, mItem.getPageSize());
					mController.search();
				}
			});
		}
	}
	
	//过滤确认筛选条件或取消之后
	private ISearchFilterCallBack mFilterCallBack = new ISearchFilterCallBack() {	
		@Override
		public void filterComfirm(String filtType) {
			// An empty filter string means the user confirmed with nothing chosen, so the tab goes
			// back to the unselected look.
			if(TextUtils.isEmpty(filtType)){  //没有选择任何数据
				setFilterUnSelected();
			} else {
				setFilterSelected();
			}
		}
		@Override
		public void filterClear() {
			setFilterUnSelected();  //设置过滤为非选择状态
			clearFilterCache();
		}
		@Override
		public void filterCancel() {
			//do nothing
		}
	};
	
	private void setFilterSelected(){		
		lbl_search_sort_name.setTextColor(getContext().getResources().getColor(R.color.search_sort_selected_font_color));
		img_search_sort_filter.setImageResource(R.drawable.search_choice_selected);
	}
	
	private void setFilterUnSelected(){
		lbl_search_sort_name.setTextColor(getContext().getResources().getColor(R.color.search_sort_font_color));
		img_search_sort_filter.setImageResource(R.drawable.search_choice);
	}
	
	public void setThisSelected(){
		lbl_search_sort_name.setTextColor(getContext().getResources().getColor(R.color.search_sort_selected_font_color));
		notifyOtherCancel();
	}
	
	private void setThisUnSelected(){
		lbl_search_sort_name.setTextColor(getContext().getResources().getColor(R.color.search_sort_font_color));
	}
	
	/**
	 * Every registered tab with the same Tag receives this, including this one; the view reference
	 * lets receivers skip themselves.
	 */
	private void notifyOtherCancel(){
		SearchSortSelectedEvent event = new SearchSortSelectedEvent(Tag);
		event.setView(this);
		EventControler.getDefault().post(event);
	}
	
	private boolean checkEventTag(String eventTag){
		return Tag.equals(eventTag);
	}
	
	//接受事件
	public void onEventMainThread(SearchFilterShowEvent event){
		if(checkEventTag(event.getTag())){
			if(img_search_sort_list_icon.getVisibility() == View.VISIBLE){
				// The cast needs a Boolean tag, which setSortDropArrow sets. When a filter panel
				// opens, any drop-down tab in this bar whose arrow shows open (tag false) is set
				// back to the closed arrow with tag true.
				if(!(Boolean)img_search_sort_list_icon.getTag()){
					img_search_sort_list_icon.setImageBitmap(mDropDown);
					img_search_sort_list_icon.setTag(true);
				}
			}
		}
	}
	
	//接受事件
	public void onEventMainThread(SearchSortSelectedEvent event){
		if(checkEventTag(event.getTag())){
			// Filter tabs keep their own highlight. Every other tab except the sender reverts its
			// colour and resets its arrows and its part selections.
			if(!mItem.isFilter()){   //筛选不能处理此事件
				if(!event.getView().equals(this)){
					setThisUnSelected();
					clearSortCache();
				}
			}
		}
	}
	
	private void setSortArrow(){
		// An arrow appears only when sort is 0. A sortDefault of 0 starts it ascending (tag true);
		// any other value starts it descending (tag false).
		if(mItem.getSort() == 0){
			if(mItem.getSortDefault() == 0){  // 0为升序
				img_search_sort_icon.setImageBitmap(mSortUp);
				img_search_sort_icon.setTag(true);
			} else {
				img_search_sort_icon.setImageBitmap(mSortDown);
				img_search_sort_icon.setTag(false);
			} 
			img_search_sort_icon.setVisibility(View.VISIBLE);
		}
	}
	
	private void setSortDropArrow(){
		// The list icon starts as mDropDown with tag true, which changeSortListIcon treats as the
		// closed state.
		if(mItem.getPartItems() != null && mItem.getPartItems().size() > 0){
			img_search_sort_list_icon.setImageBitmap(mDropDown);
			img_search_sort_list_icon.setTag(true);
			img_search_sort_list_icon.setVisibility(View.VISIBLE);
		}
	}
	
	private void changeSortArrow(){
		if(img_search_sort_icon.getVisibility() == View.VISIBLE ){
			if((Boolean)img_search_sort_icon.getTag()){
				img_search_sort_icon.setImageBitmap(mSortDown);
				img_search_sort_icon.setTag(false);
			} else {
				img_search_sort_icon.setImageBitmap(mSortUp);
				img_search_sort_icon.setTag(true);
			}
		}
	}
	
	private void showDropDownList(){
		// Only items with part items have a visible list icon, so the event is never posted for
		// other tabs. It carries the new tag value returned by changeSortListIcon.
		if(img_search_sort_list_icon.getVisibility() == View.VISIBLE ){
			SearchSortDropDownEvent event = new SearchSortDropDownEvent(Tag);
			event.setItem(mItem);
			event.setView(this);
			event.setOpen(changeSortListIcon());  //判断改变下拉列表图标
			EventControler.getDefault().post(event);
		}
	}
	
	public boolean changeSortListIcon(){
		boolean isShow; //返回是展开列表还是隐藏列表
		// The icon must already carry a Boolean tag, which setSortDropArrow sets. This returns the
		// new tag value: false after switching to mDropUp, true after switching back.
		if((Boolean)img_search_sort_list_icon.getTag()){
			img_search_sort_list_icon.setImageBitmap(mDropUp);
			img_search_sort_list_icon.setTag(false);
			isShow = false;
		} else {
			img_search_sort_list_icon.setImageBitmap(mDropDown);
			img_search_sort_list_icon.setTag(true);
			isShow = true;
		}
		
		return isShow;
	}
	
	public void clearCache(){
		clearFilterCache();
		clearSortCache();
		
		// After the reset, a drop-down tab returns to its selected colour, just as in setData, and
		// a filter tab returns to its unselected icon.
		if(mItem.isFilter()){  //非选择状态
			setFilterUnSelected();
		} else if (mItem.getPartItems() != null && mItem.getPartItems().size() > 0) {
			setThisSelected();
		} else {
			setThisUnSelected();
		}
	}
	
	private void clearFilterCache(){
		// These selections sit on the shared MainItem that the filter panel edits, so clearing
		// them here also clears what the panel would show.
		if(mMain.getPartitems() != null){
			for(MainPartItem item : mMain.getPartitems()){
				item.setSelected(false);
			}
		}
		
		if(mMain.getPartlistitems() != null){
			for(MainPartListItem item : mMain.getPartlistitems()){
				item.setSelectedSecondItem(null);
				item.setSelectedValue("");
				item.setSelectedValueName("");
				if(item.getPartListSecondItems() != null){
					for(MainPartListSecondItem secondItem : item.getPartListSecondItems()){
						secondItem.setSelected(false);
						// Only second items of type "1" also have their stored value emptied; the
						// others just lose their selected flag.
						if(secondItem.getSecondItemType().equals("1")){
							secondItem.setSecondItemValue("");
						}
					}
				}
			}
		}
		
		//清除子筛选选择的数据
		if(mFilterView != null){
			mFilterView.clearCache();
		}
	}
	
	private void clearSortCache(){
		// Both arrows go back to their state at bind time: the list arrow closed, and the sort
		// arrow in its default direction.
		setSortDropArrow();
		if(mItem.getPartItems() != null){
			for(ChildPartItem child : mItem.getPartItems()){
				child.setSelected(false);
			}
		}
		setSortArrow();
	}
}
