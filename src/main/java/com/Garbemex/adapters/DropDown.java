/*
 * Wraps a menu container view: its seven child buttons share one click handler that passes each
 * press on to a listener set by the caller, and the container toggles between shown and gone with
 * a horizontal scale animation. The openClose string tracks the last animation built, because each
 * animation factory writes "open" or "close" as a side effect. That state therefore changes
 * through showHideMenu and hideMenu, not through button clicks. Construction hides the container
 * at once.
 */
package com.Garbemex.adapters;

import android.content.Context;
import android.view.View;
import android.view.animation.ScaleAnimation;

import com.Garbemex.BodyNeedWater.R;

public class DropDown implements View.OnClickListener {

	private View myViewContain;
	private View rateus;
	private View facebooklike;
	private View moreapp;
	private View invitefriends;
	private View searchlayout;
	private View magnifier;
	private View unit_converter;
	private OndropDownButtonListener buttonlistener;
	/**
	 * Starts as "close". If the container is already gone at construction, hideMenu builds no
	 * animation, so this initial value is the one that remains.
	 */
	private String openClose="close";
	
	
	public DropDown(Context mContexts,View myViewContains)
	{
		this.myViewContain=myViewContains;
		setbuttons();
		hideMenu();
		
	}
	public interface OndropDownButtonListener
	{
		
		public void onRatusClick();
		public void onFblikeClick();
		public void onMoreAppClick();
		public void onInviteFriendsClick();
		public void onSettingsClick();
		public void magnifier();
		public void unitconverter();
	}
	
	public void setOnbuttonListener(OndropDownButtonListener ondropDownButtonListener)
	{
		this.buttonlistener=ondropDownButtonListener;
	}
	public void setOpenClose(String openclose)
	{
		this.openClose=openclose;
	}
	public String getOpenClose()
	{
		return this.openClose;
	}

	/**
	 * Each of the seven ids must exist under the container, or the matching setOnClickListener
	 * call throws NullPointerException.
	 */
	private void setbuttons()
	{
		 rateus=myViewContain.findViewById(R.id.rateus);
		 moreapp=myViewContain.findViewById(R.id.moreapp);
		 facebooklike=myViewContain.findViewById(R.id.facebooklike);
		 invitefriends=myViewContain.findViewById(R.id.invitefriends);
		 searchlayout=myViewContain.findViewById(R.id.searchlayout);
		 magnifier=myViewContain.findViewById(R.id.magnifier);
		 unit_converter=myViewContain.findViewById(R.id.unit_converter);
		 rateus.setOnClickListener(this);
		 facebooklike.setOnClickListener(this);
		 moreapp.setOnClickListener(this);
		 invitefriends.setOnClickListener(this);
		 searchlayout.setOnClickListener(this);
		 magnifier.setOnClickListener(this);
		 unit_converter.setOnClickListener(this);
	}
	
	
@Override
public void onClick(View v) {
	// Clicks are dropped until setOnbuttonListener supplies a listener. Buttons are matched by
	// view identity, and searchlayout dispatches to onSettingsClick.
	if(buttonlistener!=null)
	{
		if(v==rateus)
		{
			this.buttonlistener.onRatusClick();
		}
		else if(v==facebooklike)
		{
			this.buttonlistener.onFblikeClick();
		}
		else if(v==moreapp)
		{
			this.buttonlistener.onMoreAppClick();
		}
		else if(v==invitefriends)
		{
			this.buttonlistener.onInviteFriendsClick();
		}
		else if(v==searchlayout)
		{
			this.buttonlistener.onSettingsClick();
		}
		else if(v==magnifier)
		{
			this.buttonlistener.magnifier();
		}
		else if(v==unit_converter)
		{
			this.buttonlistener.unitconverter();
		}
	}
}

public void showHideMenu()
{
	
	// Visibility, not openClose, decides the direction: a visible menu is collapsed, and a GONE or
	// INVISIBLE one is expanded.
	if(myViewContain.getVisibility()==View.VISIBLE)
	{
		myViewContain.setVisibility(View.GONE);
		myViewContain.setAnimation(MenuUpAnim());
	}
	else{
		myViewContain.setVisibility(View.VISIBLE);
		myViewContain.setAnimation(MenuDownAnim());
	}
	
	
	
}
	public void hideMenu()
{
	
	if(myViewContain.getVisibility()==View.VISIBLE)
	{
		myViewContain.setVisibility(View.GONE);
		myViewContain.setAnimation(MenuUpAnim());
	}
	
	
	
	
}
	public ScaleAnimation MenuDownAnim()
	{
		setOpenClose("open");
	// X scales from 0 to full width while Y stays at 1, so the menu grows sideways over 500 ms.
	ScaleAnimation anim=new ScaleAnimation(0,1,1f,1f);
     anim.setDuration(500);
return anim;
	}
	
	public ScaleAnimation MenuUpAnim()
	{
		setOpenClose("close");
		ScaleAnimation anim=new ScaleAnimation(1,0,1,1);
		 anim.setDuration(500);
		 return anim;
	}
	 
}
